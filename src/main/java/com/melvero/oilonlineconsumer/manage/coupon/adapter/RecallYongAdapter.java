/*
 * Shows a list of strings in which at most one row, chosen by position, is highlighted. setList
 * replaces the data and setClicked records whether there is a selection and which position it is.
 * Both calls trigger a redraw, and getView compares each row's position with the stored one.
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

import java.util.List;

public class RecallYongAdapter extends BaseAdapter {

    private List<String> list;
    private Context mContext;

    /**
     * A row is highlighted only while isClicked is true and id equals that row's position; id is
     * compared with the list position, not with the item.
     */
    private boolean isClicked;
    private int id;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClicked(boolean isClicked, int id) {
        this.isClicked = isClicked;
        this.id = id;
        notifyDataSetChanged();
    }

    public RecallYongAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        String name = list.get(pos);

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.member_list_levelpop_item, null);
            viewHolder.m_CategorySignImg = (ImageView) view.findViewById(R.id.iv_ordermgr_sale_pop_sign);
            viewHolder.m_CategoryNameTxt = (TextView) view.findViewById(R.id.tv_ordermgr_sale_pop_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.m_CategorySignImg.setVisibility(View.INVISIBLE);

        // A null or empty string shows as blank, so a recycled row drops its old label.
        if (!TextUtils.isEmpty(name))
            viewHolder.m_CategoryNameTxt.setText(name);
        else
            viewHolder.m_CategoryNameTxt.setText("");

        // Example: after setClicked(true, 2) the third row gets member_color text and a visible
        // sign image. Every other row, and every row once isClicked is false, gets login_phone
        // text and a GONE image.
        if (isClicked && id == pos) {
            viewHolder.m_CategoryNameTxt.setTextColor(mContext.getResources().getColor(R.color.member_color));
            viewHolder.m_CategorySignImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.m_CategoryNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            viewHolder.m_CategorySignImg.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHolder {

        ImageView m_CategorySignImg;
        TextView m_CategoryNameTxt;

    }
}
