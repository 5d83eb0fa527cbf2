/*
 * Backs a coupon ListView from RecallListInner beans, the same bean type as CouponListAdapter, but
 * with the over_coupon_list_item layout and only three fields. setList replaces the data and
 * triggers a refresh. getView shows the face value with a white stroked paint, the send date
 * through DateTimeUtil.getTime and memnum unchanged.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallListInner;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

/**
 * 优惠券统计列表
 */

public class OverCouponListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Remains null until setList, and getCount returns 0 meanwhile.
     */
    private List<RecallListInner> list;

    public void setList(List<RecallListInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public OverCouponListAdapter(Context context) {
        mContext = context;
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
        ViewHolder holder = null;
        // position must be below getCount; the bean is read before the row is prepared.
        RecallListInner bean = list.get(position);
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.over_coupon_list_item, null);
            holder.mFaceVal = (TextView) convertView.findViewById(R.id.tv_coupon_face_val_over);
            holder.mSendDate = (TextView) convertView.findViewById(R.id.tv_coupon_fang_time_over);
            holder.mMemNum = (TextView) convertView.findViewById(R.id.tv_recall_count_cn);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The face value is shown bare, without the suffix that CouponListAdapter appends.
        if (!TextUtils.isEmpty(bean.getFaceval())){
            holder.mFaceVal.setText(bean.getFaceval());
            // The paint belongs to this TextView, so the settings stay with the reused row. A
            // 3-pixel stroke with FILL_AND_STROKE thickens the glyphs, and the paint color is set
            // to white.
            TextPaint tp = holder.mFaceVal.getPaint();
            tp.setStrokeWidth(3);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tp.setColor(Color.WHITE);
        } else {
            holder.mFaceVal.setText("");
        }
        if (!TextUtils.isEmpty(bean.getSendate())){
            holder.mSendDate.setText(DateTimeUtil.getTime(bean.getSendate(),8));
        } else {
            holder.mSendDate.setText("");
        }
        // memnum is shown as given, without the member-type wording that CouponListAdapter adds.
        if (!TextUtils.isEmpty(bean.getMemnum())){
            holder.mMemNum.setText(bean.getMemnum());
        } else {
            holder.mMemNum.setText("");
        }
        return convertView;
    }

    /**
     * Caches the three row views and is stored as the row tag.
     */
    private class ViewHolder{
        TextView mFaceVal;
        TextView mSendDate;
        TextView mMemNum;
    }


}
