/*
 * Backs a ListView of issued-coupon rows built from RecallListInner beans. setList swaps in a
 * whole list and calls notifyDataSetChanged, after which the framework calls getCount and then
 * getView for each visible row. getView inflates issued_coupon_list_item only when no row is
 * recycled, caches its nine views in a ViewHolder kept as the row's tag, and fills in face value,
 * send date and member count from the bean. For flags "0", "1" and "2" it also sets a status badge
 * and passes one icon to setMarketSign, which attaches it to the left of three labels.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallListInner;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

/**
 * 优惠券统计列表
 */

public class CouponListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to read colors and drawables, and held for the adapter's lifetime.
     */
    private Context mContext;
    /**
     * Null until the first setList, which getCount reports as zero rows; the list is held as
     * passed in and is not copied.
     */
    private List<RecallListInner> list;

    public void setList(List<RecallListInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CouponListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when setList replaces or reorders the
        // list.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The bean is fetched before the row is inflated or recycled.
        RecallListInner bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params on the row's root element are not
            // applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.issued_coupon_list_item, null);
            holder.mFaceVal = (TextView) convertView.findViewById(R.id.tv_coupon_face_val);
            holder.mSendDate = (TextView) convertView.findViewById(R.id.tv_coupon_fang_time);
            holder.mMemNum = (TextView) convertView.findViewById(R.id.tv_recall_count_cn);
            holder.marketFlagIv = convertView.findViewById(R.id.iv_market_priority);
            holder.marketEndIv = convertView.findViewById(R.id.iv_market_end);
            holder.marketFlagTxt = convertView.findViewById(R.id.tv_market_flag_text);

            holder.mRecallMenTv = convertView.findViewById(R.id.tv_recall_men);
            holder.mFaceValTxt = convertView.findViewById(R.id.tv_recall_type);
            holder.mRecallTimeTxt = convertView.findViewById(R.id.tv_recall_time);
            // Keeping the holder as the tag lets a recycled convertView skip the findViewById
            // calls and take the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty face value clears the text so that a recycled row does not show the
        // previous bean's value. For example, faceval "20" shows "20元满减券".
        if (!TextUtils.isEmpty(bean.getFaceval())) {
            holder.mFaceVal.setText(bean.getFaceval() + "元满减券");
        } else {
            holder.mFaceVal.setText("");
        }
        if (!TextUtils.isEmpty(bean.getSendate())) {
            // The raw send date is passed to DateTimeUtil.getTime with argument 8, and whatever
            // that returns is shown as-is.
            holder.mSendDate.setText(DateTimeUtil.getTime(bean.getSendate(), 8));
        } else {
            holder.mSendDate.setText("");
        }
        // Both the count and the recall_mem code must be non-empty. Code "0" is all members, "1"
        // is gasoline members and "2" is diesel members, e.g. memnum "12" with code "1" shows
        // "12个汽油会员". Any other code leaves the text empty.
        holder.mMemNum.setText("");
        if (!TextUtils.isEmpty(bean.getMemnum()) && !TextUtils.isEmpty(bean.getRecall_mem())) {
            switch (bean.getRecall_mem()){
                case "0":
                    holder.mMemNum.setText(bean.getMemnum()+"个会员");
                    break;
                case "1":
                    holder.mMemNum.setText(bean.getMemnum()+"个汽油会员");
                    break;
                case "2":
                    holder.mMemNum.setText(bean.getMemnum()+"个柴油会员");
                    break;
                default:
                    break;
            }
        }

        // The flag picks the badge and the icon set. With "0" the badge reads 未开始 in login_cue,
        // with a gray priority icon and a gray sign. With "1" it reads 已发放 in you_xian_text, with
        // a begin icon and a red sign. With "2" the badge and priority icon are hidden, the end
        // marker is shown and the sign is gray. An empty flag or any other value sets none of
        // these views.
        if (!TextUtils.isEmpty(bean.getFlag())) {
            switch (bean.getFlag()) {
                case "0":
                    //未开始
                    holder.marketFlagTxt.setText("未开始");
                    holder.marketFlagTxt.setVisibility(View.VISIBLE);
                    holder.marketFlagTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    // INVISIBLE rather than GONE keeps the end marker's space in the layout, so
                    // the row keeps its shape whichever state it shows.
                    holder.marketEndIv.setVisibility(View.INVISIBLE);
                    holder.marketFlagIv.setVisibility(View.VISIBLE);
                    holder.marketFlagIv.setImageResource(R.mipmap.market_priority_grayiv);
                    setMarketSign(holder.mRecallMenTv,holder.mFaceValTxt,holder.mRecallTimeTxt,R.mipmap.market_gray_sign);
                    break;
                case "1":
                    //已发放
                    holder.marketFlagTxt.setText("已发放");
                    holder.marketFlagTxt.setVisibility(View.VISIBLE);
                    holder.marketFlagTxt.setTextColor(mContext.getResources().getColor(R.color.you_xian_text));
                    holder.marketEndIv.setVisibility(View.INVISIBLE);
                    holder.marketFlagIv.setVisibility(View.VISIBLE);
                    holder.marketFlagIv.setImageResource(R.mipmap.iv_coupon_act_begin);
                    setMarketSign(holder.mRecallMenTv,holder.mFaceValTxt,holder.mRecallTimeTxt,R.mipmap.market_red_sign);
                    break;
                case "2":
                    // The priority icon and badge text are hidden but keep their space, and the
                    // end marker takes their visual place.
                    holder.marketFlagIv.setVisibility(View.INVISIBLE);
                    holder.marketFlagTxt.setVisibility(View.INVISIBLE);
                    holder.marketEndIv.setVisibility(View.VISIBLE);
                    setMarketSign(holder.mRecallMenTv,holder.mFaceValTxt,holder.mRecallTimeTxt,R.mipmap.market_gray_sign);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Loads the drawable once and gives the same instance to all three labels as their left
     * compound drawable. The bounds come from its minimum size, so a 24x24 image gets bounds
     * 0,0,24,24.
     */
    private void setMarketSign(TextView memNumTx,TextView faceValTx,TextView timeTx,int sign){
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        Drawable drawable = mContext.getResources().getDrawable(sign);
        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
        memNumTx.setCompoundDrawables(drawable, null, null, null);
        faceValTx.setCompoundDrawables(drawable, null, null, null);
        timeTx.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * One instance per inflated row, holding the views found at inflation.
     */
    private class ViewHolder {
        TextView mFaceVal;
        TextView mSendDate;
        TextView mMemNum;
        TextView mRecallMenTv;
        TextView mFaceValTxt;
        TextView mRecallTimeTxt;
        TextView marketFlagTxt;
        //发券优先权
        ImageView marketFlagIv;
        //发券结束
        ImageView marketEndIv;
    }


}
