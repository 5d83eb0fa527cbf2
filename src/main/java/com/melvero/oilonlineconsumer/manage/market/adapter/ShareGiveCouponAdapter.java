/*
 * Feeds a ListView with one row per ShareCouponBean. Each row shows a fixed title picked from the
 * bean's factor code and the bean's message text. Callers build the adapter with a Context and
 * hand it rows through setList, which swaps the list reference and asks the list view to redraw.
 * getView inflates the row layout only when no recycled view is given, and keeps the two TextViews
 * in a ViewHolder tag so later binds skip the lookups.
 */
package com.melvero.oilonlineconsumer.manage.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.market.bean.ShareCouponBean;

import java.util.List;

/**
 * 活动详情分享优惠券
 */
public class ShareGiveCouponAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's later edits to the same list show on the next
     * redraw; null until setList is first called.
     */
    private List<ShareCouponBean> list;
    private Context mContext;

    /**
     * Passing null empties the list view, since getCount then reports zero rows.
     */
    public void setList(List<ShareCouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ShareGiveCouponAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this has no null guard; with no list set getCount is zero, so no valid
        // position exists.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's layout_ attributes are not applied by a
            // parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_share_coupon_term_item, null);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_share_term_name_type);
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_share_coupon_content);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the holder stored by its first inflate.
            holder = (ViewHolder) convertView.getTag();
        }
        // Both text views are cleared before being set because a recycled row still shows the
        // previous row's text.
        ShareCouponBean bean = list.get(position);
        // Only factors "0" to "3" set a title. An empty or other factor shows no title.
        holder.mName.setText("");
        if (!TextUtils.isEmpty(bean.getFactor())) {
            switch (bean.getFactor()) {
                case "0":
                    holder.mName.setText("新用户注册领取");
                    break;
                case "1":
                    holder.mName.setText("老用户分享即得优惠券");
                    break;
                case "2":
                    holder.mName.setText("邀请新用户注册再得优惠券");
                    break;
                case "3":
                    holder.mName.setText("邀请新用户加油再得优惠券");
                    break;
            }
        }
        // An empty message shows no text.
        holder.mContent.setText("");
        if (!TextUtils.isEmpty(bean.getAct_msg())) {
            holder.mContent.setText(bean.getAct_msg());
        }
        return convertView;
    }

    /**
     * Only caches the two TextViews found in the row layout.
     */
    public class ViewHolder {
        private TextView mName;
        private TextView mContent;
    }
}
