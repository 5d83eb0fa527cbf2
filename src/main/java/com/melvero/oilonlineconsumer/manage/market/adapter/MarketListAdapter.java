/*
 * Binds marketing activities to list rows: name, date range, a status section driven by flag, a
 * type label driven by type, and two click areas that open detail or statistics screens. setList
 * swaps in a list and redraws. Each getView call reads one MarketListInner and decides the
 * visibility of the priority text, priority number and icon, the ended icon, the stats button and
 * a divider line, then tints the title and time icons through setMarketSign. Click listeners are
 * attached again on every bind, so they always act on the bean of the row currently shown.
 */
package com.melvero.oilonlineconsumer.manage.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.market.AddOilDetailActivity;
import com.melvero.oilonlineconsumer.manage.market.MarketCountActivity;
import com.melvero.oilonlineconsumer.manage.market.PayDetailActivity;
import com.melvero.oilonlineconsumer.manage.market.RedPackageDetailActivity;
import com.melvero.oilonlineconsumer.manage.market.bean.MarketListInner;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

/***
 * 说明：营销首页adapter
 */
public class MarketListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; getItem and getView read it directly, and null makes getCount return 0.
     */
    private List<MarketListInner> list;

    /**
     * Keeps the given list reference and asks the ListView to redraw; later changes to the same
     * list show only after another notifyDataSetChanged.
     */
    public void setList(List<MarketListInner> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public MarketListAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // For a new view all child views are looked up once and kept in a ViewHolder stored as the
        // view tag, so recycled rows skip findViewById.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_marketlist_item,null);
            holder.marketName = (TextView) convertView.findViewById(R.id.tv_market_name);
            holder.marketType = (TextView) convertView.findViewById(R.id.tv_market_type);
            holder.marketTime = (TextView) convertView.findViewById(R.id.tv_market_time);
            holder.marketPriority = (TextView) convertView.findViewById(R.id.tv_market_priority_text);
            holder.marketPriorityNum = (TextView) convertView.findViewById(R.id.tv_market_priority);
            holder.marketPriorityIv = (ImageView) convertView.findViewById(R.id.iv_market_priority);
            holder.marketEndIv = (ImageView) convertView.findViewById(R.id.iv_market_end);
            holder.mMarketTong = (RelativeLayout) convertView.findViewById(R.id.btn_market_sum);//统计
            holder.mNameIv = (TextView) convertView.findViewById(R.id.tv_market);//标题前面图标
            holder.mTimeIv = (TextView) convertView.findViewById(R.id.tv_time);//时间前面图标
            holder.mLineE = (TextView) convertView.findViewById(R.id.view_eee);
            holder.mMarketDetail = (RelativeLayout) convertView.findViewById(R.id.rl_market_detail);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture the bean of this position.
        final MarketListInner bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getName())){
            holder.marketName.setText(bean.getName());
        }else {
            holder.marketName.setText("");
        }
        // Both dates must be non-empty; if either is missing, the time text is cleared rather than
        // left over from a recycled row. Both strings are formatted by DateTimeUtil.getTime with
        // the same second argument and joined with " - ".
        if (!TextUtils.isEmpty(bean.getStartdate()) && !TextUtils.isEmpty(bean.getEndate())){
            String startTime = DateTimeUtil.getTime(bean.getStartdate(),8);
            String endTime = DateTimeUtil.getTime(bean.getEndate(),8);
            holder.marketTime.setText(startTime + " - " + endTime);
        }else {
            holder.marketTime.setText("");
        }

        /*======优先级--开始===*/
        if (!TextUtils.isEmpty(bean.getFlag())){
            switch (bean.getFlag()){
                // Not started: stats button and divider are gone, a gray priority icon shows with
                // the status text and no number, and gray signs are used.
                case "0"://未开始
                    holder.mMarketTong.setVisibility(View.GONE);//统计图标
                    holder.mLineE.setVisibility(View.GONE);
                    holder.marketPriority.setText("未开始");
                    holder.marketPriority.setVisibility(View.VISIBLE);
                    holder.marketPriority.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holder.marketEndIv.setVisibility(View.INVISIBLE);
                    holder.marketPriorityIv.setVisibility(View.VISIBLE);
                    holder.marketPriorityNum.setVisibility(View.INVISIBLE);
                    holder.marketPriorityIv.setImageResource(R.mipmap.market_priority_grayiv);
                    setMarketSign(holder.mNameIv,holder.mTimeIv,R.mipmap.market_gray_sign);//设置标题和时间红黑颜色
                    break;
                // Running: stats button and divider show, the priority number comes from sort and
                // is cleared when empty, and the red icon and red signs are used.
                case "1"://进行中
                    holder.mMarketTong.setVisibility(View.VISIBLE);//统计图标
                    holder.mLineE.setVisibility(View.VISIBLE);
                    holder.marketPriority.setText("优先级");
                    holder.marketPriority.setVisibility(View.VISIBLE);
                    holder.marketPriority.setTextColor(mContext.getResources().getColor(R.color.you_xian_text));
                    holder.marketEndIv.setVisibility(View.INVISIBLE);
                    holder.marketPriorityNum.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.getSort())){
                        holder.marketPriorityNum.setText(bean.getSort());
                    }else {
                        holder.marketPriorityNum.setText("");
                    }
                    holder.marketPriorityIv.setVisibility(View.VISIBLE);
                    holder.marketPriorityIv.setImageResource(R.mipmap.market_priority_rediv);
                    setMarketSign(holder.mNameIv,holder.mTimeIv,R.mipmap.market_red_sign);//设置标题和时间红黑颜色
                    break;
                // Ended: the priority text, number and icon are hidden and only the ended icon
                // shows; the text and color left on marketPriority by an earlier state remain but
                // are invisible.
                case "2"://已结束
                    holder.mMarketTong.setVisibility(View.VISIBLE);//统计图标
                    holder.mLineE.setVisibility(View.VISIBLE);
                    holder.marketPriorityNum.setVisibility(View.INVISIBLE);
                    holder.marketPriorityIv.setVisibility(View.INVISIBLE);
                    holder.marketPriority.setVisibility(View.INVISIBLE);
                    holder.marketEndIv.setVisibility(View.VISIBLE);
                    setMarketSign(holder.mNameIv,holder.mTimeIv,R.mipmap.market_gray_sign);//设置标题和时间黑色
                    break;
            }
        }
        /*=====优先级----结束===*/

        /*=======活动类型===开始*/
        if (!TextUtils.isEmpty(bean.getType())){
            switch (bean.getType()){
                case "1"://积分活动
                    holder.marketType.setText("加油赠送积分");
                    break;
                case "2"://积分附加
                    holder.marketType.setText("加油赠送积分");
                    break;
                case "3"://金额优惠
                    holder.marketType.setText("加油金额优惠");
                    break;
                case "4"://金额赠送
                    holder.marketType.setText("加油金额优惠");
                    break;
                case "5":
                    holder.marketType.setText("充值赠送积分");//充值赠送积分
                    break;
                case "6":
                    holder.marketType.setText("充值赠送金额");//充值赠送金额
                    break;
                case "7":
                    holder.marketType.setText("加油金额优惠");//加油卡金额优惠
                    break;
                case "8"://加油返现金额
                    holder.marketType.setText("加油返现金额");
                    break;
                case "9"://加油总返现金额
                    holder.marketType.setText("加油返现金额");
                    break;
                case "10":
                    holder.marketType.setText("红包活动");
                    holder.mMarketTong.setVisibility(View.GONE);
                    break;
            }
        }
        /*========活动类型-====结束*/

        /*==统计图标-开始*/
        holder.mMarketTong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MarketCountActivity.class);
                intent.putExtra("act_id",bean.getActid());
                intent.putExtra("act_type",bean.getType());
                mContext.startActivity(intent);
            }
        });
        /*===统计图标-结束*/

        /*==活动详情--开始*/
        holder.mMarketDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has no target until a case sets one; when no case matches, the intent is never
                // started.
                Intent intent = new Intent();
                // Types 1–4 and 7–9 open AddOilDetailActivity, types 5–6 open PayDetailActivity,
                // and type 10 opens RedPackageDetailActivity with the id only and no flag. Unknown
                // and missing types start nothing. Every branch uses startActivityForResult with
                // request code 1, so mContext must be an Activity.
                switch (bean.getType() == null ? "" : bean.getType()){//活动类型无（1：积分赠送,2：积分附加,3：余额赠送,4：余额优惠,5：充值积分赠送,6：充值赠送,7:加油卡优惠,8:加油返现,9:加油总返现,10.红包活动）
                    case "1"://加油赠送积分
                        intent.setClass(mContext, AddOilDetailActivity.class);
                        intent.putExtra("str_market_id",bean.getActid());
                        intent.putExtra("str_market_flag",bean.getFlag());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "2"://加油赠送积分积分附加
                        intent.setClass(mContext, AddOilDetailActivity.class);
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "3"://加油赠送金额
                        intent.setClass(mContext, AddOilDetailActivity.class);
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "4"://加油金额优惠
                        intent.setClass(mContext, AddOilDetailActivity.class);
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "5":
                        intent.setClass(mContext,PayDetailActivity.class);//充值赠送积分
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "6":
                        intent.setClass(mContext, PayDetailActivity.class);//充值赠送金额
                        intent.putExtra("str_market_id",bean.getActid());
                        intent.putExtra("str_market_flag",bean.getFlag());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "7":
                        intent.setClass(mContext, AddOilDetailActivity.class);//加油卡金额优惠
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "8"://加油返现金额
                        intent.setClass(mContext, AddOilDetailActivity.class);
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "9"://加油总返现金额
                        intent.setClass(mContext, AddOilDetailActivity.class);
                        intent.putExtra("str_market_flag",bean.getFlag());
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                    case "10":
                        intent.setClass(mContext,RedPackageDetailActivity.class);
                        intent.putExtra("str_market_id",bean.getActid());
                        ((Activity)mContext).startActivityForResult(intent,1);
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * 说明：设置营销活动标题和时间前面的图标
     */
    private void setMarketSign(TextView nT,TextView tT,int resId){
        Drawable top = mContext.getResources().getDrawable(resId);
        top.setBounds(0,0,top.getMinimumWidth(),top.getMinimumHeight());
        nT.setCompoundDrawables(top,null,null,null);
        tT.setCompoundDrawables(top,null,null,null);
    }

    /**
     * Holds the child views of one row; it is created once per inflated view and found again
     * through the view tag.
     */
    public class ViewHolder{
        private TextView marketName;//活动名称text
        private TextView marketType;//活动类型text
        private TextView marketTime;//活动时间text
        private TextView marketPriority;//优先级text
        private TextView marketPriorityNum;//优先级num
        private ImageView marketPriorityIv;//优先级img
        private ImageView marketEndIv;//已结束图标
        private RelativeLayout mMarketTong;//统计
        private TextView mNameIv,mTimeIv;//标题、时间图标
        /**
         * The divider is shown together with the stats button for flags 1 and 2 and is gone for
         * flag 0.
         */
        private TextView mLineE;
        private RelativeLayout mMarketDetail;
    }
}
