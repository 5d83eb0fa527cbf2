/*
 * Binds ProductInfoListBean items to rows of manage_record_bill_oil_item, showing product name, a
 * litre figure and a formatted money amount. Only the inflater is kept from the context. The data
 * list comes later through setList, which stores the reference and asks the list to redraw. Rows
 * are recycled via a ViewHolder tag, and each bind overwrites all three text fields.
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
import com.melvero.oilonlineconsumer.manage.record.bean.ProductInfoListBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

public class OilTypeAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	/**
	 * Null until setList is called; getCount treats that as no rows.
	 */
	private List<ProductInfoListBean> list;
	public OilTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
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
			view = inflater.inflate(R.layout.manage_record_bill_oil_item, parent, false);
			holder.m_Oil_Type=(TextView) view.findViewById(R.id.tv_oil_type_detail);
			holder.m_Oil_Litre=(TextView) view.findViewById(R.id.tv_oil_litre_detail);
			holder.m_Oil_Money=(TextView) view.findViewById(R.id.tv_oil_money_detail);

			view.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// Elements must be non-null, because getName is called on the bean without a check.
		ProductInfoListBean bean = list.get(position);
		// Each field has an else branch writing "" because a recycled row would otherwise keep the
		// previous row's text.
		if (!TextUtils.isEmpty(bean.getName())) {
			holder.m_Oil_Type.setText(bean.getName());
		} else {
			holder.m_Oil_Type.setText("");
		}
		if (!TextUtils.isEmpty(bean.getNumber())) {
			// The litre text is whatever ArithmeticUtils.div returns for the raw number, the
			// divisor "1000" and 2; the stored number is never shown directly.
			String number = ArithmeticUtils.div(bean.getNumber(), "1000", 2);
			holder.m_Oil_Litre.setText(number);
		} else {
			holder.m_Oil_Litre.setText("");
		}
		if (!TextUtils.isEmpty(bean.getMoney())) {
			double qianweifenge = WzPrice.getDoublePrice(bean.getMoney());
			String qianweifenge2 = WzPrice.qianweifenge(qianweifenge);
			holder.m_Oil_Money.setText(qianweifenge2);
		} else {
			holder.m_Oil_Money.setText("");
		}
		
		return view;
		
	}
	/**
	 * Keeps the given list by reference; null makes getCount return 0.
	 */
	public void setList(List<ProductInfoListBean> list) {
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
