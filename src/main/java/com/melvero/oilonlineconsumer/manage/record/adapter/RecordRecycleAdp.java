/*
 * Binds a list of RecordListInner settlement records into RecyclerView rows, each inflated from
 * one layout and cached in a RecyclerViewHolder. setList swaps the backing list and rebinds the
 * rows, while getItemCount reports zero until a list arrives. For each row, onBindViewHolder fills
 * the time range, money, volume and operator fields, and picks one of two colour schemes from
 * is_all or from the all-empty case. It also decides whether the row shows a month header by
 * comparing its start time with the previous row's, and writes that decision to the item view's
 * tag.
 */
package com.melvero.oilonlineconsumer.manage.record.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordListInner;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

public class RecordRecycleAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Tag values for the item view: the first row, a row whose month differs from the row above
     * and so shows a header, and a row that continues the month above.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private Context mContext;
    private List<RecordListInner> list;
    /**
     * Month prefix of whichever row was bound last; each bind overwrites it, so it describes only
     * that one row.
     */
    private String strMonth;
    /**
     * Optional; when null, onBindViewHolder attaches no click handler.
     */
    private  RecordRecycleAdp.OnItemClickListener mOnItemClickListener;

    public RecordRecycleAdp(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged makes every
     * visible row rebind against it.
     */
    public void setList(List<RecordListInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's own size attributes
        // while leaving RecyclerView to add the view itself; viewType is ignored because there is
        // only one row type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adp_account_new, parent, false);
        return new RecordRecycleAdp.RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) viewHolder;

            //点击
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time instead of using the bind-time
                        // position, because rows can shift after binding without being rebound;
                        // this local hides the method parameter of the same name.
                        int position = recyclerViewHolder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(recyclerViewHolder.itemView, position);
                    }
                });

            }

            RecordListInner mRecordListInner = list.get(position);
            //清结账日期
            if (!TextUtils.isEmpty(mRecordListInner.getStarttime())) {
                // Removes the first five characters of starttime wherever they occur in both ends
                // of the range, so a shared leading prefix drops out; with values shaped like
                // yyyy-MM-dd HH:mm, the year and dash go and the month, day and time remain. Only
                // starttime is checked, so endtime must be non-null whenever starttime is set.
                String  firstTime = mRecordListInner.getStarttime().replace(mRecordListInner.getStarttime().substring(0, 5), "").trim() ;
                String endTime = mRecordListInner.getEndtime().replace(mRecordListInner.getStarttime().substring(0, 5), "").trim();
                recyclerViewHolder.mClearTime.setText(firstTime + " - " + endTime);
            }
            //油品销售金额
            if (!TextUtils.isEmpty(mRecordListInner.getOil_money_pay())) {
                // The value from WzPrice.getDoublePrice is passed through WzPrice.qianweifenge for
                // display; the recharge and non-oil amounts below use the same chain.
                recyclerViewHolder.mOilSaleMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(mRecordListInner.getOil_money_pay())));
            }
            //油品销售升
            if (!TextUtils.isEmpty(mRecordListInner.getOil_num())) {
                // Divides the raw oil_num string by 1000 with ArithmeticUtils to two decimal
                // places, so 12000 becomes 12.
                recyclerViewHolder.mOilSaleL.setText(ArithmeticUtils.div(mRecordListInner.getOil_num(), "1000", 2));
            }
            //总充值金额
            if (!TextUtils.isEmpty(mRecordListInner.getRecharge_money_pay())) {
                recyclerViewHolder.mPayMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(mRecordListInner.getRecharge_money_pay())));
            }
            //非油品消费
            if (!TextUtils.isEmpty(mRecordListInner.getGift_money())) {
                recyclerViewHolder.mFeiOilMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(mRecordListInner.getGift_money())));
            }
            //结账人
            if (!TextUtils.isEmpty(mRecordListInner.getUsername())) {
                recyclerViewHolder.mClearingPeople.setText(mRecordListInner.getUsername());
            } else {
                // A missing operator name shows a dash, so the recycled view never keeps the
                // previous row's name.
                recyclerViewHolder.mClearingPeople.setText("-");
            }
            //当油品销售金额， 油品销售升和总充值金额都为空时隐藏详情
            if (TextUtils.isEmpty(mRecordListInner.getOil_money_pay()) && TextUtils.isEmpty(mRecordListInner.getOil_num()) && TextUtils.isEmpty(mRecordListInner.getRecharge_money_pay())) {
                // With no oil amount, oil volume or recharge amount, all four figures become
                // dashes, which also overwrites a non-oil amount set above. The detail label is
                // hidden but keeps its space, and the no-data label appears. Because the blocks
                // above skip empty fields, these dashes are what clear values left on a recycled
                // holder.
                recyclerViewHolder.mOilSaleMoney.setText("-");
                recyclerViewHolder.mOilSaleL.setText("-");
                recyclerViewHolder.mPayMoney.setText("-");
                recyclerViewHolder.mFeiOilMoney.setText("-");
                recyclerViewHolder.mRecordItemDetail.setVisibility(View.INVISIBLE);
                recyclerViewHolder.mRecordNoData.setVisibility(View.VISIBLE);
                //全站班结
                recyclerViewHolder.mRecordIsAll.setText("全站班结");
                //文字颜色
                recyclerViewHolder.mRecordIsAll.setTextColor(mContext.getResources().getColor(R.color.record_is_total_color));
                //背景颜色
                recyclerViewHolder.mRecordIsAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_record_quan_zhan));
                //区间日期左边图标
                setIsAllImg(recyclerViewHolder.mClearTime, R.mipmap.iv_record_time);
                //相关线的颜色
                recyclerViewHolder.mSaleLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_total_line_color));
                recyclerViewHolder.mRechargeLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_total_line_color));
                recyclerViewHolder.mNoOilLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_total_line_color));
            } else {
                // 是否为全站  0:油站宝班结 1:全站班结
                if (!TextUtils.isEmpty(mRecordListInner.getIs_all())) {
                    // This branch runs only when at least one of the three figures is present.
                    recyclerViewHolder.mRecordItemDetail.setVisibility(View.VISIBLE);
                    recyclerViewHolder.mRecordNoData.setVisibility(View.INVISIBLE);
                    // Only 0 and 1 restyle the row; any other value leaves the badge, icon and
                    // line colours from this holder's previous bind.
                    switch (mRecordListInner.getIs_all()) {
                        case "0":
                            //油站宝班结
                            recyclerViewHolder.mRecordIsAll.setText("油站宝班结");
                            //文字颜色
                            recyclerViewHolder.mRecordIsAll.setTextColor(mContext.getResources().getColor(R.color.record_no_total_color));
                            //背景颜色
                            recyclerViewHolder.mRecordIsAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_record_you_zhan_bao));
                            //区间日期左边图标
                            setIsAllImg(recyclerViewHolder.mClearTime, R.mipmap.iv_record_time_total);
                            //相关线的颜色
                            recyclerViewHolder.mSaleLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_bao_line_color));
                            recyclerViewHolder.mRechargeLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_bao_line_color));
                            recyclerViewHolder.mNoOilLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_bao_line_color));
                            break;
                        // Uses exactly the style of the all-empty case above.
                        case "1":
                            //全站班结
                            recyclerViewHolder.mRecordIsAll.setText("全站班结");
                            //文字颜色
                            recyclerViewHolder.mRecordIsAll.setTextColor(mContext.getResources().getColor(R.color.record_is_total_color));
                            //背景颜色
                            recyclerViewHolder.mRecordIsAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_record_quan_zhan));
                            //区间日期左边图标
                            setIsAllImg(recyclerViewHolder.mClearTime, R.mipmap.iv_record_time);
                            //相关线的颜色
                            recyclerViewHolder.mSaleLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_total_line_color));
                            recyclerViewHolder.mRechargeLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_total_line_color));
                            recyclerViewHolder.mNoOilLine.setBackgroundColor(mContext.getResources().getColor(R.color.record_total_line_color));                            break;
                    }

                }
            }




            //取出开始时间中的年月部分作为分组头部
            strMonth = mRecordListInner.getStarttime().substring(0, 8);
            // Row 0 keeps its header invisible rather than gone, so the space stays reserved, but
            // it still sets the text. Here starttime must be non-null and at least eight
            // characters long, unlike the guarded block above, because its first eight characters
            // are the grouping key.
            if (position == 0) {
                recyclerViewHolder.tvStickyHeader.setVisibility(View.INVISIBLE);
                recyclerViewHolder.tvStickyHeader.setText(strMonth);
                recyclerViewHolder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                // Grouping compares only with the row above, so a prefix shows a single header
                // only when its records are adjacent; keys A, A, B give tags FIRST, NONE and HAS.
                String topMonth = list.get(position - 1).getStarttime().substring(0, 8);

                if (!TextUtils.equals(strMonth, topMonth)) {
                    recyclerViewHolder.tvStickyHeader.setVisibility(View.VISIBLE);
                    recyclerViewHolder.tvStickyHeader.setText(strMonth);
                    recyclerViewHolder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    // GONE collapses the header completely for rows that continue the month.
                    recyclerViewHolder.tvStickyHeader.setVisibility(View.GONE);
                    recyclerViewHolder.itemView.setTag(NONE_STICKY_VIEW);
                }
            }
            recyclerViewHolder.itemView.setContentDescription(strMonth);

        }

    }



    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    //设置点击
    public void setOnItemClickListener(RecordRecycleAdp.OnItemClickListener onItemClickListener) {
        // Must be set before rows bind: the handler is attached only inside onBindViewHolder, so
        // rows bound earlier get none until they rebind.
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Looks up every child view once per inflated row; every id, including the three line views,
     * is cast to TextView, so the layout must declare them as TextView or a subclass.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        //清结账时间
        TextView mClearTime;
        //油品销售金额
        TextView mOilSaleMoney;
        //总充值金额
        TextView mPayMoney;
        //结账人
        TextView mClearingPeople;
        //油品销售升
        TextView mOilSaleL;
        //是否为全站
        TextView mRecordIsAll;
        //班结详情
        TextView mRecordItemDetail;
        //暂无班结数据
        TextView mRecordNoData;
        //头部
        TextView tvStickyHeader;
        //非油品消费
        TextView mFeiOilMoney;
        //相关线
        TextView mSaleLine;
        TextView mRechargeLine;
        TextView mNoOilLine;

        RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            mClearTime = (TextView) itemView.findViewById(R.id.tv_clearing_time);
            mOilSaleMoney = (TextView) itemView.findViewById(R.id.tv_record_sale_money);
            mPayMoney = (TextView) itemView.findViewById(R.id.tv_record_pay_money);
            mClearingPeople = (TextView) itemView.findViewById(R.id.tv_clearing_people);
            mOilSaleL = (TextView) itemView.findViewById(R.id.tv_sale_oil_litter);
            mRecordIsAll = (TextView) itemView.findViewById(R.id.tv_record_is_all);
            mRecordItemDetail = (TextView) itemView.findViewById(R.id.tv_record_item_detail);
            mRecordNoData = (TextView) itemView.findViewById(R.id.tv_record_no_all_data);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            mFeiOilMoney = (TextView) itemView.findViewById(R.id.tv_fei_oil_sale);
            mSaleLine = (TextView) itemView.findViewById(R.id.v_sale_oil);
            mRechargeLine = (TextView) itemView.findViewById(R.id.v_meb_recharge);
            mNoOilLine = (TextView) itemView.findViewById(R.id.v_no_oil);
        }
    }

    //全站班结和油站班结图标
    private void setIsAllImg(TextView obj, int resInt) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size before it is placed on the left; the padding of 5 is in pixels.
        Drawable drawable = mContext.getResources().getDrawable(resInt);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        obj.setCompoundDrawables(drawable, null, null, null);
        obj.setCompoundDrawablePadding(5);

    }

}
