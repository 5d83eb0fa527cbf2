/*
 * Binds coupon activity rows. Each row shows a name, a type label chosen from type codes "1" to
 * "6", the time, and a status look chosen from flag "0" (not started), "1" (in progress) or "2"
 * (ended). Tapping the detail area opens the matching detail screen, and tapping the statistics
 * area opens MarketCountActivity. setList replaces the data and refreshes; a null list shows no
 * rows. Each getView call rebinds both click listeners, so they capture the bean of the row being
 * shown.
 */
package com.melvero.oilonlineconsumer.manage.market.adapter;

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
import com.melvero.oilonlineconsumer.manage.market.CouponActDetailActivity;
import com.melvero.oilonlineconsumer.manage.market.MarketCountActivity;
import com.melvero.oilonlineconsumer.manage.market.ShareGiveCouponDetailActivity;
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActBean;

import java.util.List;

// 优惠券活动列表
public class CouponActAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setList is called; getCount then returns 0.
     */
    private List<CouponActBean> list;

    public void setList(List<CouponActBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The context is used to inflate rows, load colors and drawables, and start the activities.
     */
    public CouponActAdapter(Context context) {
        this.mContext = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the
        // ViewHolder stored as their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.coupon_act_list_item, null);
            viewHolder.marketName = (TextView) convertView.findViewById(R.id.tv_market_name);
            viewHolder.marketType = (TextView) convertView.findViewById(R.id.tv_market_type);
            viewHolder.marketTime = (TextView) convertView.findViewById(R.id.tv_market_time);
            viewHolder.marketPriority = (TextView) convertView.findViewById(R.id.tv_market_priority_text);
            viewHolder.marketPriorityIv = (ImageView) convertView.findViewById(R.id.iv_market_priority);
            viewHolder.marketEndIv = (ImageView) convertView.findViewById(R.id.iv_market_end);
            viewHolder.mMarketTong = (RelativeLayout) convertView.findViewById(R.id.btn_market_sum);
            viewHolder.mNameIv = (TextView) convertView.findViewById(R.id.tv_market);
            viewHolder.mTimeIv = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mLineE = (TextView) convertView.findViewById(R.id.view_eee);
            viewHolder.mMarketDetail = (RelativeLayout) convertView.findViewById(R.id.rl_market_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners created below can capture it.
        final CouponActBean bean = list.get(position);
        // Empty fields are cleared so a recycled row does not keep the previous row's text.
        if (!TextUtils.isEmpty(bean.getName())) {
            viewHolder.marketName.setText(bean.getName());
        } else {
            viewHolder.marketName.setText("");
        }
        // Types outside "1" to "6", or an empty type, set no text, so the label keeps whatever the
        // view showed before.
        if (!TextUtils.isEmpty(bean.getType())) {
            switch (bean.getType()) {
                case "1":
                    viewHolder.marketType.setText("一键召回");
                    break;
                case "2":
                    viewHolder.marketType.setText("加油后发放");
                    break;
                case "3":
                    viewHolder.marketType.setText("新用户注册发放");
                    break;
                case "4":
                    viewHolder.marketType.setText("用户点击领取");
                    break;
                case "5":
                    viewHolder.marketType.setText("指定发放");
                    break;
                case "6":
                    viewHolder.marketType.setText("分享送券");
                    break;
            }
        }
        if (!TextUtils.isEmpty(bean.getTime())) {
            viewHolder.marketTime.setText(bean.getTime());
        } else {
            viewHolder.marketTime.setText("");
        }
        // Every listed flag hides the statistics area mMarketTong. The flags differ in the
        // divider, the status text and its color, which image is visible, and whether the gray or
        // red sign is used. Any other or empty flag changes nothing, so the recycled row keeps its
        // previous look.
        if (!TextUtils.isEmpty(bean.getFlag())) {
            switch (bean.getFlag()) {
                case "0":
                    // Not started also hides the divider and uses the gray image and sign with the
                    // login_cue text color.
                    viewHolder.mMarketTong.setVisibility(View.GONE);
                    viewHolder.mLineE.setVisibility(View.GONE);
                    viewHolder.marketPriority.setText("未开始");
                    viewHolder.marketPriority.setVisibility(View.VISIBLE);
                    viewHolder.marketPriority.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    // INVISIBLE rather than GONE keeps the end image's space in the layout.
                    viewHolder.marketEndIv.setVisibility(View.INVISIBLE);
                    viewHolder.marketPriorityIv.setVisibility(View.VISIBLE);
                    viewHolder.marketPriorityIv.setImageResource(R.mipmap.market_priority_grayiv);
                    setMarketSign(viewHolder.mNameIv, viewHolder.mTimeIv, R.mipmap.market_gray_sign);
                    break;
                case "1":
                    viewHolder.mMarketTong.setVisibility(View.GONE);
                    viewHolder.mLineE.setVisibility(View.VISIBLE);
                    viewHolder.marketPriority.setText("进行中");
                    viewHolder.marketPriority.setVisibility(View.VISIBLE);
                    viewHolder.marketPriority.setTextColor(mContext.getResources().getColor(R.color.you_xian_text));
                    viewHolder.marketEndIv.setVisibility(View.INVISIBLE);
                    viewHolder.marketPriorityIv.setVisibility(View.VISIBLE);
                    viewHolder.marketPriorityIv.setImageResource(R.mipmap.iv_coupon_act_begin);
                    setMarketSign(viewHolder.mNameIv,viewHolder.mTimeIv,R.mipmap.market_red_sign);
                    break;
                // Ended hides both the status text and the priority image and shows the end image.
                case "2":
                    viewHolder.mMarketTong.setVisibility(View.GONE);
                    viewHolder.mLineE.setVisibility(View.VISIBLE);
                    viewHolder.marketPriorityIv.setVisibility(View.INVISIBLE);
                    viewHolder.marketPriority.setVisibility(View.INVISIBLE);
                    viewHolder.marketEndIv.setVisibility(View.VISIBLE);
                    setMarketSign(viewHolder.mNameIv,viewHolder.mTimeIv, R.mipmap.market_gray_sign);
                    break;

            }
        }

        // Rebound on every call so the click uses this row's bean. The extra key here is act_id,
        // while the detail screens receive couponId.
        viewHolder.mMarketTong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MarketCountActivity.class);
                intent.putExtra("act_id", bean.getCoupid());
                intent.putExtra("act_type", bean.getType());
                mContext.startActivity(intent);
            }
        });
        // Types "1" to "5" open CouponActDetailActivity and "6" opens
        // ShareGiveCouponDetailActivity, all with the "couponId" and "act_type" extras. Other
        // and missing types do nothing.
        viewHolder.mMarketDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A null type is mapped to the empty string because switching on a null String
                // throws NullPointerException.
                switch (bean.getType() == null ? "" : bean.getType()) {
                    case "1":
                        intent.setClass(mContext, CouponActDetailActivity.class);
                        intent.putExtra("couponId", bean.getCoupid());
                        intent.putExtra("act_type", bean.getType());
                        mContext.startActivity(intent);
                        break;
                    case "2":
                        intent.setClass(mContext, CouponActDetailActivity.class);
                        intent.putExtra("couponId", bean.getCoupid());
                        intent.putExtra("act_type", bean.getType());
                        mContext.startActivity(intent);
                        break;
                    case "3":
                        intent.setClass(mContext, CouponActDetailActivity.class);
                        intent.putExtra("couponId", bean.getCoupid());
                        intent.putExtra("act_type", bean.getType());
                        mContext.startActivity(intent);
                        break;
                    case "4":
                        intent.setClass(mContext, CouponActDetailActivity.class);
                        intent.putExtra("couponId", bean.getCoupid());
                        intent.putExtra("act_type", bean.getType());
                        mContext.startActivity(intent);
                        break;
                    case "5":
                        intent.setClass(mContext, CouponActDetailActivity.class);
                        intent.putExtra("couponId", bean.getCoupid());
                        intent.putExtra("act_type", bean.getType());
                        mContext.startActivity(intent);
                        break;
                    case "6":
                        intent.setClass(mContext, ShareGiveCouponDetailActivity.class);
                        intent.putExtra("couponId", bean.getCoupid());
                        intent.putExtra("act_type", bean.getType());
                        mContext.startActivity(intent);
                        break;
                }
            }
        });

        return convertView;
    }
    /**
     * setCompoundDrawables draws only within the drawable's bounds, so the bounds are first set to
     * its minimum size. The same icon is placed left of both the name and the time views.
     */
    public void setMarketSign(TextView nameTv, TextView timeTv, int viewImg) {
        Drawable drawable = mContext.getResources().getDrawable(viewImg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameTv.setCompoundDrawables(drawable, null, null, null);
        timeTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Holds the row's views after a single findViewById pass, so binding a recycled row needs no
     * lookups.
     */
    public class ViewHolder {
        private TextView marketName;
        private TextView marketType;
        private TextView marketTime;
        private ImageView marketPriorityIv;
        private TextView marketPriority;
        private ImageView marketEndIv;
        private RelativeLayout mMarketTong, mMarketDetail;
        private TextView mLineE;
        private TextView mNameIv, mTimeIv;
    }
}
