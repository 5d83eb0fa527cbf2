/*
 * Backs a single-choice popup list of RecallRuleInner names. setList supplies the rows, and
 * setClicked records whether a choice is active and which position it is. getView compares each
 * position with that stored id: the matching row is tinted member_color and shows its sign image,
 * while every other row gets login_phone and a hidden image. Both setters call
 * notifyDataSetChanged so that visible rows rebind.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallRuleInner;

import java.util.List;

public class RecallAddOilAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecallRuleInner> list;
    /**
     * False until setClicked is called, and while it is false no row is highlighted whatever id
     * holds.
     */
    private boolean isClicked;
    /**
     * A list position, not a bean id. It defaults to 0, so only isClicked keeps row 0 from being
     * marked at first.
     */
    private int id;

    public void setList(List<RecallRuleInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * For example, setClicked(true, 2) highlights the third row, and setClicked(false, 2) clears
     * every highlight.
     */
    public void setClicked(boolean value,int id) {
        this.isClicked = value;
        this.id = id;
        notifyDataSetChanged();
    }

    public RecallAddOilAdapter(Context context) {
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
        RecallRuleInner bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.member_list_levelpop_item, null);
            holder.m_CategorySignImg = (ImageView) convertView.findViewById(R.id.iv_ordermgr_sale_pop_sign);
            holder.m_CategoryNameTxt = (TextView) convertView.findViewById(R.id.tv_ordermgr_sale_pop_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.m_CategorySignImg.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.m_CategoryNameTxt.setText(bean.getName());
        } else {
            holder.m_CategoryNameTxt.setText("");
        }
        // Both branches set the color and the visibility, so recycled rows never keep another
        // row's highlight. Unselected rows use GONE, which also removes the image's space.
        if (isClicked && id == position) {
            holder.m_CategoryNameTxt.setTextColor(mContext.getResources().getColor(R.color.member_color));
            holder.m_CategorySignImg.setVisibility(View.VISIBLE);
        } else {
            holder.m_CategoryNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            holder.m_CategorySignImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the name and sign views for one row.
     */
    private class ViewHolder {
        TextView m_CategoryNameTxt;
        ImageView m_CategorySignImg;
    }


}
