/*
 * Binds a list of PointInner records to the rows of a list view, reusing inflated rows through a
 * ViewHolder kept as each row's tag. setList swaps in the data and triggers a redraw. For each
 * row, getView first resets the recycled views to the look captured at inflation, then fills in
 * only the non-empty fields. The record's type then picks the label and the points color, and its
 * state can recolor the row and show the undo icon. Card type and credit flag together pick a
 * badge.
 */
package com.melvero.oilonlineconsumer.manage.points.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.points.bean.PointInner;

import java.util.List;

/**
 * @类描述:积分列表
 */
public class PointListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Null until setList is called, in which case getCount reports 0. The adapter holds the
	 * caller's list object itself, so later changes to it only show after another
	 * notifyDataSetChanged.
	 */
	private List<PointInner> list;
	
	/**
	 * Replaces the backing list and asks attached views to redraw; passing null empties the list
	 * view.
	 */
	public void setList(List<PointInner> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public PointListAdapter(Context context){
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
		// The position doubles as the id, so an item's id changes whenever a different list is
		// set.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_paycost_list_item, null);
			viewHolder.mNameTxt = (TextView) convertView
					.findViewById(R.id.tv_pay_name);
			viewHolder.mMoneyTxt = (TextView) convertView
					.findViewById(R.id.tv_pay_money);
			viewHolder.mTimeTxt = (TextView) convertView
					.findViewById(R.id.tv_pay_time);
			viewHolder.mTypeTxt = (TextView) convertView
					.findViewById(R.id.tv_pay_type);
			viewHolder.mUndoIv = (ImageView) convertView
					.findViewById(R.id.iv_pay_undo);
			viewHolder.mCardIdTxt = (TextView) convertView
					.findViewById(R.id.tv_pay_card_id);
			viewHolder.mTelTxt = (TextView) convertView.findViewById(R.id.tv_pay_tel);
			viewHolder.mCardType = (TextView) convertView.findViewById(R.id.tv_member_card_type);
			// Captures the layout's original colors, icon visibility and badge background once per
			// inflated row. Later bindings need these to undo the state-specific styling that a
			// recycled row carries over from its previous item.
			viewHolder.mNameColors = viewHolder.mNameTxt.getTextColors();
			viewHolder.mMoneyColors = viewHolder.mMoneyTxt.getTextColors();
			viewHolder.mTimeColors = viewHolder.mTimeTxt.getTextColors();
			viewHolder.mTypeColors = viewHolder.mTypeTxt.getTextColors();
			viewHolder.mTelColors = viewHolder.mTelTxt.getTextColors();
			viewHolder.mUndoVisibility = viewHolder.mUndoIv.getVisibility();
			viewHolder.mCardTypeBg = viewHolder.mCardType.getBackground();
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		PointInner inner = list.get(position);
		// Every field is cleared and restyled before binding because a recycled row still shows
		// its previous record. Without this, a field that is empty in this record would keep the
		// old text, and a completed row reused from a cancelled one would stay grey.
		viewHolder.mNameTxt.setText("");
		viewHolder.mTelTxt.setText("");
		viewHolder.mTimeTxt.setText("");
		viewHolder.mCardIdTxt.setText("");
		viewHolder.mMoneyTxt.setText("");
		viewHolder.mTypeTxt.setText("");
		viewHolder.mCardType.setText("");
		viewHolder.mNameTxt.setTextColor(viewHolder.mNameColors);
		viewHolder.mMoneyTxt.setTextColor(viewHolder.mMoneyColors);
		viewHolder.mTimeTxt.setTextColor(viewHolder.mTimeColors);
		viewHolder.mTypeTxt.setTextColor(viewHolder.mTypeColors);
		viewHolder.mTelTxt.setTextColor(viewHolder.mTelColors);
		viewHolder.mUndoIv.setVisibility(viewHolder.mUndoVisibility);
		viewHolder.mCardType.setBackgroundDrawable(viewHolder.mCardTypeBg);
		//会员姓名
		if (!TextUtils.isEmpty(inner.getMname())) {
			viewHolder.mNameTxt.setText(inner.getMname());
		}
		//手机号
		if (!TextUtils.isEmpty(inner.getTel())) {
			viewHolder.mTelTxt.setText(inner.getTel());
		}
		//时间
		if (!TextUtils.isEmpty(inner.getCtime())) {
			viewHolder.mTimeTxt.setText(inner.getCtime());
		}
		//卡号
		if (!TextUtils.isEmpty(inner.getCardid())) {
			viewHolder.mCardIdTxt.setText(inner.getCardid());
		}
		//积分值
		if (!TextUtils.isEmpty(inner.getPoints())) {
			viewHolder.mMoneyTxt.setText(inner.getPoints());
		}
		// The type picks the label and the points color. 充值 and 加油 use reduce, 会员退卡 uses
		// manLog_color, and both 兑换 and 非油消费 are labelled 兑换 with manLog_color. Any other
		// non-empty type shows 其他 with coupon_rule. An empty type leaves the label blank and the
		// points in the layout's color.
		if (!TextUtils.isEmpty(inner.getType())) {
			if (inner.getType().equals("充值")) {
				viewHolder.mTypeTxt.setText("充值");
				if (!TextUtils.isEmpty(inner.getPoints())) {
					viewHolder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.reduce));
				}
			} else if (inner.getType().equals("加油")){
				viewHolder.mTypeTxt.setText("加油");
				if (!TextUtils.isEmpty(inner.getPoints())) {
					viewHolder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.reduce));
				}
			} else if (inner.getType().equals("会员退卡")){
				viewHolder.mTypeTxt.setText("会员退卡");
				if (!TextUtils.isEmpty(inner.getPoints())) {
					viewHolder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.manLog_color));
				}
			} else if (inner.getType().equals("兑换") || inner.getType().equals("非油消费")){
				viewHolder.mTypeTxt.setText("兑换");
				if (!TextUtils.isEmpty(inner.getPoints())) {
					viewHolder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.manLog_color));
				}
			} else {
				viewHolder.mTypeTxt.setText("其他");
				if (!TextUtils.isEmpty(inner.getPoints())) {
					viewHolder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.coupon_rule));
				}
			}
		}
		// Runs after the type block. For any non-empty state other than 完成, login_cue therefore
		// overrides the points color chosen above, while 完成 leaves it alone. An empty state keeps
		// the restored defaults, with the undo icon at its inflated visibility.
		if(!TextUtils.isEmpty(inner.getState())){
			if (inner.getState().equals("完成")) {
				// 完成
				viewHolder.mUndoIv.setVisibility(View.INVISIBLE);
				viewHolder.mNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
				viewHolder.mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
				viewHolder.mTypeTxt.setTextColor(mContext.getResources().getColor(R.color.coupon_rule));
				viewHolder.mTelTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
			} else {
				// 撤单
				viewHolder.mUndoIv.setVisibility(View.VISIBLE);
				viewHolder.mNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
				viewHolder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
				viewHolder.mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
				viewHolder.mTypeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
				viewHolder.mTelTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
			}
		}
		// The badge is set only when both card type and credit flag are non-empty. With is_credit
		// 0, codes 10 to 50 map to a label and background, with 40 and 50 sharing one background;
		// for example, type 20 gives 汽 on gas_card. An unknown code keeps the cleared text and
		// original background, and any other is_credit value shows 赊.
		if (!TextUtils.isEmpty(inner.getCard_type()) && !TextUtils.isEmpty(inner.getIs_credit())) {
			if(inner.getIs_credit().equals("0")){
				switch (inner.getCard_type()) {
				case "10":
					viewHolder.mCardType.setText("通");
					viewHolder.mCardType.setBackgroundResource(R.drawable.tong_card);
					break;
				case "20":
					viewHolder.mCardType.setText("汽");
					viewHolder.mCardType.setBackgroundResource(R.drawable.gas_card);
					break;
				case "30":
					viewHolder.mCardType.setText("柴");
					viewHolder.mCardType.setBackgroundResource(R.drawable.cai_card);
					break;
				case "40":
					viewHolder.mCardType.setText("LNG");
					viewHolder.mCardType.setBackgroundResource(R.drawable.lng_cng_card);
					break;
				case "50":
					viewHolder.mCardType.setText("CNG");
					viewHolder.mCardType.setBackgroundResource(R.drawable.lng_cng_card);
					break;
				}
			}else{
				viewHolder.mCardType.setText("赊");
				viewHolder.mCardType.setBackgroundResource(R.drawable.credit_card);
			}
		}
		return convertView;
	}

	/**
	 * Stored as the row view's tag. The saved color lists, visibility and drawable are the row's
	 * as-inflated look, used to reset it on each bind.
	 */
	public class ViewHolder {
		// 名字textview，金额相关textview，时间textview，撤单ImageView
		TextView mNameTxt, mMoneyTxt, mTimeTxt, mTypeTxt, mCardIdTxt, mTelTxt, mCardType;
		ImageView mUndoIv;
		ColorStateList mNameColors, mMoneyColors, mTimeColors, mTypeColors, mTelColors;
		int mUndoVisibility;
		Drawable mCardTypeBg;
	}
}
