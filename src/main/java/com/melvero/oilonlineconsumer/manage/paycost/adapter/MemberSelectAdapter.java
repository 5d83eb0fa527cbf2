/*
 * Binds a list of member beans into ListView rows showing each member's name and phone, reusing
 * row views through a holder stored in the view tag. The caller supplies data with setList, which
 * also triggers a redraw; until then the adapter reports zero rows.
 */
package com.melvero.oilonlineconsumer.manage.paycost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.member.bean.MemberListBean;

import java.util.List;

public class MemberSelectAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next notifyDataSetChanged.
     */
    private List<MemberListBean> list;

    public MemberSelectAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<MemberListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its two text views are looked up once; recycled rows fetch the
        // same holder from the tag, avoiding repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_member_select_item, null);
            holder.mNameTxt = (TextView) convertView.findViewById(R.id.select_member_naem);
            holder.mPhoneTxt = (TextView) convertView.findViewById(R.id.select_member_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberListBean bean = list.get(position);
        // Empty or null values are written as an empty string rather than skipped, so a recycled
        // row never keeps the previous member's name or phone.
        if (!TextUtils.isEmpty(bean.getName())) holder.mNameTxt.setText(bean.getName());
        else holder.mNameTxt.setText("");
        if (!TextUtils.isEmpty(bean.getTel())) holder.mPhoneTxt.setText(bean.getTel());
        else holder.mPhoneTxt.setText("");
        return convertView;
    }

    public class ViewHolder {
        public TextView mNameTxt;
        public TextView mPhoneTxt;
    }
}
