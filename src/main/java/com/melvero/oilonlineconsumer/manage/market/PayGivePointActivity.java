/*
 * Collects a recharge promotion that gives points: name, sort number, start and end dates,
 * recharge amount, points given and a multiple flag. It forwards them as string extras to
 * MarketRechargeActivity with type "5". When the hooks run, it asks the server which sort numbers
 * this station already uses and keeps them in list. Tapping next step validates the inputs in a
 * fixed order against that list, stopping at the first failure with a toast, and only a fully
 * valid form starts the next screen.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.PricePointUtils;
import com.melvero.oilonlineconsumer.base.utils.StringUtils;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值送 - 送积分
 */
public class PayGivePointActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTitleNameTxt; // 标题：充值促销
	private EditText mMarketName;// 活动名称
	private EditText mMarketSort; // 活动排序
	private TextView beginTimeTv; // 开始时间
	private TextView endTimeTv;// 结束时间
	private CheckBox mDoubleCh;// 多倍按钮

	private EditText mAddMoney; // 充值金额
	private EditText mGivePoint; // 赠送积分

	private RelativeLayout mBackLayout; // 返回
	private RelativeLayout mSearchLayout; // 右侧隐藏控件
	private Button mNextStepBtn; // 下一步

	// 充值金额
	private String marketFull;
	// 赠送积分
	private String marketGive;
	// 活动名称
	private String marketName;
	// 活动排序
	private String marketSort;
	// 开始时间
	private String startDate;
	// 结束时间
	private String endDate;
	// 是否多倍
	private String marketDouble = "0";// 0=不多倍，1=多倍
	// 充值类型
	private String type = "5";// 5=充值赠积分

	// 活动排序已经存在集合
	private List<String> list;

	/**
	 * Request code for the sort-number query; onFinish compares against this 302 to route the
	 * reply to refreshUI.
	 */
	private final int MANAGE_ACCOUNT_CODE = 302;

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup group, Bundle bundle) {

		// Returned to BaseActivity unattached; attach is false, so group is used only for layout
		// parameters.
		return inflater.inflate(
				R.layout.activity_pay_give_point, group, false);
	}

	@Override
	protected void initView() {
		// setStatusBarColor was added in API 21, so the status bar keeps its default colour below
		// Lollipop.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(
					R.color.manLog_color));
		}
		// An empty list means the duplicate check finds nothing until a non-empty reply replaces
		// it.
		list = new ArrayList<String>();

		mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
		mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
		mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);

		mTitleNameTxt.setText("充值促销");
		// INVISIBLE keeps the hidden option button's space in the title bar.
		mSearchLayout.setVisibility(View.INVISIBLE);

		mNextStepBtn = (Button) getViewById(R.id.btn_paycost_search);
		mMarketName = (EditText) getViewById(R.id.et_market_name);
		mMarketSort = (EditText) getViewById(R.id.et_market_sort);
		mAddMoney = (EditText) getViewById(R.id.et_add_oil_money);
		mGivePoint = (EditText) getViewById(R.id.song_ji_fen);
		beginTimeTv = (TextView) getViewById(R.id.tv_begin_time);
		endTimeTv = (TextView) getViewById(R.id.tv_end_time);
		mDoubleCh = (CheckBox) getViewById(R.id.fan_bei_yes_no);

		// 活动排序
		PricePointUtils.setLimitSort(mMarketSort);
	}

	@Override
	protected void setOnClickListener() {
		mBackLayout.setOnClickListener(this);
		mNextStepBtn.setOnClickListener(this);
		beginTimeTv.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);

		// 多倍按钮
		mDoubleCh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set from the box's state after each tap; with no taps it stays "0".
				if (mDoubleCh.isChecked()) {
					marketDouble = "1";// 1=多倍
				} else {
					marketDouble = "0";// 0=不多倍
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// 判断网络
		if (NetConnection.checkConnection(getApplicationContext()) == false) {
			// Offline, the sort request is skipped entirely and no duplicate sort numbers can be
			// detected.
			return;
		}

		// 获取活动排序
		requestMarketSort(MANAGE_ACCOUNT_CODE);
	}

	@Override
	public void onClick(View view) {
		// Only used by the next-step case; the other branches ignore it.
		Intent nextIntent = new Intent();
		switch (view.getId()) {
		case R.id.rl_member_list_back_layout: // 返回
			this.finish();
			break;
		case R.id.tv_begin_time: // 开始时间
			// Closes the soft keyboard through the sort field before showing the year picker.
			InputMethodUtil.closeInputMethod(PayGivePointActivity.this,
					mMarketSort);
			// The picker receives the target TextView and its current text; submit later reads the
			// date back from that view.
			String beginTime = beginTimeTv.getText().toString().trim();
			PickerViewUtils beginFPT = new PickerViewUtils(
					PayGivePointActivity.this, beginTimeTv, beginTime);
			beginFPT.PickerYear();
			break;
		case R.id.tv_end_time: // 结束时间
			InputMethodUtil.closeInputMethod(PayGivePointActivity.this,
					mMarketSort);
			String endTime = endTimeTv.getText().toString().trim();
			PickerViewUtils endFPT = new PickerViewUtils(
					PayGivePointActivity.this, endTimeTv, endTime);
			endFPT.PickerYear();
			break;
		case R.id.btn_paycost_search: // 下一步
			// 名称
			marketName = mMarketName.getText().toString().trim();
			// Each check returns on failure, so fields after the first bad one are not read or
			// stored.
			if (TextUtils.isEmpty(marketName)) {
				ToastUtils.showToast(PayGivePointActivity.this, "请输入活动名称",
						Toast.LENGTH_SHORT);
				return;
			}
			if (StringUtils.isSpecialChar(marketName)) {
				ToastUtils.showToast(PayGivePointActivity.this, "名称不能包含特殊字符",
						Toast.LENGTH_SHORT);
				return;
			}

			// 活动排序
			marketSort = mMarketSort.getText().toString().trim();
			if (TextUtils.isEmpty(marketSort)) {
				ToastUtils.showToast(PayGivePointActivity.this, "请输入活动排序",
						Toast.LENGTH_SHORT);
				return;
			}
			// Uses String equality on the trimmed input, so "5" matches a listed "5" but "05" does
			// not.
			if (list != null && list.size() != 0 && list.contains(marketSort)) {
				ToastUtils.showToast(PayGivePointActivity.this,
						"活动排序已存在，请重新输入", Toast.LENGTH_SHORT);
				return;
			}

			// 开始时间
			startDate = beginTimeTv.getText().toString().trim();
			if (TextUtils.isEmpty(startDate)) {
				ToastUtils.showToast(PayGivePointActivity.this, "请输入开始时间",
						Toast.LENGTH_SHORT);
				return;
			}
			// 结束时间
			endDate = endTimeTv.getText().toString().trim();
			if (TextUtils.isEmpty(endDate)) {
				ToastUtils.showToast(PayGivePointActivity.this, "请输入结束时间",
						Toast.LENGTH_SHORT);
				return;
			}

			// 判断结束时间和开始时间
			long endMillis = DateTimeUtil.getChangeTime(endDate);
			long beginMillis = DateTimeUtil.getChangeTime(startDate);

			// The difference may be zero: the same start and end date passes, while an end 1000 ms
			// before the start gives -1000 and is refused.
			long dateSub = (endMillis - beginMillis);
			if (dateSub < 0) {
				ToastUtils.showToast(PayGivePointActivity.this, "结束时间不能早于开始时间",
						Toast.LENGTH_SHORT);
				return;
			}

			// 充值金额
			marketFull = mAddMoney.getText().toString().trim();
			if (TextUtils.isEmpty(marketFull)) {
				ToastUtils.showToast(PayGivePointActivity.this, "请输入充值金额",
						Toast.LENGTH_SHORT);
				return;
			}
			// Rejects any text that parses to zero, for example "0" or "000".
			if (Integer.parseInt(marketFull) == 0) {
				ToastUtils.showToast(PayGivePointActivity.this, "金额不能为0",
						Toast.LENGTH_SHORT);
				return;
			}

			// 赠送积分
			marketGive = mGivePoint.getText().toString().trim();
			// The points field is only tested for being empty; "0" points still go through.
			if (TextUtils.isEmpty(marketGive)) {
				ToastUtils.showToast(PayGivePointActivity.this, "请输入赠送积分",
						Toast.LENGTH_SHORT);
				return;
			}

			// All values are passed as Strings; type "5" separates this points screen from the
			// money screen's "6".
			nextIntent.setClass(PayGivePointActivity.this,
					MarketRechargeActivity.class);
			nextIntent.putExtra("str_marketName", marketName); // 活动名称
			nextIntent.putExtra("str_marketSort", marketSort); // 活动排序
			nextIntent.putExtra("str_startDate", startDate); // 开始时间
			nextIntent.putExtra("str_endDate", endDate); // 结束时间
			nextIntent.putExtra("str_marketFull", marketFull); // 充值金额
			nextIntent.putExtra("str_marketGive", marketGive); // 赠送积分
			nextIntent.putExtra("str_marketDouble", marketDouble); // 是否多倍
			nextIntent.putExtra("str_type", type); // 充值类型

			startActivity(nextIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 活动排序的请求数据
	 */
	private void requestMarketSort(int requestCode) {
		// The request is keyed by the station and login ids that AppSpMgr holds.
		MarketSortRequestBean sortRequestBean = new MarketSortRequestBean();
		sortRequestBean.stationid = AppSpMgr.getInstance().getStationId();
		sortRequestBean.loginid = AppSpMgr.getInstance().getLoginId();

		// A false filter flag sends nothing, leaving list as it was.
		if (!sortRequestBean.fillter().bFilterFlag) {
			return;
		}
		// The request reports back to this activity, carrying requestCode so onFinish can tell
		// which call finished.
		MarketSortRequest marketSortRequest = new MarketSortRequest(
				PublicMgr.getInstance().getNetQueue(),
				PayGivePointActivity.this, sortRequestBean, "manage_login", requestCode);
		marketSortRequest.run();
	}

	/**
	 * 请求数据成功
	 */
	@Override
	public void onFinish(String action, int requestCode,
			Object result) {
		// Runs the base handling first, then only code 302 reaches refreshUI.
		super.onFinish(action, requestCode, result);
		switch (requestCode) {
		case MANAGE_ACCOUNT_CODE:
			refreshUI(result);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 刷新UI
	 */
	private void refreshUI(Object result) {
		// Casts without checking, relying on code 302 replies being MarketSortR.
		MarketSortR mMarketSortR = (MarketSortR) result;
		if (mMarketSortR.getContent() == null) {
			return;
		}
		if (mMarketSortR.getContent().getList() == null
				|| mMarketSortR.getContent().getList().size() == 0) {
			return;
		}
		// Replaces list only when the reply has at least one entry; an empty reply keeps the
		// earlier list.
		list = mMarketSortR.getContent().getList();
	}

	/**
	 * 请求数据失败
	 */
	@Override
	public boolean onRequestErr(String action, int requestCode,
			int errorCode, String errorMsg) {
		// Errors leave list unchanged, so the duplicate check uses its prior contents.
		super.onRequestErr(action, requestCode, errorCode, errorMsg);
		return false;
	}

}
