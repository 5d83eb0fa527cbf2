/*
 * Lists filter type names in a popup and colors one of them as selected. setTypes copies the given
 * strings into the adapter's own list, and setClicked stores a flag and a position. getView paints
 * the row at that position in the highlight color only while the flag is true, and all other rows
 * in the normal color.
 */
package com.melvero.oilonlineconsumer.manage.market.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 说明：营销筛选
 */
public class MarketTypeAdapter extends BaseAdapter {
    private Context m_Context;
    /**
     * Never null, since setTypes clears and refills this list instead of replacing it; a later
     * change to the caller's list is not seen here.
     */
    private List<String> types = new ArrayList<>();
    private boolean isClicked;
    private int id;
    public LayoutInflater inflater;

    public MarketTypeAdapter(FragmentActivity m_Context) {
        this.m_Context = m_Context;
        inflater = LayoutInflater.from(this.m_Context);
    }

    public void setTypes(List<String> list){
        types.clear();
        types.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * id is a row position; with isClicked false no row is highlighted, whatever id holds.
     */
    public void setClicked(boolean isClicked,int id){
        this.isClicked = isClicked;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false keeps the layout params from the
            // row XML without adding the view twice.
            convertView = inflater.inflate(R.layout.type_item_pop, parent, false);
            holder.m_CategoryNameTxt = (TextView) convertView.findViewById(R.id.tv_ordermgr_sale_pop_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(types.get(position))){
            holder.m_CategoryNameTxt.setText(types.get(position));
        } else {
            holder.m_CategoryNameTxt.setText("");
        }
        // One of the two colors is set on every bind, because a recycled row may still carry the
        // highlight from another position.
        if (isClicked && id == position){
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.member_color));
        }else {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView m_CategoryNameTxt;
    }
}
