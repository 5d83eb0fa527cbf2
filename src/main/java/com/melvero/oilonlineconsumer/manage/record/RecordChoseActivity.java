/*
 * Lets the user choose a time range for records, either a begin and end date or a single month,
 * and then passes that choice on. initView reads the "from_flag" extra to pick the starting mode:
 * "count_new" and "count_old" fix the screen in day mode, and other values start it in month mode.
 * onClick handles every interaction. The mode toggle and the two tab labels flip isDaySelect and
 * swap which layout is shown, while the picker views fill the text fields. On confirm, isDaySelect
 * decides the branch: it either opens a count screen with start_time and end_time, or returns a
 * "chose_date" list with result code 1.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.base.view.pickerview.WheelCallListener;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

public class RecordChoseActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout sureRelayout;
	private TextView mDateTv;
	private TextView mMonthTv;
	private LinearLayout mLDate;
	/**
	 * Underline indicators for the month and day tabs; the tab handlers keep exactly one of them
	 * visible.
	 */
	private View mDateView;
	private View mMonthView;
	/**
	 * Text link that flips between day and month mode; its label is rewritten after each flip to
	 * name the mode now shown.
	 */
	private TextView mDayOrMonthTv;
	//开始时间
	private TextView beginTv;
	//结束时间
	private TextView endTv;
	//月份
	private TextView monthTv;
	//从哪个页面跳入的
	private String fromFlag;
	//选择结果的时间
	private String dateStr;
	//点击的是否是按日选择页面
	private boolean isDaySelect;
	//选择月份的layout
	private RelativeLayout rlMonthLayout;
	//选择日期的layout
	private RelativeLayout rlDayLayout;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_record_chose, container, false);
	}

	@Override
	protected void initView() {
		//获取传递过来的值
		fromFlag = getIntent().getStringExtra("from_flag");
		// setStatusBarColor only exists from API 21 (Lollipop), so older devices keep their
		// default status bar colour.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
		}
		m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
		m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manLog_color));
		m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));

		m_TitleTxt.setText("选择时间");
		// The title bar's option area acts as the confirm button; its id is handled by the
		// rl_public_title_option_layout case in onClick.
		sureRelayout = (RelativeLayout) getViewById(R.id.rl_public_title_option_layout);
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		TextView tvSure = (TextView) getViewById(R.id.tv_public_title_option);
		tvSure.setText("确定");
		tvSure.setTextColor(getResources().getColor(R.color.bai_se));
		mMonthTv = (TextView) getViewById(R.id.tv_month_item);
		mDateTv = (TextView) getViewById(R.id.tv_date_item);
		mLDate = (LinearLayout) getViewById(R.id.ll_chose_date);
		mDateView = getViewById(R.id.v_date);
		mMonthView = getViewById(R.id.v_month);
		mDayOrMonthTv = (TextView) getViewById(R.id.tv_day_or_month);
		beginTv = (TextView) getViewById(R.id.tv_begin_time);
		endTv = (TextView) getViewById(R.id.tv_end_time);
		monthTv = (TextView) getViewById(R.id.tv_chose_month);
		rlDayLayout = (RelativeLayout) getViewById(R.id.rl_chose_day);
		rlMonthLayout = (RelativeLayout) getViewById(R.id.rl_chose_month);
		//判断从哪里过来
		if(fromFlag.equals("count_new") || fromFlag.equals("count_old")){
			// Count flows are day-only: the toggle is disabled and made invisible and the tab row
			// is removed, which leaves no visible control for switching to month mode.
			isDaySelect = true;
			mDayOrMonthTv.setEnabled(false);
			mDayOrMonthTv.setVisibility(View.INVISIBLE);
			mLDate.setVisibility(View.GONE);
		}else{
			// Other sources start in month mode, which matches isDaySelect's default of false.
			rlDayLayout.setVisibility(View.GONE);
			rlMonthLayout.setVisibility(View.VISIBLE);
			mDayOrMonthTv.setText("按月选择");
		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		sureRelayout.setOnClickListener(this);
		beginTv.setOnClickListener(this);
		endTv.setOnClickListener(this);
		monthTv.setOnClickListener(this);
		m_TitleBackLayout.setOnClickListener(this);
		mDayOrMonthTv.setOnClickListener(this);
		mMonthTv.setOnClickListener(this);
		mDateTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_public_title_back_layout:
				finish();
				break;
			case R.id.rl_public_title_option_layout:
				// Only the fields of the current mode are checked, so a stale value from the other
				// mode is ignored.
				if(isDaySelect){
					if(TextUtils.isEmpty(beginTv.getText().toString().trim())){
						ToastUtils.showToast(this,"请选择开始时间!",Toast.LENGTH_SHORT);
						return;
					}
					if(TextUtils.isEmpty(endTv.getText().toString().trim())){
						ToastUtils.showToast(this,"请选择结束时间!", Toast.LENGTH_SHORT);
						return;
					}
					Intent intent;
					// Day mode opens a count screen; from the record list it returns both dates.
					if (fromFlag.equals("count_new")) {
						intent = new Intent(this, NewRecordCountActivity.class);
						intent.putExtra("start_time", beginTv.getText().toString().trim());
						intent.putExtra("end_time", endTv.getText().toString().trim());
						startActivity(intent);
					} else if(fromFlag.equals("count_old")) {
						intent = new Intent(this, RecordCountActivity.class);
						intent.putExtra("start_time", beginTv.getText().toString().trim());
						intent.putExtra("end_time", endTv.getText().toString().trim());
						startActivity(intent);
					} else {
						// Index 0 holds the begin date and index 1 holds the end date; the caller
						// reads them by position.
						ArrayList<String> list = new ArrayList<>();
						list.add(beginTv.getText().toString().trim());
						list.add(endTv.getText().toString().trim());
						intent = new Intent();
						intent.putExtra("chose_date", list);
						// Result code 1 marks a confirmed choice. Leaving through the back button
						// finishes without calling setResult, so the caller gets the default
						// cancelled result.
						setResult(1, intent);
					}
				}else{
					ArrayList<String> list = new ArrayList<>();
					if(TextUtils.isEmpty(monthTv.getText().toString().trim())){
						ToastUtils.showToast(this,"请选择月份!", Toast.LENGTH_SHORT);
						return;
					}
					// The value comes from dateStr, set by the picker callback, and not from
					// monthTv's text. It is a four-digit year, a dash and a two-digit month.
					list.add(dateStr);
					Intent intent = new Intent();
					intent.putExtra("chose_date",list);
					setResult(1,intent);
				}
				// This runs after every confirm that passes validation, including after
				// startActivity, so this chooser does not stay on the back stack.
				finish();
				break;
			case R.id.tv_day_or_month:  //按日选择--按月选择
				if(isDaySelect){
					isDaySelect = false;
					rlDayLayout.setVisibility(View.GONE);
					rlMonthLayout.setVisibility(View.VISIBLE);
					mDayOrMonthTv.setText("按月选择");
				}else{
					isDaySelect = true;
					rlDayLayout.setVisibility(View.VISIBLE);
					rlMonthLayout.setVisibility(View.GONE);
					mDayOrMonthTv.setText("按日选择");
				}
				break;
			case R.id.tv_begin_time:
				// The picker is given beginTv as its target, and confirm later reads the begin
				// date from that view's text.
				new PickerViewUtils(this, beginTv, "").PickerYear();
				break;
			case R.id.tv_end_time:
				new PickerViewUtils(this, endTv, "").PickerYear();
				break;
			// Unlike the toggle, the tab handlers also recolour both tab labels and move the
			// underline.
			case R.id.tv_month_item:  //按月
				isDaySelect = false;
				rlDayLayout.setVisibility(View.GONE);
				rlMonthLayout.setVisibility(View.VISIBLE);
				mDayOrMonthTv.setText("按月选择");
				mMonthTv.setTextColor(getResources().getColor(R.color.ben_ban_text));
				mDateTv.setTextColor(getResources().getColor(R.color.login_cue));
				mDateView.setVisibility(View.INVISIBLE);
				mMonthView.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_date_item: //按日
				isDaySelect = true;
				rlDayLayout.setVisibility(View.VISIBLE);
				rlMonthLayout.setVisibility(View.GONE);
				mDayOrMonthTv.setText("按日选择");
				mMonthTv.setTextColor(getResources().getColor(R.color.login_cue));
				mDateTv.setTextColor(getResources().getColor(R.color.ben_ban_text));
				mDateView.setVisibility(View.VISIBLE);
				mMonthView.setVisibility(View.INVISIBLE);
				break;
			case R.id.tv_chose_month:
				// The listener is attached after PickerDate() is called; its callback stores the
				// chosen month in dateStr for the month-mode confirm.
				PickerViewUtils utils = new PickerViewUtils(this, monthTv, "");
				utils.PickerDate();
				utils.setOnWheelCallListener(new WheelCallListener() {
					@Override
					public void finishCall(Date date) {
						dateStr = DateTimeUtil.getFormatDate(date,"yyyy-MM");
					}
				});
				break;
		}
	}
}
