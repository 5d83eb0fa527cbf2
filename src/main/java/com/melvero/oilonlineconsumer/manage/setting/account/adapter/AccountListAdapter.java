/*
 * Fills a list with one row per AccountListInner, showing its mobile number, name, a role label
 * and a status label. Rows are recycled through a ViewHolder kept in the view's tag, and setList
 * replaces the data as a whole and redraws.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.setting.account.bean.AccountListInner;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private List<AccountListInner> list;
    private Context mContext;

    /**
     * Replaces the list reference and redraws; null is allowed and gives an empty list through
     * getCount.
     */
    public void setList(List<AccountListInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AccountListAdapter(Context context) {
        this.mContext = context;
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
        ViewHolder holder;
        View view;
        // A row is inflated only when no recycled view is given; otherwise the holder saved in its
        // tag is reused, so every field must be set on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adp_account_list_item, null);
            holder.mAccountTel = (TextView) view.findViewById(R.id.tv_account_tel);
            holder.mAccountName = (TextView) view.findViewById(R.id.tv_account_name);
            holder.mAccountType = (TextView) view.findViewById(R.id.tv_account_type);
            holder.mAccountFlag = (TextView) view.findViewById(R.id.tv_account_flag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        AccountListInner AccountList = list.get(position);
        // Empty or null values set blank text explicitly, since a recycled row may still show a
        // previous account.
        if (!TextUtils.isEmpty(AccountList.getMobile())) {
            holder.mAccountTel.setText(AccountList.getMobile());
        } else {
            holder.mAccountTel.setText("");
        }
        if (!TextUtils.isEmpty(AccountList.getUsername())) {
            holder.mAccountName.setText(AccountList.getUsername());
        } else {
            holder.mAccountName.setText("");
        }
        // Role ids "2" and "3" get their own labels; any other non-empty id, for example "4", gets
        // the third label.
        if (!TextUtils.isEmpty(AccountList.getRoleid())) {
            if (AccountList.getRoleid().equals("2")) {
                holder.mAccountType.setText("财务");
            } else if (AccountList.getRoleid().equals("3")) {
                holder.mAccountType.setText("收银");
            } else {
                holder.mAccountType.setText("加油员");
            }
        } else {
            holder.mAccountType.setText("");
        }
        // The status label and its colour are the same for every row, whatever the account data.
        holder.mAccountFlag.setTextColor(mContext.getResources().getColor(R.color.oiltype_color));
        holder.mAccountFlag.setText("启用");
        return view;
    }

    /**
     * Caches the row's four text views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public TextView mAccountTel, mAccountName, mAccountType, mAccountFlag;
    }
}
