/*
 * Shows point activities as rows of amount and name using the shared activity_list_item layout.
 * Data arrives through setList and is kept by reference. getView formats the amount differently
 * depending on whether it carries the 元 unit. Rows are recycled through a ViewHolder stored in the
 * view tag.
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
import com.melvero.oilonlineconsumer.manage.record.bean.PointsInfoActivity;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

public class PointActivityAdapter extends BaseAdapter {

	private Context mContext;
	private List<PointsInfoActivity> list;
	public PointActivityAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setList(List<PointsInfoActivity> list) {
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
			// Inflated with no parent, so layout_ attributes on the item's root are not applied as
			// layout params.
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_list_item, null);
			holder.mActMoney = (TextView) view.findViewById(R.id.act_money);
			holder.mActName = (TextView) view.findViewById(R.id.act_name);
			view.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Elements must be non-null, since getAct_num is called on each directly.
		PointsInfoActivity activity = list.get(position);
		if (!TextUtils.isEmpty(activity.getAct_num())) {
			// Amounts containing 元 are treated as money: every 元 is removed, the rest is parsed,
			// and the result is formatted, e.g. "20元" becomes 20.0 before WzPrice.qianweifenge. A
			// remainder that is not a number makes parseDouble throw NumberFormatException.
			// Amounts without 元 are shown unchanged.
			if (activity.getAct_num().contains("元")) {
				double qianweifenge = Double.parseDouble(activity.getAct_num().replace("元", ""));
				String qianweifenge2 = WzPrice.qianweifenge(qianweifenge);
				holder.mActMoney.setText(qianweifenge2);
			}else{
				holder.mActMoney.setText(activity.getAct_num());
			}
		} else {
			holder.mActMoney.setText("");
		}
		if (!TextUtils.isEmpty(activity.getName())) {
			holder.mActName.setText(activity.getName());
		} else {
			holder.mActName.setText("");
		}
		return view;
	}
	public class ViewHolder{
		TextView mActMoney;
		TextView mActName;
	}
}
