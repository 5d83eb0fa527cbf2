/*
 * Shows members as list rows with a card kind, name, phone, level label, formatted balance and
 * points. setList replaces the backing list and asks for a redraw, and getCount reports 0 while no
 * list is set. getView inflates a row or reuses one with its cached ViewHolder. It picks the card
 * label and background from is_credit, card_type and the change-card setting read from AppSpMgr,
 * then blanks each text field before filling in the ones the record provides.
 */
package com.melvero.oilonlineconsumer.manage.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.member.bean.MemberListBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

public class MemberListAdapter extends BaseAdapter {
	private Context mContext;


	/**
	 * Null until setList is called. getCount turns that into 0 rows.
	 */
	private List<MemberListBean> list;

	public void setList(List<MemberListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public MemberListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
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
		// The position serves as the id, so ids are not tied to a particular member.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		// Inflates and caches views only when there is no recycled row to reuse.
		if(convertView==null){
			holder=new ViewHolder();
			v=LayoutInflater.from(mContext).inflate(R.layout.adapter_memberlist_item, null);
			holder.mNameTxt=(TextView) v.findViewById(R.id.tv_member_list_name);
			holder.mPhoneTxt=(TextView) v.findViewById(R.id.tv_memberlist_phone);
			holder.mLevelTxt=(TextView) v.findViewById(R.id.tv_memberlist_level);
			holder.mMoneyTxt=(TextView) v.findViewById(R.id.tv_memberlist_money);
			holder.mPointTxt=(TextView) v.findViewById(R.id.tv_memberlist_integral);
			holder.mCardTxt=(TextView) v.findViewById(R.id.tv_member_card_type);
			holder.mCardIv=(RelativeLayout) v.findViewById(R.id.ll_card_type);
			holder.mBalanceTxt=(TextView) v.findViewById(R.id.tv_member_balance);
			v.setTag(holder);
		}else{
			v=convertView;
			holder=(ViewHolder) v.getTag();
		}
		//赋值
		MemberListBean bean=list.get(position);

		// Card label and background are set only when is_credit is non-empty. "0" selects a
		// stored-value card, and any other value selects the credit card look.
		if (!TextUtils.isEmpty(bean.getIs_credit())) {
			if (bean.getIs_credit().equals("0")){
				// With the change-card setting at "1", card_type picks one of three variants. Any
				// value other than "10", "20" or "30" is shown as the plain stored-value card.
				if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
					// Switching on a String throws NullPointerException when the value is null, so
					// card_type must be non-null on this path.
					switch (bean.getCard_type()){
						case "10":
							holder.mCardTxt.setText("通用储值卡");
							holder.mBalanceTxt.setText("余额(元)");
							holder.mCardIv.setBackgroundResource(R.drawable.tong_card);
							break;
						case "20":
							holder.mCardTxt.setText("汽油储值卡");
							holder.mBalanceTxt.setText("余额(元)");
							holder.mCardIv.setBackgroundResource(R.drawable.gas_card);
							break;
						case "30":
							holder.mCardTxt.setText("柴油储值卡");
							holder.mBalanceTxt.setText("余额(元)");
							holder.mCardIv.setBackgroundResource(R.drawable.cai_card);
							break;
						default:
							holder.mCardTxt.setText("储值卡");
							holder.mBalanceTxt.setText("余额(元)");
							holder.mCardIv.setBackgroundResource(R.drawable.tong_card);
							break;
					}
				} else {
					holder.mCardTxt.setText("储值卡");
					holder.mBalanceTxt.setText("余额(元)");
					holder.mCardIv.setBackgroundResource(R.drawable.tong_card);
				}

			}else{
				holder.mCardTxt.setText("赊销卡");
				holder.mBalanceTxt.setText("余额(元)");
				holder.mCardIv.setBackgroundResource(R.drawable.credit_card);
			}
		}
		// Every text field is cleared first, so a recycled row never shows the previous member's
		// value where this member's field is empty.
		holder.mNameTxt.setText("");
		holder.mPhoneTxt.setText("");
		holder.mLevelTxt.setText("");
		holder.mMoneyTxt.setText("");
		holder.mPointTxt.setText("");
		if (!TextUtils.isEmpty(bean.getName())){
			holder.mNameTxt.setText(bean.getName());
		}if (!TextUtils.isEmpty(bean.getTel())){
			holder.mPhoneTxt.setText(bean.getTel());
		}if (!TextUtils.isEmpty(bean.getMlevel())){
			// Only levels "0" to "3" have labels. Other values leave the level text empty.
			if(bean.getMlevel().equals("0")){
				holder.mLevelTxt.setText("普卡会员");
			}
			if(bean.getMlevel().equals("1")){
				holder.mLevelTxt.setText("银卡会员");
			}
			if(bean.getMlevel().equals("2")){
				holder.mLevelTxt.setText("金卡会员");
			}
			if(bean.getMlevel().equals("3")){
				holder.mLevelTxt.setText("钻石会员");
			}
		}if(!TextUtils.isEmpty(bean.getBalance_str())){
			// The balance string is converted to a number and passed through WzPrice.qianweifenge
			// before it is displayed.
			holder.mMoneyTxt.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_str())));
		}if(!TextUtils.isEmpty(bean.getPoints())){
			holder.mPointTxt.setText(bean.getPoints());
		}
		return v;
	}

	/**
	 * Row views looked up once at inflation and kept as the row's tag for reuse.
	 */
	public class ViewHolder {
		TextView  mNameTxt,mPhoneTxt,mLevelTxt,mMoneyTxt,mPointTxt,mCardTxt,mBalanceTxt;
		RelativeLayout mCardIv;
	}
}
