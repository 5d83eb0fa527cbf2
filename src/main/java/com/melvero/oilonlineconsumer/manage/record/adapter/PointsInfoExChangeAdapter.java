/*
 * Lists gift exchanges made with points, one row each with the gift's name, quantity and point
 * cost from PointsInfoExChangeList. setList stores the caller's list and redraws, and getCount
 * reports 0 while that list is null. getView reuses rows through a ViewHolder and writes every
 * field each time, falling back to empty text.
 */
package com.melvero.oilonlineconsumer.manage.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.record.bean.PointsInfoExChangeList;

import java.util.List;

public class PointsInfoExChangeAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, so the adapter sees the caller's later edits but redraws only after
	 * notifyDataSetChanged.
	 */
	private List<PointsInfoExChangeList> list; 
	public PointsInfoExChangeAdapter(Context mContext) {
		this.mContext = mContext;
	}
	public void setList(List<PointsInfoExChangeList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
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
		View view = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			// No parent is passed to inflate, so the item root's layout_ attributes are not
			// applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.point_exchange_list_item, null);
			holder.mGiftName = (TextView) view.findViewById(R.id.tv_exchange_gift_name);
			holder.mGiftCount = (TextView) view.findViewById(R.id.tv_exchange_gift_count);
			holder.mGiftPoint = (TextView) view.findViewById(R.id.tv_exchange_gift_point);
			view.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// A null element throws on the first getter call, so the list must hold only non-null
		// beans.
		PointsInfoExChangeList pointsInfoExChangeList = list.get(position);
		if (!TextUtils.isEmpty(pointsInfoExChangeList.getGift_name())) {
			holder.mGiftName.setText(pointsInfoExChangeList.getGift_name());
		} else {
			holder.mGiftName.setText("");
		}
		if (!TextUtils.isEmpty(pointsInfoExChangeList.getGift_number())) {
			// The quantity is prefixed with x, e.g. gift_number "2" displays as "x2".
			holder.mGiftCount.setText("x"+pointsInfoExChangeList.getGift_number());
		} else {
			holder.mGiftCount.setText("");
		}
		if (!TextUtils.isEmpty(pointsInfoExChangeList.getGift_points())) {
			// Points are shown as the raw string, with no number formatting.
			holder.mGiftPoint.setText(pointsInfoExChangeList.getGift_points());
		} else {
			holder.mGiftPoint.setText("");
		}
		return view;
	}
	public class ViewHolder{
		public TextView mGiftName;
		public TextView mGiftCount;
		public TextView mGiftPoint;
	}
}
