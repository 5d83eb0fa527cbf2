/*
 * Shows one row per oil type with a name and a switch, and records each switch's on/off state by
 * row position in the public Checked list, which callers can read to learn which oil types were
 * chosen. setList must run before rows are drawn, because it fills Checked with false entries so
 * that getView can look up a state for every position.
 */
package com.melvero.oilonlineconsumer.manage.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;

import java.util.ArrayList;
import java.util.List;

/***
 * 说明：参与活动油品适配器
 */
public class JoinOilAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Indexed by row position, not by OilTypeInner; each flip of a switch writes here through the
     * listener set up in getView.
     */
    public List<Boolean> Checked;//标记switch状态 false--关 true--开
    private List<OilTypeInner> list;
    private OilTypeInner bean;

    public JoinOilAdapter(Context mContext){
        this.mContext = mContext;
        Checked = new ArrayList<>();
    }

    public void setList(List<OilTypeInner> list){
        this.list = list;
        notifyDataSetChanged();
        // Adds one false per item after the refresh request; a position without an entry would
        // make Checked.get in getView throw.
        for (int i = 0; i < list.size(); i++) {
            Checked.add(false);
        }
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
        ViewHolder holder ;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_join_oil_item,null);
            holder.oilName = (TextView) convertView.findViewById(R.id.tv_join_oil_name);
            holder.mSwitch = (Switch) convertView.findViewById(R.id.sw_join_oil);

            // Installed once per inflated row; it finds its row through the switch tag, so a
            // recycled switch writes to whichever position it currently shows.
            holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                      Switch sw = (Switch) buttonView;
                      Checked.set((Integer) sw.getTag(), sw.isChecked());
                }
            });

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list.get(position);
        // The tag must be updated before setChecked, because setChecked on a recycled switch can
        // fire the listener, which would otherwise store the new state under the old row's
        // position.
        holder.mSwitch.setTag(position);
        holder.mSwitch.setChecked(Checked.get(position));
        if (!TextUtils.isEmpty(bean.getName())){
            holder.oilName.setText(bean.getName());
        } else {
            holder.oilName.setText("");
        }

        return convertView;
    }

    public class ViewHolder{
        private TextView oilName;
        private Switch mSwitch;
    }
}
