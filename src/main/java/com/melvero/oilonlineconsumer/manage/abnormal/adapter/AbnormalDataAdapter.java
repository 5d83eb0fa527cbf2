/*
 * Binds a list of UnusualPointDetailList records to rows of point_data_unnormal_layout for an
 * AdapterView, one row per record. Data arrives through setList, which replaces the held list and
 * asks the view to redraw; until then getCount reports zero rows. getView reuses recycled row
 * views through a ViewHolder kept in the view's tag and fills five text fields, blanking any whose
 * value is null or empty.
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
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualPointDetailList;

import java.util.List;

public class AbnormalDataAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference as passed in; stays null until setList is called.
     */
    private List<UnusualPointDetailList> list;

    /**
     * Swapping the list and then calling notifyDataSetChanged makes the attached view re-read
     * getCount and rebind its rows; passing null shows an empty list.
     */
    public void setList(List<UnusualPointDetailList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AbnormalDataAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a record's id changes whenever its position in the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and its five TextViews looked up only when no recycled view is
        // offered; storing the holder as the tag lets reused rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.point_data_unnormal_layout, null);
            viewHolder.mPointTime = (TextView) view.findViewById(R.id.tv_point_time);
            viewHolder.mGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
            viewHolder.mPoint = (TextView) view.findViewById(R.id.tv_point_x);
            viewHolder.mGiftCount = (TextView) view.findViewById(R.id.tv_gift_count);
            viewHolder.mShowName = (TextView) view.findViewById(R.id.tv_show_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UnusualPointDetailList detailList = list.get(i);
        // Each field gets either the value or an empty string because a recycled row still shows
        // the previous record's text; TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(detailList.getTime())) {
            viewHolder.mPointTime.setText(detailList.getTime());
        } else {
            viewHolder.mPointTime.setText("");
        }
        if (!TextUtils.isEmpty(detailList.getGift())) {
            viewHolder.mGiftName.setText(detailList.getGift());
        } else {
            viewHolder.mGiftName.setText("");
        }
        if (!TextUtils.isEmpty(detailList.getGift_points())) {
            viewHolder.mPoint.setText(detailList.getGift_points());
        } else {
            viewHolder.mPoint.setText("");
        }
        if (!TextUtils.isEmpty(detailList.getGift_number())) {
            viewHolder.mGiftCount.setText(detailList.getGift_number());
        } else {
            viewHolder.mGiftCount.setText("");
        }
        if (!TextUtils.isEmpty(detailList.getRefueler())) {
            viewHolder.mShowName.setText(detailList.getRefueler());
        } else {
            viewHolder.mShowName.setText("");
        }
        return view;
    }

    public class ViewHolder {
        TextView mPointTime;
        TextView mGiftName;
        TextView mPoint;
        TextView mGiftCount;
        TextView mShowName;
    }
}
