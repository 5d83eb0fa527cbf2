/*
 * Binds UnusualOrderInfo records to rows of ex_data_item_layout, each showing a name and an order
 * count. setList stores the list together with the isZan flag and asks the view to redraw, and
 * getCount uses that flag to choose between every record and at most three. getView reuses
 * recycled rows via a ViewHolder tag and blanks any field whose value is null or empty.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualOrderInfo;

import java.util.List;

public class MonXAdapter extends BaseAdapter {
    private Context mContext;
    private List<UnusualOrderInfo> list;
    /**
     * Consulted only in getCount; setList always assigns it along with the list.
     */
    private boolean isZan;

    public void setList(List<UnusualOrderInfo> list, boolean isZan) {
        this.list = list;
        this.isZan = isZan;
        notifyDataSetChanged();
    }

    public MonXAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (list != null) {
            // With six records the list shows six rows when isZan is true and three when it is
            // false, while three records show three rows in both cases; since getView is asked
            // only for positions below this count, the capped case never binds records beyond the
            // third.
            if (isZan) {
                return list.size();
            } else {
                // without isZan at most three entries are shown
                return list.size() < 3 ? list.size() : 3;
            }
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.ex_data_item_layout, null);
            viewHolder.mMebName = (TextView) view.findViewById(R.id.tv_mem_name);
            viewHolder.mCount = (TextView) view.findViewById(R.id.tv_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UnusualOrderInfo detailList = list.get(i);
        if (!TextUtils.isEmpty(detailList.getName())) {
            viewHolder.mMebName.setText(detailList.getName());
        } else {
            viewHolder.mMebName.setText("");
        }
        if (!TextUtils.isEmpty(detailList.getOrder_num())) {
            viewHolder.mCount.setText(detailList.getOrder_num());
        } else {
            viewHolder.mCount.setText("");
        }
        return view;
    }

    public class ViewHolder {
        TextView mMebName;
        TextView mCount;
    }
}
