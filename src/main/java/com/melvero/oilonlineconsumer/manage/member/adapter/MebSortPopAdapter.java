/*
 * Shows the strings given to setTypes one per row. While the flag set through setClicked is true,
 * the row at its position gets the highlight color and a visible sign image. Both setters refresh
 * the list at once. Its row layout and view ids differ from those used by the card and level
 * adapters.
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

/**
 * 排序PopWindow适配器
 */
public class MebSortPopAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Owned by the adapter; setTypes clears and refills it rather than replacing it, so it is
     * never null.
     */
    private List<String> types = new ArrayList<>();
    private Context m_Context;
    private boolean isClicked;
    /**
     * Position to highlight; it is checked only when isClicked is true.
     */
    private int id;

    public MebSortPopAdapter(FragmentActivity activity) {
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
        types.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 更换刷新条目的状态
     *
     * @param id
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
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled view carries its holder in the tag, which saves the view lookups on later
        // rows.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.member_list_sortpop_item, viewGroup, false);
            viewHolder.m_CategorySignImg = (ImageView) view.findViewById(R.id.iv_ordermgr_company_pop_sign);
            viewHolder.m_CategoryNameTxt = (TextView) view.findViewById(R.id.tv_ordermgr_company_pop_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //赋值
        if (!TextUtils.isEmpty(types.get(i))) {
            // Null or empty strings produce blank text, overwriting any name a reused view held.
            viewHolder.m_CategoryNameTxt.setText(types.get(i));
        } else {
            viewHolder.m_CategoryNameTxt.setText("");
        }
        //当前条目是否选中
        if (isClicked == true && id == i) {
            // Example: with three options, setClicked(true, 1) highlights only row 1. Each branch
            // sets both the color and the sign, so reused views never keep old styling.
            viewHolder.m_CategoryNameTxt
                    .setTextColor(m_Context.getResources().getColor(R.color.member_color));
            viewHolder.m_CategorySignImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.m_CategoryNameTxt
                    .setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            viewHolder.m_CategorySignImg.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView m_CategorySignImg;
        public TextView m_CategoryNameTxt;
    }
}
