/*
 * Feeds a selectable list of strings to a list widget, always showing a fixed "全部" entry first,
 * followed by the strings passed to setTypes. setClicked records one selected position. getView
 * paints that row with a different text colour and a visible sign image, and gives every other row
 * the default colour with the image gone. Both setters call notifyDataSetChanged so the list
 * redraws at once.
 */
package com.melvero.oilonlineconsumer.main.adapter;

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
import java.util.Arrays;
import java.util.List;

/**
 * 主页-产源Pop适配器
 */

public class SourcePopAdapter extends BaseAdapter {

    private Context m_Context;
    /**
     * Backing list; once setTypes has run, position 0 is always the leading entry, so types[i]
     * sits at position i + 1.
     */
    private List<String> list = new ArrayList<>();
    public LayoutInflater inflater;
    private boolean isClicked; //是否有点击
    /**
     * A list position counted including the leading entry; it only matters while isClicked is
     * true.
     */
    private int id;  //点击的位置

    /**
     * Replaces all rows: for {"A", "B"} the list becomes ["全部", "A", "B"], three rows in all.
     */
    public void setTypes(String types[]) {
        this.types = types;
        list.clear();
        list.add("全部");
        list.addAll(Arrays.asList(types));
        notifyDataSetChanged();
    }

    private String types[];

    /**
     * After the example above, setClicked(true, 2) highlights "B", while setClicked(false, x)
     * clears any highlight whatever x is.
     */
    public void setClicked(boolean clicked, int id) {
        isClicked = clicked;
        this.id = id;
        notifyDataSetChanged();
    }

    public SourcePopAdapter(FragmentActivity context) {
        this.m_Context = context;
        inflater = LayoutInflater.from(m_Context);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mainmgr_source_pop_item, parent, false);
            holder.m_CategorySignImg = (ImageView) convertView.findViewById(R.id.iv_mainmgr_source_pop_sign);
            holder.m_CategoryNameTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_source_pop_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String type = list.get(position);
        if (!TextUtils.isEmpty(type))
            holder.m_CategoryNameTxt.setText(type);
        else
            holder.m_CategoryNameTxt.setText("");
        // Both branches set colour and visibility so that a recycled row never keeps an earlier
        // highlight.
        if (isClicked && id == position) {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.ben_ban_text));
            holder.m_CategorySignImg.setVisibility(View.VISIBLE);
        } else {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            holder.m_CategorySignImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView m_CategorySignImg;
        public TextView m_CategoryNameTxt;
    }
}
