/*
 * Adapter listing oil types, each with an on/off switch, and keeping the switch states in the
 * public Checked list, whose indexes match list. setList fills list and resets every entry of
 * Checked to false. setTypeList then turns on the entries whose product id is among the given ids,
 * and toggling a switch writes its new state back into Checked. setList must be called before
 * setTypeList or getView, since both index into list and Checked.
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

public class ChangeJoinOilAdapter extends BaseAdapter {
    private Context mContext;
    private List<OilTypeInner> list;
    /**
     * Parallel to list: Checked.get(i) is the switch state of row i, and each setList call
     * rebuilds it.
     */
    public List<Boolean> Checked;

    public ChangeJoinOilAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Does not call notifyDataSetChanged, so a list already on screen refreshes only when
     * setTypeList or another call notifies it.
     */
    public void setList(List<OilTypeInner> list) {
        this.list = list;
        Checked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Checked.add(false);
        }
    }

    /**
     * Compares every id against every row, so 3 ids and 10 rows make 30 checks. A duplicate id
     * just sets the same entry true again, and nothing is turned off here.
     */
    public void setTypeList(List<String> productIds) {
        for (int i = 0; i < productIds.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getProductid().equals(productIds.get(i))) {
                    Checked.set(j, true);
                    // Keeps the item's own switch flag in step with Checked.
                    list.get(j).setSwitch(true);
                }
            }
        }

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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.adapter_change_join_oil_item, null);
            viewHolder.oilName = (TextView) convertView.findViewById(R.id.tv_join_oil_name);
            viewHolder.mSwitch = (Switch) convertView.findViewById(R.id.sw_join_oil);
            // Attached once per inflated row. It reads the row's current position from the switch
            // tag when it fires, so a recycled row updates the right entry.
            viewHolder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Switch check = (Switch) buttonView;
                    Checked.set((Integer) check.getTag(), check.isChecked());
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OilTypeInner typeInner = list.get(position);
        // The displayed state comes from Checked, not from isSwitch.
        viewHolder.mSwitch.setTag(position);
        // Because the tag is set just before setChecked, the listener that setChecked fires writes
        // this row's state to this row's own index, not to the index of the row the view showed
        // before.
        if (Checked.get(position)) {
            viewHolder.mSwitch.setChecked(true);
        } else {
            viewHolder.mSwitch.setChecked(false);
        }
        if (!TextUtils.isEmpty(typeInner.getName())) {
            viewHolder.oilName.setText(typeInner.getName());
        } else {
            viewHolder.oilName.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView oilName;
        private Switch mSwitch;
    }
}
