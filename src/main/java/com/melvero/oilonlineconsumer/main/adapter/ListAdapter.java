/*
 * Adapter that shows a string array as a list, one row per element, each row inflated from one
 * layout with its single text view set to that element. Rows are recycled through the view tag,
 * which holds a ViewHolder, so the text view lookup runs only when a row is first inflated and a
 * reused row only gets new text.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

/**
 * 选择城市（省份）列表适配器
 */
public class ListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] citys;

    public ListAdapter(Context context, String[] citys) {
        this.inflater = LayoutInflater.from(context);
        this.citys = citys;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list shows empty; getItem and getView index the
        // array directly and depend on this count to keep positions inside its length, e.g. two
        // names give positions 0 and 1.
        return citys == null ? 0 : citys.length;
    }

    @Override
    public Object getItem(int position) {
        return citys[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes if the array order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with false takes the parent's layout params without attaching the
            // row; the list attaches it after getView returns.
            convertView = inflater.inflate(R.layout.mainmgr_oilpricesearch_cityselect_item, parent, false);
            holder.m_CityNameTxt = (TextView) convertView.findViewById(R.id.tv_mainmgr_cityselect_name);
            // Tagging the row lets a recycled convertView skip inflation and lookup in the else
            // branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.m_CityNameTxt.setText(citys[position]);
        return convertView;
    }

    public class ViewHolder {
        public TextView m_CityNameTxt;
    }
}
