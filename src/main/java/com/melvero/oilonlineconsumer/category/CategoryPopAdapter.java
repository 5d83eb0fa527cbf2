/*
 * Adapter that lists strings in the shared pop item layout and can highlight one row. setTypes
 * replaces the data, setClicked chooses the highlighted position, and getView inflates or reuses
 * rows through ViewHolder, setting the text, color and sign icon of each row. GradePopAdapter
 * extends it.
 */
package com.melvero.oilonlineconsumer.category;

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
 * 分类-排序/品类Pop适配器，与来源Pop共用条目布局
 */
public class CategoryPopAdapter extends BaseAdapter {

    private Context m_Context;
    /**
     * This is the adapter's own list; constructors and setTypes copy into it, so later changes to
     * the caller's list do not show until setTypes is called again. The list passed in must not be
     * null.
     */
    private List<String> list = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * The highlight shows only when isClicked is true and id equals the row position; id starts at
     * 0.
     */
    private boolean isClicked; //是否有点击
    private int id;  //点击的位置

    public CategoryPopAdapter(FragmentActivity context) {
        this.m_Context = context;
        inflater = LayoutInflater.from(m_Context);
    }

    public CategoryPopAdapter(FragmentActivity context, List<String> types) {
        this(context);
        list.addAll(types);
    }

    /**
     * 设置数据，条目与列表一一对应
     */
    public void setTypes(List<String> types) {
        list.clear();
        list.addAll(types);
        notifyDataSetChanged();
    }

    /**
     * clicked false clears the highlight whatever id is; an id outside the list highlights
     * nothing.
     */
    public void setClicked(boolean clicked, int id) {
        isClicked = clicked;
        this.id = id;
        notifyDataSetChanged();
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
        // A new row is inflated and its views cached in a ViewHolder tag; recycled rows reuse that
        // holder instead of looking the views up again.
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
        // Null or empty text is set to "" so a recycled row does not keep the previous row's text.
        if (!TextUtils.isEmpty(type))
            holder.m_CategoryNameTxt.setText(type);
        else
            holder.m_CategoryNameTxt.setText("");
        // Both color and icon visibility are set in each branch because recycled views keep
        // whatever state they last had.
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
