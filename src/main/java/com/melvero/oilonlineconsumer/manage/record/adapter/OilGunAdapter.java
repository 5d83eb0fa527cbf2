/*
 * Shows one row per fuel gun with its name, a litre figure and a money figure taken from
 * GunInfoListBean fields. The list is handed in once through the constructor and kept by
 * reference, with no setter. The caller must therefore call notifyDataSetChanged itself after
 * changing it. getView recycles rows through a ViewHolder and converts the raw number and money
 * strings with ArithmeticUtils and WzPrice before display.
 */
package com.melvero.oilonlineconsumer.manage.record.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.record.bean.GunInfoListBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

public class OilGunAdapter extends BaseAdapter {
	private Context m_Context;
	public LayoutInflater inflater;
	/**
	 * May be null; getCount then reports 0, so getView and getItem are not reached.
	 */
	private List<GunInfoListBean> gunInfoListBean;
	public OilGunAdapter(FragmentActivity mContext,List<GunInfoListBean> gunInfoListBean) {
		m_Context=mContext;
		this.gunInfoListBean=gunInfoListBean;
		inflater = LayoutInflater.from(m_Context);
	}

	@Override
	public int getCount() {
		return gunInfoListBean==null?0:gunInfoListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return gunInfoListBean.get(position);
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
			holder=new ViewHolder();
			view = inflater.inflate(R.layout.manage_oil_gun_item, parent, false);
			holder.m_OilGun=(TextView) view.findViewById(R.id.tv_oil_gun_detail);
			holder.m_OilGunLitre=(TextView) view.findViewById(R.id.tv_oil_litre_gun);
			holder.m_OilGunMoney=(TextView) view.findViewById(R.id.tv_oil_money_gun);
			view.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		GunInfoListBean info=gunInfoListBean.get(position);
		// A null bean writes nothing, so a recycled row keeps whatever text it showed last.
		if (info!=null) {
			if (!TextUtils.isEmpty(info.getGun_name())) {
				// The name gets the 号 suffix, e.g. gun_name "3" shows as "3号".
				holder.m_OilGun.setText(info.getGun_name()+"号");
			} else {
				holder.m_OilGun.setText("");
			}
			if (!TextUtils.isEmpty(info.getGun_num())) {
				// The raw gun_num goes through ArithmeticUtils.div with the divisor "1000" and 2
				// as its last argument. The row shows that call's return, not the stored value.
				String number = ArithmeticUtils.div(info.getGun_num(), "1000", 2);
				holder.m_OilGunLitre.setText(number);
			} else {
				holder.m_OilGunLitre.setText("");
			}
			if (!TextUtils.isEmpty(info.getGun_money())) {
				// Money is parsed by WzPrice.getDoublePrice, and the double is then formatted by
				// WzPrice.qianweifenge for display.
				double qianweifenge = WzPrice.getDoublePrice(info.getGun_money());
				String qianweifenge2 = WzPrice.qianweifenge(qianweifenge);
				holder.m_OilGunMoney.setText(qianweifenge2);
			} else {
				holder.m_OilGunMoney.setText("");
			}
		}
		return view;
	}
	public class ViewHolder{
		//油枪号
		private TextView m_OilGun;
		//汽油升数
		private TextView m_OilGunLitre;
		//汽油金额
		private TextView m_OilGunMoney;
	}

}
