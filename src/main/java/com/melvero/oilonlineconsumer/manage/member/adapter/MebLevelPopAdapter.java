/*
 * Shows string options in a popup list and highlights at most one row. setTypes copies the strings
 * into the adapter's own list, and setClicked records a selected flag and a position. Each call
 * refreshes the list, and getView combines the two to pick a row's name color and whether its sign
 * is shown. It uses the same row layout and view ids as MebCardPopAdapter.
 */
package com.melvero.oilonlineconsumer.manage.member.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

import java.util.ArrayList;
import java.util.List;

public class MebLevelPopAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    private Context m_Context;

    /**
     * Never null, because setTypes replaces its contents rather than the reference.
     */
    private List<String> types = new ArrayList<>();
    private boolean isClicked;
    /**
     * Position of the selected row, which counts only while isClicked is true.
     */
    private int id;

    public MebLevelPopAdapter(FragmentActivity activity) {
        m_Context = activity;
        this.inflater = LayoutInflater.from(m_Context);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setTypes(List<String> list) {
        types.clear();
        // addAll copies the elements, so the caller's list can change afterwards without affecting
        // the rows.
        types.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 更换刷新条目的状态
     */
    public void setClicked(boolean clicked, int id) {
        isClicked = clicked;
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its views looked up; reused rows get them from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.member_list_levelpop_item, parent, false);
            viewHolder.m_CategorySignImg = (ImageView) convertView.findViewById(R.id.iv_ordermgr_sale_pop_sign);
            viewHolder.m_CategoryNameTxt = (TextView) convertView.findViewById(R.id.tv_ordermgr_sale_pop_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        if (!TextUtils.isEmpty(types.get(position))) {
            // Null or empty text is shown as blank, so a reused row loses its old name.
            viewHolder.m_CategoryNameTxt.setText(types.get(position));
        } else {
            viewHolder.m_CategoryNameTxt.setText("");
        }
        //当前条目是否选中
        if (isClicked == true && id == position) {
            // Example: setClicked(true, 0) highlights row 0 and hides the sign on every other row.
            // Setting both the color and the visibility in each branch keeps reused rows from
            // showing stale styling.
            viewHolder.m_CategoryNameTxt
                    .setTextColor(m_Context.getResources().getColor(R.color.member_color));
            viewHolder.m_CategorySignImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.m_CategoryNameTxt
                    .setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            viewHolder.m_CategorySignImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 定义ViewHolder
     */
    public class ViewHolder {
        ImageView m_CategorySignImg;
        TextView m_CategoryNameTxt;
    }
}
