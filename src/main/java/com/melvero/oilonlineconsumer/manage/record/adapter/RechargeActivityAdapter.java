/*
 * Shows recharge activities as amount and name rows, reusing activity_list_item. The
 * OilInfoActivity list comes through setList and is kept by reference, and rows are recycled
 * through a ViewHolder. Unlike the points list, amounts are never parsed; the 元 unit is only
 * stripped.
 */
package com.melvero.oilonlineconsumer.manage.record.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.record.bean.OilInfoActivity;

import java.util.List;

public class RechargeActivityAdapter extends BaseAdapter {

	private Context mContext;
	private List<OilInfoActivity> list;
	public RechargeActivityAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setList(List<OilInfoActivity> list) {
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

	/**
	 * Suppresses the lint warning for inflating with a null parent. Without a parent, the item
	 * root's layout_ attributes are not applied as layout params.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.activity_list_item, null);
			holder.mActMoney = (TextView) view.findViewById(R.id.act_money);
			holder.mActName = (TextView) view.findViewById(R.id.act_name);
			view.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Elements must be non-null, because getAct_num is called on each without a check.
		OilInfoActivity oilInfoActivity = list.get(position);
		if (!TextUtils.isEmpty(oilInfoActivity.getAct_num())) {
			// replace removes every 元 in the text, e.g. "50元" shows as "50". No number check or
			// formatting follows, so any other text passes through as is.
			holder.mActMoney.setText(oilInfoActivity.getAct_num().replace("元", ""));
		} else {
			holder.mActMoney.setText("");
		}
		if (!TextUtils.isEmpty(oilInfoActivity.getName())) {
			holder.mActName.setText(oilInfoActivity.getName());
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
