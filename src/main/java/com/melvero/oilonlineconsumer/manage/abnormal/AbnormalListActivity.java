/*
 * Shows one station's abnormal consumption records ("oil") and points records ("point"), each as
 * four lists covering a chosen day and a chosen month. initView sets up the views, adapters and
 * default dates. processLogic then sends the day request, and when it returns, onFinish chains the
 * month request, so both loads follow one order. The month request reuses the request bean the day
 * request built. Tapping a row opens AbnormalDataDetailActivity for that member. The text buttons
 * switch a list between "view all" and "collapse", and the two date labels open pickers that
 * reload the data.
 */
package com.melvero.oilonlineconsumer.manage.abnormal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.base.view.pickerview.WheelCallListener;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.abnormal.adapter.DayDuiAdapter;
import com.melvero.oilonlineconsumer.manage.abnormal.adapter.DayXAdapter;
import com.melvero.oilonlineconsumer.manage.abnormal.adapter.MonDuiAdapter;
import com.melvero.oilonlineconsumer.manage.abnormal.adapter.MonXAdapter;
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualListBean;
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualOrderInfo;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualDayListRequest;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualListR;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualListRequestBean;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualMonthListRequest;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick handles all six clickable labels, telling them apart by view id: four
 * expand/collapse buttons and two date labels.
 */
public class AbnormalListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The selected day, sent as the day request's daytime and as the startTime extra for the day
     * lists' detail screens.
     */
    private String dayTimeStr;
    private TextView mDayXMoreTv;
    private TextView mDayDuiMoreTv;
    private TextView mMonthXMoreTv;
    private TextView mMonthDuiMoreTv;
    private TextView mDayXTotal;
    private TextView mDayDuiTotal;
    private TextView mMonthXTotal;
    private TextView mMonthDuiTotal;
    private ListViewNoScroll mDayXLv;
    private ListViewNoScroll mDayDuiLv;
    private ListViewNoScroll mMonthXLv;
    private ListViewNoScroll mMonthDuiLv;
    private TextView mDayTime;
    private TextView mMonTime;
    /**
     * The selected month, sent as daytime by the month request and as the startTime extra for the
     * month lists' detail screens.
     */
    private String mMonTimeStr;
    /**
     * Passed to each request as its code and returned as the `what` argument of onFinish, which
     * uses it to choose between the day and month results.
     */
    private final int DAY_CODE = 2;
    private final int MON_CODE = 1;
    /**
     * Each flag goes to its adapter's setList with the list. While it is true the matching button
     * reads "收起" (collapse), and while false it reads "查看全部" (view all).
     */
    private boolean mDayXIsZan;
    private boolean mDayDuiIsZan;
    private boolean mMonXIsZan;
    private boolean mMonDuiIsZan;
    private DayXAdapter mDayXAdapter;
    private DayDuiAdapter mDayDuiAdapter;
    private MonXAdapter mMonXAdapter;
    private MonDuiAdapter mMonDuiAdapter;
    /**
     * These lists belong to the activity. Each response clears and refills them, and the toggle
     * handlers pass the same list back to the adapter.
     */
    private List<UnusualOrderInfo> mDayXList;
    private List<UnusualOrderInfo> mDayDuiList;
    private List<UnusualOrderInfo> mMonXList;
    private List<UnusualOrderInfo> mMonDuiList;
    /**
     * Built by unusualDayRequest and later reused by unusualMonthRequest, so the month request
     * cannot run before a day request has set it.
     */
    private UnusualListRequestBean requestBean;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_abnormal_list, viewGroup, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("异常数据");
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mDayXMoreTv = (TextView) getViewById(R.id.tv_day_consume_more);
        mDayDuiMoreTv = (TextView) getViewById(R.id.tv_day_ex_more);
        mMonthXMoreTv = (TextView) getViewById(R.id.tv_month_consume_more);
        mMonthDuiMoreTv = (TextView) getViewById(R.id.tv_month_ex_more);
        mDayXTotal = (TextView) getViewById(R.id.tv_day_x_total);
        mDayDuiTotal = (TextView) getViewById(R.id.tv_day_d_total);
        mMonthXTotal = (TextView) getViewById(R.id.tv_mon_x_total);
        mMonthDuiTotal = (TextView) getViewById(R.id.tv_mon_d_total);
        mDayXLv = (ListViewNoScroll) getViewById(R.id.lv_day_x);
        mDayDuiLv = (ListViewNoScroll) getViewById(R.id.lv_day_dui);
        mMonthXLv = (ListViewNoScroll) getViewById(R.id.lv_month_x);
        mMonthDuiLv = (ListViewNoScroll) getViewById(R.id.lv_month_dui);
        mDayTime = (TextView) getViewById(R.id.tv_day_time);
        mMonTime = (TextView) getViewById(R.id.tv_mon_time);

        // Each adapter and its list are created only once, so calling initView again does not
        // replace adapters already attached to the list views.
        if (mDayXAdapter == null) {
            mDayXIsZan = false;
            mDayXList = new ArrayList<>();
            mDayXAdapter = new DayXAdapter(this);
            mDayXLv.setAdapter(mDayXAdapter);
        }

        if (mDayDuiAdapter == null) {
            mDayDuiIsZan = false;
            mDayDuiList = new ArrayList<>();
            mDayDuiAdapter = new DayDuiAdapter(this);
            mDayDuiLv.setAdapter(mDayDuiAdapter);
        }

        if (mMonXAdapter == null) {
            mMonXList = new ArrayList<>();
            mMonXAdapter = new MonXAdapter(this);
            mMonthXLv.setAdapter(mMonXAdapter);
        }

        if (mMonDuiAdapter == null) {
            mMonDuiList = new ArrayList<>();
            mMonDuiAdapter = new MonDuiAdapter(this);
            mMonthDuiLv.setAdapter(mMonDuiAdapter);
        }

        // The millisecond timestamp as a string has 13 digits, and its first ten are whole
        // seconds, e.g. 1700000000123 becomes "1700000000". That value is formatted with code 1
        // and passed through getSpecifiedDayBefore to give the default day.
        dayTimeStr = DateTimeUtil.getSpecifiedDayBefore(DateTimeUtil.getTime(String.valueOf(System.currentTimeMillis()).substring(0, 10), 1));
        // The same seconds value is formatted with code 9. Any dots then become dashes, the
        // separator that the month picker's "yyyy-MM" format also uses.
        mMonTimeStr = DateTimeUtil.getTime(String.valueOf(System.currentTimeMillis()).substring(0, 10), 9).replace(".", "-");
        mDayTime.setText(dayTimeStr);
        mMonTime.setText(mMonTimeStr);
    }

    @Override
    protected void setOnClickListener() {
        mDayXMoreTv.setOnClickListener(this);
        mDayDuiMoreTv.setOnClickListener(this);
        mMonthXMoreTv.setOnClickListener(this);
        mMonthDuiMoreTv.setOnClickListener(this);
        mDayTime.setOnClickListener(this);
        mMonTime.setOnClickListener(this);
        // The detail screen gets the row's order count and member id, plus the section ("oil" or
        // "point"), the period ("day" or "month") and a date. The date field is read when the row
        // is tapped, so it carries whatever date is selected then.
        mDayXLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnusualOrderInfo info = (UnusualOrderInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(AbnormalListActivity.this, AbnormalDataDetailActivity.class);
                intent.putExtra("mTotalCount", info.getOrder_num());
                intent.putExtra("mMemberId", info.getMemberid());
                intent.putExtra("mPointOrOil", "oil");
                intent.putExtra("mDayOrMonth", "day");
                intent.putExtra("startTime", dayTimeStr);
                AbnormalListActivity.this.startActivity(intent);
            }
        });
        // Same day period as the consumption list, but it marks the record as "point".
        mDayDuiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnusualOrderInfo info = (UnusualOrderInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(AbnormalListActivity.this, AbnormalDataDetailActivity.class);
                intent.putExtra("mTotalCount", info.getOrder_num());
                intent.putExtra("mMemberId", info.getMemberid());
                intent.putExtra("mPointOrOil", "point");
                intent.putExtra("mDayOrMonth", "day");
                intent.putExtra("startTime", dayTimeStr);
                AbnormalListActivity.this.startActivity(intent);
            }
        });
        // Month lists send mMonTimeStr as startTime in place of the day string.
        mMonthXLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnusualOrderInfo info = (UnusualOrderInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(AbnormalListActivity.this, AbnormalDataDetailActivity.class);
                intent.putExtra("mTotalCount", info.getOrder_num());
                intent.putExtra("mMemberId", info.getMemberid());
                intent.putExtra("mPointOrOil", "oil");
                intent.putExtra("mDayOrMonth", "month");
                intent.putExtra("startTime", mMonTimeStr);
                AbnormalListActivity.this.startActivity(intent);
            }
        });
        // Month points list: "point" with "month" and the selected month.
        mMonthDuiLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnusualOrderInfo info = (UnusualOrderInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(AbnormalListActivity.this, AbnormalDataDetailActivity.class);
                intent.putExtra("mTotalCount", info.getOrder_num());
                intent.putExtra("mMemberId", info.getMemberid());
                intent.putExtra("mPointOrOil", "point");
                intent.putExtra("mDayOrMonth", "month");
                intent.putExtra("startTime", mMonTimeStr);
                AbnormalListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        // Only the day request starts here, because onFinish starts the month request once the day
        // result arrives.
        unusualDayRequest(DAY_CODE);
    }

    /**
     * Builds a new request bean each time, holding the station and login ids from AppSpMgr and the
     * current day. The bean stays in requestBean for the month request to reuse.
     */
    private void unusualDayRequest(int code) {
        requestBean = new UnusualListRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.daytime = dayTimeStr;
        // The "unusualDay" tag and the code come back in onFinish or onRequestErr.
        new UnusualDayListRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "unusualDay", code).run();
    }

    private void unusualMonthRequest() {
        // This changes daytime on the shared bean rather than copying it, so the bean then holds
        // the month string until the next day request builds a new one.
        requestBean.daytime = mMonTimeStr;
        new UnusualMonthListRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "unusualMon", MON_CODE).run();
    }

    @Override
    public void onFinish(String tag, int what, Object object) {
        super.onFinish(tag, what, object);
        switch (what) {
            case DAY_CODE: // 日
                // The month request goes out before the day UI is drawn. Any day reload, including
                // one from the day picker, therefore also reloads the month lists.
                unusualMonthRequest();
                refreshDayUI(((UnusualListR) object).getContent());
                break;
            case MON_CODE: // 月
                refreshMonUI(((UnusualListR) object).getContent());
                break;
            default:
                break;
        }
    }

    // 刷新日异常数据
    private void refreshDayUI(UnusualListBean content) {
        // An empty total leaves the previous text as it was, and a null info list leaves the
        // previous rows and button state unchanged.
        if (!TextUtils.isEmpty(content.getOrder_member())) {
            mDayXTotal.setText(content.getOrder_member());
        }
        if (content.getOrder_info() != null) {
            // With three rows or fewer the button is hidden and the flag is set to true. With four
            // or more the list starts with the flag false and the button reads "view all".
            if (content.getOrder_info().size() <= 3) {
                mDayXIsZan = true;
                mDayXMoreTv.setVisibility(View.GONE);
            } else {
                mDayXIsZan = false;
                mDayXMoreTv.setText("查看全部");
                mDayXMoreTv.setVisibility(View.VISIBLE);
            }
            mDayXLv.setVisibility(View.VISIBLE);
            // Copying into the activity's own list keeps the list the adapter holds the same one
            // the toggle in onClick passes back later.
            mDayXList.clear();
            mDayXList.addAll(content.getOrder_info());
            mDayXAdapter.setList(mDayXList, mDayXIsZan);
        }
        // Same steps for the points section, using the point_member and point_info fields.
        if (!TextUtils.isEmpty(content.getPoint_member())) {
            mDayDuiTotal.setText(content.getPoint_member());
        }
        if (content.getPoint_info() != null) {
            if (content.getPoint_info().size() <= 3) {
                mDayDuiIsZan = true;
                mDayDuiMoreTv.setVisibility(View.GONE);
            } else {
                mDayDuiIsZan = false;
                mDayDuiMoreTv.setText("查看全部");
                mDayDuiMoreTv.setVisibility(View.VISIBLE);
            }
            mDayDuiLv.setVisibility(View.VISIBLE);
            mDayDuiList.clear();
            mDayDuiList.addAll(content.getPoint_info());
            mDayDuiAdapter.setList(mDayDuiList, mDayDuiIsZan);
        }
    }

    // 刷新月异常数据
    private void refreshMonUI(UnusualListBean content) {
        // Same logic as refreshDayUI, applied to the month views, lists and flags.
        if (!TextUtils.isEmpty(content.getOrder_member())) {
            mMonthXTotal.setText(content.getOrder_member());
        }
        if (content.getOrder_info() != null) {
            if (content.getOrder_info().size() <= 3) {
                mMonXIsZan = true;
                mMonthXMoreTv.setVisibility(View.GONE);
            } else {
                mMonXIsZan = false;
                mMonthXMoreTv.setText("查看全部");
                mMonthXMoreTv.setVisibility(View.VISIBLE);
            }
            mMonthXLv.setVisibility(View.VISIBLE);
            mMonXList.clear();
            mMonXList.addAll(content.getOrder_info());
            mMonXAdapter.setList(mMonXList, mMonXIsZan);
        }
        // Month points section, with the same three-row threshold.
        if (!TextUtils.isEmpty(content.getPoint_member())) {
            mMonthDuiTotal.setText(content.getPoint_member());
        }
        if (content.getPoint_info() != null) {
            if (content.getPoint_info().size() <= 3) {
                mMonDuiIsZan = true;
                mMonthDuiMoreTv.setVisibility(View.GONE);
            } else {
                mMonDuiIsZan = false;
                mMonthDuiMoreTv.setText("查看全部");
                mMonthDuiMoreTv.setVisibility(View.VISIBLE);
            }
            mMonthDuiLv.setVisibility(View.VISIBLE);
            mMonDuiList.clear();
            mMonDuiList.addAll(content.getPoint_info());
            mMonDuiAdapter.setList(mMonDuiList, mMonDuiIsZan);
        }
    }

    @Override
    public boolean onRequestErr(String tag, int what, int errCode, String message) {
        super.onRequestErr(tag, what, errCode, message);
        // Shows the message returned by the failed request as a short toast. Neither chained load
        // is retried.
        ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through with no effect.
        switch (view.getId()) {
            case R.id.tv_day_consume_more: // 日异常消耗更多
                // Flipping the flag and passing the unchanged list back to the adapter updates
                // what it shows without a new request. The button text always shows the action
                // that the next tap performs.
                mDayXIsZan = !mDayXIsZan;
                if (mDayXIsZan) {
                    mDayXMoreTv.setText("收起");
                } else {
                    mDayXMoreTv.setText("查看全部");
                }
                mDayXAdapter.setList(mDayXList, mDayXIsZan);
                break;
            case R.id.tv_day_ex_more: // 日异常积分更多
                mDayDuiIsZan = !mDayDuiIsZan;
                if (mDayDuiIsZan) {
                    mDayDuiMoreTv.setText("收起");
                } else {
                    mDayDuiMoreTv.setText("查看全部");
                }
                mDayDuiAdapter.setList(mDayDuiList, mDayDuiIsZan);
                break;
            case R.id.tv_day_time:
                // The picker gets the day label and the current day string. It is opened with
                // PickerCallYear, and the chosen date comes back through finishCall.
                PickerViewUtils pickerViewUtils = new PickerViewUtils(this, mDayTime, dayTimeStr);
                pickerViewUtils.PickerCallYear();
                pickerViewUtils.setOnWheelCallListener(new WheelCallListener() {
                    @Override
                    public void finishCall(Date date) {
                        // Only the string is updated here; unlike the month picker, this callback
                        // does not set mDayTime's text. The new day request then also triggers a
                        // month reload through onFinish.
                        dayTimeStr = DateTimeUtil.getFormatDate(date, "yyyy-MM-dd");
                        unusualDayRequest(DAY_CODE);
                    }
                });
                break;
            case R.id.tv_mon_time: // 月时间
                // The month picker is opened with PickerDate and starts from the current month
                // string.
                PickerViewUtils pickerViewUtils1 = new PickerViewUtils(this, mMonTime, mMonTimeStr);
                pickerViewUtils1.PickerDate();
                pickerViewUtils1.setOnWheelCallListener(new WheelCallListener() {
                    @Override
                    public void finishCall(Date date) {
                        // The new month is written to the label and reloaded on its own, without a
                        // day request. It reuses requestBean from the last day request.
                        mMonTimeStr = DateTimeUtil.getFormatDate(date, "yyyy-MM");
                        mMonTime.setText(mMonTimeStr);
                        unusualMonthRequest();
                    }
                });
                break;
            // Same toggle as the day buttons, for the monthly consumption list.
            case R.id.tv_month_consume_more: // 月异常消耗更多
                mMonXIsZan = !mMonXIsZan;
                if (mMonXIsZan) {
                    mMonthXMoreTv.setText("收起");
                } else {
                    mMonthXMoreTv.setText("查看全部");
                }
                mMonXAdapter.setList(mMonXList, mMonXIsZan);
                break;
            // Same toggle for the monthly points list.
            case R.id.tv_month_ex_more: // 月异常积分更多
                mMonDuiIsZan = !mMonDuiIsZan;
                if (mMonDuiIsZan) {
                    mMonthDuiMoreTv.setText("收起");
                } else {
                    mMonthDuiMoreTv.setText("查看全部");
                }
                mMonDuiAdapter.setList(mMonDuiList, mMonDuiIsZan);
                break;
        }
    }
}
