/*
 * Lists OilInfoOilList entries with name, litres and money in the manage_oil_type_item layout,
 * filling the same three columns as the gun list. The list starts null and arrives through
 * setList, which keeps the reference and triggers a redraw; until then getCount returns 0. A mode
 * string passed to the constructor is compared against "gun" in getView.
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
import com.melvero.oilonlineconsumer.manage.record.bean.OilInfoOilList;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

public class OilInfoOilListAdapter extends BaseAdapter {
	private Context m_Context;
	/**
	 * Must not be null once rows are bound, because getView calls equals on it for every non-empty
	 * name.
	 */
	private String gun;
	public LayoutInflater inflater;
	private List<OilInfoOilList> list;
	public OilInfoOilListAdapter(Context mContext, String gun) {
		m_Context=mContext;
		this.gun=gun;
		inflater = LayoutInflater.from(m_Context);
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
			view = inflater.inflate(R.layout.manage_oil_type_item, parent, false);
			holder.m_Oil_Type=(TextView) view.findViewById(R.id.tv_oil_type_detail);
			holder.m_Oil_Litre=(TextView) view.findViewById(R.id.tv_oil_litre_detail);
			holder.m_Oil_Money=(TextView) view.findViewById(R.id.tv_oil_money_detail);

			view.setTag(holder);
		} else {
			// Reads the tag from view, which in this branch is the same object as convertView.
			holder=(ViewHolder) view.getTag();
		}
		OilInfoOilList oilList = list.get(position);
		// A null element skips all writes, leaving a recycled row's previous text in place.
		if (oilList !=null) {
			if (!TextUtils.isEmpty(oilList.getName())) {
				// Both branches set the same text, so the mode string changes nothing visible
				// here, but it must still be non-null.
				if (gun.equals("gun")) {
					holder.m_Oil_Type.setText(oilList.getName());
				}else{
					holder.m_Oil_Type.setText(oilList.getName());
				}
			} else {
				holder.m_Oil_Type.setText("");
			}
			if (!TextUtils.isEmpty(oilList.getNumber())) {
				// The raw number is passed to ArithmeticUtils.div with "1000" and 2, and the row
				// shows that call's return rather than the stored value.
				String number = ArithmeticUtils.div(oilList.getNumber(), "1000", 2);
				holder.m_Oil_Litre.setText(number);
			} else {
				holder.m_Oil_Litre.setText("");
			}
			if (!TextUtils.isEmpty(oilList.getMoney())) {
				// Money goes through WzPrice.getDoublePrice and then WzPrice.qianweifenge before
				// display.
				double qianweifenge = WzPrice.getDoublePrice(oilList.getMoney());
				String qianweifenge2 = WzPrice.qianweifenge(qianweifenge);
				holder.m_Oil_Money.setText(qianweifenge2);
			} else {
				holder.m_Oil_Money.setText("");
			}
		}
		return view;		
	}
	/**
	 * Stores the caller's list itself, not a copy. Passing null empties the view. Later edits to
	 * the list appear only after another notifyDataSetChanged.
	 */
	public void setList(List<OilInfoOilList> list) {
		this.list=list;
		notifyDataSetChanged();
	}
	public class ViewHolder{
		//加油种类
		private TextView m_Oil_Type;
		//加油升数
		private TextView m_Oil_Litre;
		//加油金额
		private TextView m_Oil_Money;
	}




}
