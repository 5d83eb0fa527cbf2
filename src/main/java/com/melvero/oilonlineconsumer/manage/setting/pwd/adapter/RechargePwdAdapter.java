/*
 * Fills a list view with one row per RechargePwdInfo, showing the entry's name and whether its
 * password is set. The caller passes a list to setTypes, which triggers a redraw. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag, so a row layout is inflated once per
 * new view rather than once per position.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.setting.pwd.bean.RechargePwdInfo;

import java.util.List;

public class RechargePwdAdapter extends BaseAdapter {

    private Context m_Context;
    public LayoutInflater inflater;
    private List<RechargePwdInfo> list;
    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged so the view asks
     * getCount and getView again; passing null shows zero rows.
     */
    public void setTypes(List<RechargePwdInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RechargePwdAdapter(FragmentActivity context) {
        this.m_Context = context;
        inflater = LayoutInflater.from(m_Context);
    }

    @Override
    public int getCount() {
        // Before setTypes is called, the list is null, which counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check; relies on position being below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated with attachToRoot false and its two TextViews are cached in a
        // holder stored as the tag; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.recharge_pwd_list_item, parent, false);
            holder.m_StationName = (TextView) convertView.findViewById(R.id.tv_station_name);
            holder.m_PwdIsSet=(TextView) convertView.findViewById(R.id.tv_pwd_yes_no);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        RechargePwdInfo info = list.get(position);

        // An empty or null name is set to "" so a recycled row does not keep the previous entry's
        // name.
        if (!TextUtils.isEmpty(info.getName())) {

            holder.m_StationName.setText(info.getName());

        } else {
            holder.m_StationName.setText("");
        }

        // The value "0" shows the not-set label in the login_cue colour; any other non-empty
        // value, e.g. "1", shows the set label in the pwd_set colour; empty or null clears the
        // text.
        if (!TextUtils.isEmpty(info.getIs_pwd())) {

           if(info.getIs_pwd().equals("0")){
               holder.m_PwdIsSet.setText("未设置");
               holder.m_PwdIsSet.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
           }else{
               holder.m_PwdIsSet.setText("已设置");
               holder.m_PwdIsSet.setTextColor(m_Context.getResources().getColor(R.color.pwd_set));
           }
        } else {
            holder.m_PwdIsSet.setText("");
        }
        return convertView;
    }

    /**
     * Caches the two row TextViews so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {


        TextView m_StationName;
        TextView m_PwdIsSet;
    }
}
