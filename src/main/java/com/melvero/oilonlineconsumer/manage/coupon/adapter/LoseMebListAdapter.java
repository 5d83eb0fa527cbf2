/*
 * Fills a ranked list of lost members from LoseMebFragmentBean.ContentBean, reusing the
 * lose_member_list_item layout that the gas and diesel adapters use. Unlike those adapters, it
 * shows num_str and oil_str exactly as given, with no conversion, and it never sets the rank
 * color.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.coupon.bean.LoseMebFragmentBean;

import java.util.List;

/**
 * 流失会员
 */

public class LoseMebListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setList is called, and getCount then reports zero rows.
     */
    private List<LoseMebFragmentBean.ContentBean> list;

    public void setList(List<LoseMebFragmentBean.ContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LoseMebListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The returned object is the ContentBean at that position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lose_member_list_item, null);
            holder.mMemPos = (TextView) convertView.findViewById(R.id.tv_member_pos);
            holder.mMemName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.mOilLitter = (TextView) convertView.findViewById(R.id.tv_oil_liter);
            holder.mOilCount = (TextView) convertView.findViewById(R.id.tv_oil_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read here, after the holder is ready, so position must still be below
        // getCount.
        LoseMebFragmentBean.ContentBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.mMemName.setText(bean.getName());
        } else {
            holder.mMemName.setText("");
        }
        // num_str goes to the count column and oil_str to the liter column unchanged; null or
        // empty values clear the text.
        if (!TextUtils.isEmpty(bean.getNum_str())) {
            holder.mOilCount.setText(bean.getNum_str());
        } else {
            holder.mOilCount.setText("");
        }
        if (!TextUtils.isEmpty(bean.getOil_str())) {
            holder.mOilLitter.setText(bean.getOil_str());
        } else {
            holder.mOilLitter.setText("");
        }
        // The rank is position + 1, so the first row shows "1". The text color is left as the
        // layout defines it.
        holder.mMemPos.setText(String.valueOf(position+1));
        return convertView;
    }

    /**
     * Public, unlike the other holders, but only set and read as the row tag inside this adapter.
     */
    public class ViewHolder{
        TextView mMemPos;
        TextView mMemName;
        TextView mOilLitter;
        TextView mOilCount;
    }

}
