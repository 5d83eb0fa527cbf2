/*
 * Binds the coupons of one coupon activity, one row each. A row shows the name, face value, a
 * spend-and-save line, the validity period, the oil type, and whether the coupon combines with
 * other fuel discounts. setList replaces the data and refreshes; a null list shows no rows. Every
 * bind first clears all six fields, so each field shows either this row's value or nothing.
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
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActDetailCoupons;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

// 优惠券活动详情列表
public class CouponActDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<CouponActDetailCoupons> list;

    public void setList(List<CouponActDetailCoupons> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CouponActDetailAdapter(Context context) {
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
        // New rows are inflated with a null parent, so layout params from the item's root element
        // are not applied.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.adp_coupon_act_detail_item, null);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            viewHolder.mFaceVal = (TextView) convertView.findViewById(R.id.tv_detail_face_val);
            viewHolder.mFullVal = (TextView) convertView.findViewById(R.id.tv_detail_full_val);
            viewHolder.mCouponPeriod = (TextView) convertView.findViewById(R.id.tv_detail_valid_time);
            viewHolder.mOilType = (TextView) convertView.findViewById(R.id.tv_detail_oil);
            viewHolder.mIsShareTv = (TextView) convertView.findViewById(R.id.tv_detail_is_share);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CouponActDetailCoupons cDetailCoupons = list.get(position);
        // Clearing first matters because rows are recycled: without it, a coupon with no period
        // would show the previous row's period.
        viewHolder.mName.setText("");
        viewHolder.mFaceVal.setText("");
        viewHolder.mFullVal.setText("");
        viewHolder.mCouponPeriod.setText("");
        viewHolder.mOilType.setText("");
        viewHolder.mIsShareTv.setText("");
        // Amounts are shown only when both full and faceval are present; otherwise both fields
        // stay empty.
        if (!TextUtils.isEmpty(cDetailCoupons.getFull()) && !TextUtils.isEmpty(cDetailCoupons.getFaceval())) {
            String faceVal = WzPrice.qianweifenge(WzPrice.getDoublePrice(cDetailCoupons.getFaceval()));
            String fullVal = WzPrice.qianweifenge(WzPrice.getDoublePrice(cDetailCoupons.getFull()));
            // Drops the last three characters of each formatted amount. The formatted string must
            // be at least three characters long, or substring throws
            // StringIndexOutOfBoundsException.
            viewHolder.mFaceVal.setText(faceVal.substring(0, faceVal.length() - 3));
            // The full amount comes first and the face amount second: if the trimmed amounts are A
            // for full and B for face, the text reads 满A减B.
            viewHolder.mFullVal.setText("满" + fullVal.substring(0, fullVal.length() - 3) + "减" +
                    faceVal.substring(0, faceVal.length() - 3));
        }
        if (!TextUtils.isEmpty(cDetailCoupons.getIs_share())) {
            // Only "0" means not combinable; any other non-empty value shows the combinable text.
            if (cDetailCoupons.getIs_share().equals("0")) {
                viewHolder.mIsShareTv.setText("不与其他加油金额优惠共享");
            } else {
                viewHolder.mIsShareTv.setText("与其他加油金额优惠共享");
            }
        }
        // In this and the following checks, an empty value leaves the field empty.
        if (!TextUtils.isEmpty(cDetailCoupons.getOiltype())) {
            viewHolder.mOilType.setText(cDetailCoupons.getOiltype());
        }
        if (!TextUtils.isEmpty(cDetailCoupons.getName())) {
            viewHolder.mName.setText(cDetailCoupons.getName());
        }
        if (!TextUtils.isEmpty(cDetailCoupons.getPeriod())) {
            viewHolder.mCouponPeriod.setText(cDetailCoupons.getPeriod());
        }


        return convertView;
    }

    /**
     * Caches the six text views of an inflated row so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private TextView mName;
        private TextView mFaceVal;
        private TextView mFullVal;
        private TextView mCouponPeriod;
        private TextView mOilType;
        private TextView mIsShareTv;
    }
}
