/*
 * Shows the red packets of a rule, one row each, with a numbered name, a face value, a total count
 * and a remaining stock. setList keeps the caller's list reference and redraws, and getView reads
 * one RedBaoInfoBean per position. Any field whose source string is empty is cleared, so recycled
 * rows don't show values from another packet.
 */
package com.melvero.oilonlineconsumer.manage.market.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.market.bean.RedBaoInfoBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

/***
 * 说明：红包分裂方式适配器
 */
public class RedPackageRuleAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference; null gives an empty list through getCount.
     */
    private List<RedBaoInfoBean> list;

    public void setList(List<RedBaoInfoBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public RedPackageRuleAdapter(Context mContext){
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

    /**
     * The lint warning is suppressed because the name is built by string concatenation in setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_red_bao_item,null);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_red_bao_name);
            holder.mFaceVal = (TextView) convertView.findViewById(R.id.tv_red_bao_face);
            holder.mSumCount = (TextView) convertView.findViewById(R.id.tv_bao_sum);
            holder.mYuCount = (TextView) convertView.findViewById(R.id.tv_bao_yu);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedBaoInfoBean bean = list.get(position);
        // The face value and name are set only when money is non-empty, and cleared otherwise. The money string is turned
        // into a number and back into display text through WzPrice.
        if (!TextUtils.isEmpty(bean.getMoney())){
            double yuan = WzPrice.getDoublePrice(bean.getMoney());

            holder.mFaceVal.setText(WzPrice.qianweifenge(yuan));
            // The number is the position plus one, so the first row reads 红包1 and the third 红包3;
            // it follows list order, not any field of the bean.
            holder.mName.setText("红包"+(position+1));
        } else {
            holder.mFaceVal.setText("");
            holder.mName.setText("");
        }
        // Total and stock are shown exactly as the strings given. Each is cleared when empty.
        if (!TextUtils.isEmpty(bean.getTotal())){
            holder.mSumCount.setText(bean.getTotal());
        } else {
            holder.mSumCount.setText("");
        }
        if (!TextUtils.isEmpty(bean.getStock())){
            holder.mYuCount.setText(bean.getStock());
        } else {
            holder.mYuCount.setText("");
        }

        return convertView;
    }

    /**
     * Row views are found once at inflation and reused through the view tag.
     */
    public class ViewHolder{
        private TextView mName,mFaceVal;//红包面值
        private TextView mSumCount;//红包总数
        private TextView mYuCount;//红包余数
    }
}
