/*
 * Backs a list of stations in a switch popup. setTypes copies the caller's stations into an
 * internal list, setClicked records which row position is selected, and getView draws each row's
 * name, giving only the selected position the highlight colour and a visible sign icon. Both
 * setters call notifyDataSetChanged so the list redraws at once, and rows reuse inflated views
 * through a ViewHolder stored as the view tag.
 */
package com.melvero.oilonlineconsumer.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.login.bean.StationInner;

import java.util.ArrayList;
import java.util.List;

/**
 * 油站名称切换列表
 */
public class StationNamePopAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy that setTypes clears and refills, so later edits to the caller's list
     * don't show until setTypes runs again.
     */
    private List<StationInner> types = new ArrayList<>();

    private Context m_Context;

    public LayoutInflater inflater;

    private boolean isClicked;

    private int id;

    public StationNamePopAdapter(Context context) {
        this.m_Context = context;
        this.inflater = LayoutInflater.from(this.m_Context);
    }

    public void setTypes(List<StationInner> types) {
        this.types.clear();
        this.types.addAll(types);
        notifyDataSetChanged();
    }

    /**
     * id is a row position, not a station id, because getView compares it with position; for
     * example, setClicked(true, 2) highlights the third row.
     */
    public void setClicked(boolean isClicked, int id) {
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

    public class ViewHolder {
        public ImageView m_CategorySignImg;
        public TextView m_CategoryNameTxt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.manage_station_switch_pop, parent, false);
            holder.m_CategorySignImg = (ImageView) convertView.findViewById(R.id.iv_switch_station_sign);
            holder.m_CategoryNameTxt = (TextView) convertView.findViewById(R.id.tv_switch_station_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A null or empty name sets blank text explicitly so a recycled row does not keep the
        // previous station's name.
        if (!TextUtils.isEmpty(types.get(position).getName())) {
            holder.m_CategoryNameTxt.setText(types.get(position).getName());
        } else {
            holder.m_CategoryNameTxt.setText("");
        }

        // 高亮当前选中的油站
        if (isClicked && id == position){
            // Both branches set colour and icon visibility because convertView may be a recycled
            // row that was highlighted before.
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.member_color));
            holder.m_CategorySignImg.setVisibility(View.VISIBLE);
        } else {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            holder.m_CategorySignImg.setVisibility(View.GONE);
        }

        return convertView;
    }
}
