/*
 * Shows a dialog of number wheels for year, month and day, with optional hour and minute wheels,
 * and reports the picked value as a formatted string. The constructor inflates the layout, fills
 * each wheel with a NumberAdapter and presets the wheels to the current date and time. Changes to
 * year or month call updateDays, which resizes the day adapter to the chosen month's length and
 * clamps the selected day. The confirm button formats the wheels through getSelectedTime, passes
 * the text to the callback and dismisses the dialog. setTimePickerGone decides whether the time
 * part is included.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.widget.OnWheelChangedListener;
import com.melvero.oilonlineconsumer.base.dialog.widget.WheelView;
import com.melvero.oilonlineconsumer.base.dialog.widget.adapters.WheelViewAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 滚轮选择日期（可带时、分）。确定后回调 yyyy-MM-dd 或 yyyy-MM-dd HH:mm
 */
public class DateChooseWheelViewDialog {

	/** 可选年份：今年起共几年 */
	private static final int YEAR_COUNT = 10;

	private Context context;
	private DateChooseInterface dateChooseInterface;
	private WZMyDialog dialog;

	private TextView mTitleTxt;
	private WheelView mYearWheel, mMonthWheel, mDayWheel, mHourWheel, mMinuteWheel;
	private View mTimeLayout;
	private NumberAdapter mDayAdapter;
	/**
	 * Captured once at construction; year wheel index i stands for startYear + i.
	 */
	private int startYear;

	public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
		this.context = context;
		this.dateChooseInterface = dateChooseInterface;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.public_date_choose_dlg, null);
		mTitleTxt = (TextView) view.findViewById(R.id.tv_date_choose_title);
		mYearWheel = (WheelView) view.findViewById(R.id.wv_date_choose_year);
		mMonthWheel = (WheelView) view.findViewById(R.id.wv_date_choose_month);
		mDayWheel = (WheelView) view.findViewById(R.id.wv_date_choose_day);
		mTimeLayout = view.findViewById(R.id.ll_date_choose_time);
		mHourWheel = (WheelView) view.findViewById(R.id.wv_date_choose_hour);
		mMinuteWheel = (WheelView) view.findViewById(R.id.wv_date_choose_minute);
		TextView cancelTxt = (TextView) view.findViewById(R.id.tv_date_choose_cancel);
		TextView sureTxt = (TextView) view.findViewById(R.id.tv_date_choose_sure);

		Calendar now = Calendar.getInstance();
		startYear = now.get(Calendar.YEAR);
		// With startYear Y the wheel spans Y to Y+9 at indices 0 to 9. The year wheel is never
		// set, so it stays at index 0, the current year.
		mYearWheel.setViewAdapter(new NumberAdapter(context, startYear, startYear + YEAR_COUNT - 1, "年"));
		mMonthWheel.setViewAdapter(new NumberAdapter(context, 1, 12, "月"));
		mMonthWheel.setCyclic(true);
		// The day wheel starts with as many items as the current month has days; updateDays
		// adjusts the count later.
		mDayAdapter = new NumberAdapter(context, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
		mDayWheel.setViewAdapter(mDayAdapter);
		mDayWheel.setCyclic(true);
		mHourWheel.setViewAdapter(new NumberAdapter(context, 0, 23, "时"));
		mHourWheel.setCyclic(true);
		mMinuteWheel.setViewAdapter(new NumberAdapter(context, 0, 59, "分"));
		mMinuteWheel.setCyclic(true);

		// Calendar.MONTH is zero-based, which matches month wheel index 0 for the first month.
		mMonthWheel.setCurrentItem(now.get(Calendar.MONTH));
		// DAY_OF_MONTH is one-based, so one is subtracted to get the wheel index.
		mDayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
		mHourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
		mMinuteWheel.setCurrentItem(now.get(Calendar.MINUTE));

		// 年、月变了，天数跟着变
		OnWheelChangedListener dateListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Only year and month change the number of days, so the day, hour and minute wheels need
		// no listener.
		mYearWheel.addChangingListener(dateListener);
		mMonthWheel.addChangingListener(dateListener);

		dialog = new WZMyDialog(context, view, R.style.ensure_mydialog);
		dialog.setCanceledOnTouchOutside(true);
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sureTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback is allowed; confirm then only closes the dialog.
				if (dateChooseInterface != null) {
					// 这个弹窗没有“长期”选项
					dateChooseInterface.getDateTime(getSelectedTime(), false);
				}
				dialog.dismiss();
			}
		});
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Clearing first and using day 1 keeps leftover fields, or a day past the month's end,
		// from rolling the calendar into the next month. For a non-leap February, max is 28; if
		// the day wheel was on index 30, day becomes min(31, 28) = 28 and the wheel moves to index
		// 27.
		calendar.set(startYear + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = Math.min(mDayWheel.getCurrentItem() + 1, max);
		// setMax notifies the wheel's observer, which also clamps the wheel's current item if it
		// is out of range.
		mDayAdapter.setMax(max);
		mDayWheel.setCurrentItem(day - 1);
	}

	private String getSelectedTime() {
		// The fixed locale keeps the output independent of the device locale. With year index 1,
		// month index 0 and day index 4, the result is "(startYear+1)-01-05".
		String date = String.format(Locale.CHINA, "%d-%02d-%02d", startYear + mYearWheel.getCurrentItem(),
				mMonthWheel.getCurrentItem() + 1, mDayWheel.getCurrentItem() + 1);
		// The time is appended only when the time row is visible, for example " 09:05", giving
		// yyyy-MM-dd HH:mm.
		if (mTimeLayout.getVisibility() == View.VISIBLE) {
			date += String.format(Locale.CHINA, " %02d:%02d", mHourWheel.getCurrentItem(),
					mMinuteWheel.getCurrentItem());
		}
		return date;
	}

	/** 只选日期时隐藏时、分 */
	public void setTimePickerGone(boolean isGone) {
		mTimeLayout.setVisibility(isGone ? View.GONE : View.VISIBLE);
	}

	public void setDateDialogTitle(String title) {
		mTitleTxt.setText(title);
	}

	public void showDateChooseDialog() {
		dialog.show();
	}

	public interface DateChooseInterface {
		void getDateTime(String time, boolean longTimeChecked);
	}

	/**
	 * 数字滚轮项：min 到 max，两位补零，后接单位
	 */
	private static class NumberAdapter implements WheelViewAdapter {
		private Context context;
		private int min;
		private int max;
		private String label;
		private DataSetObservable observable = new DataSetObservable();

		/**
		 * Item i shows min + i, padded to two digits and followed by the label: with min 1, index
		 * 0 gives "01月". Years have four digits and print in full.
		 */
		NumberAdapter(Context context, int min, int max, String label) {
			this.context = context;
			this.min = min;
			this.max = max;
			this.label = label;
		}

		/**
		 * Observers are notified only on a real change, so the wheel re-measures and clamps only
		 * when the month length differs.
		 */
		void setMax(int max) {
			if (this.max != max) {
				this.max = max;
				observable.notifyChanged();
			}
		}

		@Override
		public int getItemsCount() {
			return max - min + 1;
		}

		@Override
		public View getItem(int index, View recycledView, ViewGroup parent) {
			TextView view = (TextView) getEmptyItem(recycledView, parent);
			view.setText(String.format(Locale.CHINA, "%02d", min + index) + label);
			return view;
		}

		@Override
		public View getEmptyItem(View recycledView, ViewGroup parent) {
			// A recycled TextView is reused as it is. Any other recycled view is ignored, and a
			// new TextView is created and styled.
			if (recycledView instanceof TextView) {
				return recycledView;
			}
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Converts 10 dp to pixels; at density 2.0 this gives 20 px.
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
			view.setSingleLine(true);
			return view;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observable.unregisterObserver(observer);
		}
	}
}
