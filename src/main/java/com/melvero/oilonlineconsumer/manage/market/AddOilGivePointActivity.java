/*
 * Collects the settings for a refuel promotion that awards points (name, sort number, date range,
 * fill amount, points, a doubling flag and an amount unit), checks them, and passes them as string
 * extras to MarketTermActivity. On start, processLogic asks the server for the station's existing
 * sort numbers when a network connection exists. onFinish routes that response to refreshUI, which
 * stores them in list so the next-step check can reject a duplicate sort. The unit is picked from
 * a popup list, and isClickedType records whether that popup is open so a tap on the unit field
 * toggles it.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.melvero.oilonlineconsumer.manage.market.adapter.MarketTypeAdapter;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequestBean;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销活动->加油促销
 */

public class AddOilGivePointActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleNameTxt;
    private RelativeLayout mSearchLayout;
    private RelativeLayout mBackLayout;
    private Button mNextStepBtn;
    private TextView mRbOilStatus;//加油类型
    private EditText mMarketName;//活动名称
    private EditText mMarketSort;//活动排序
    private EditText mAddMoney;  //加满金额
    private EditText mGivePoint;  //赠送积分
    private TextView beginTimeTv;//开始时间
    private TextView endTimeTv;//结束时间
    private CheckBox mDoubleCh;   //翻倍
    /**
     * Operation code sent with the sort-number request; onFinish compares the returned op_code
     * with it to route the response to refreshUI.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;
    private View category_popView;
    private ListView m_StatusLView;
    private PopupWindow m_StatusPopupWindow;
    /**
     * Options for the unit popup; index 0 maps to type "1" and index 1 to type "2" in the item
     * click handler.
     */
    private List<String> stringList;
    private MarketTypeAdapter marketTypeAdapter;
    /**
     * True while the unit popup is meant to be open; level() reads it to choose between show and
     * close, and the popup's dismiss listener resets it.
     */
    private boolean isClickedType;
    private String marketName;//活动名称
    private String marketSort;//活动排序
    private String marketFull;  //加满金额
    private String marketGive;  //赠送积分
    private String startDate;
    /**
     * Sort numbers already in use, filled by refreshUI; it stays empty if the request was skipped
     * or returned nothing, and then no duplicate check happens.
     */
    private List<String> list;
    private String endDate;
    /**
     * "1" when the doubling checkbox is checked, "0" otherwise; it is sent unchanged to the next
     * screen.
     */
    private String marketDouble = "0";  //是否翻倍
    /**
     * The 1-based index of the chosen unit in stringList; the default "1" matches the first
     * option, which initView marks as selected in the adapter.
     */
    private String type = "1";   //加满类型

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_oil_sales, parent, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from Lollipop onward, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));

        }
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        stringList.add("元");
        stringList.add("升");

        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("加油促销");
        mSearchLayout.setVisibility(View.INVISIBLE);

        mNextStepBtn = (Button) getViewById(R.id.btn_paycost_search);
        mRbOilStatus = (TextView) getViewById(R.id.rb_member_pay_status);
        mMarketName = (EditText) getViewById(R.id.et_market_name);
        mMarketSort = (EditText) getViewById(R.id.et_market_sort);
        mAddMoney = (EditText) getViewById(R.id.et_add_oil_money);
        mGivePoint = (EditText) getViewById(R.id.song_ji_fen);
        beginTimeTv = (TextView) getViewById(R.id.tv_begin_time);
        endTimeTv = (TextView) getViewById(R.id.tv_end_time);
        mDoubleCh = (CheckBox) getViewById(R.id.fan_bei_yes_no);

        // 加油类型筛选弹出窗
        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        m_StatusLView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        // The adapter is null on the first call, so it is created here with position 0 marked,
        // matching the default type "1".
        if (marketTypeAdapter == null) {
            marketTypeAdapter = new MarketTypeAdapter(this);
            m_StatusLView.setAdapter(marketTypeAdapter);
            marketTypeAdapter.setClicked(true, 0);
        }
        //限制编辑
        PricePointUtils.setLimitSort(mMarketSort);
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);

        // Updates marketDouble on each tap so the value read at next step follows the checkbox
        // state.
        mDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoubleCh.isChecked()) {
                    marketDouble = "1";
                } else {
                    marketDouble = "0";
                }
            }
        });
        mRbOilStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stringList gets two entries in initView, so the enabled branch runs and the
                // adapter is given the option list on each tap before the popup is toggled.
                if (stringList == null || stringList.size() == 0) {
                    mRbOilStatus.setEnabled(false);
                } else {
                    mRbOilStatus.setEnabled(true);
                    marketTypeAdapter.setTypes(stringList);
                }
                level();
            }
        });

        m_StatusLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the second row (position 1) marks it, closes the popup, shows
                // its label and sets type to "2".
                marketTypeAdapter.setClicked(true, position);
                closeStatusPopWindow();
                mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilStatus.setText(stringList.get(position));
                type = String.valueOf(position + 1);

            }
        });
    }

    @Override
    protected void processLogic() {
        // Without a connection no request is made, list stays empty, and the duplicate-sort check
        // in onClick is skipped.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View v) {
        // Created for every click but used only by the next-step branch.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.btn_paycost_search:
                // The checks run in on-screen order and stop at the first failure with a single
                // toast; fields read before that point keep their new values.
                marketName = mMarketName.getText().toString().trim();
                if ((TextUtils.isEmpty(marketName))) {
                    ToastUtils.showToast(this, "请输入活动名称", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isSpecialChar(marketName)) {
                    ToastUtils.showToast(this, "名称不能包含特殊字符", Toast.LENGTH_SHORT);
                    return;
                }
                marketSort = mMarketSort.getText().toString().trim();
                if ((TextUtils.isEmpty(marketSort))) {
                    ToastUtils.showToast(this, "请输入活动排序", Toast.LENGTH_SHORT);
                    return;
                }
                // contains compares whole strings, so "01" does not match a stored "1".
                if (list != null && list.size() != 0) {
                    if (list.contains(marketSort)) {
                        ToastUtils.showToast(this, "活动排序已存在，请重新输入", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                startDate = beginTimeTv.getText().toString().trim();
                if ((TextUtils.isEmpty(startDate))) {
                    ToastUtils.showToast(this, "请输入开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                endDate = endTimeTv.getText().toString().trim();
                if ((TextUtils.isEmpty(endDate))) {
                    ToastUtils.showToast(this, "请输入结束时间", Toast.LENGTH_SHORT);
                    return;
                }
                // Both dates are converted by DateTimeUtil.getChangeTime and subtracted; a
                // negative result means the end is before the start, while equal dates pass
                // because 0 is not below 0.
                long mills = DateTimeUtil.getChangeTime(endDate) - DateTimeUtil.getChangeTime(startDate);
                if (mills < 0) {
                    ToastUtils.showToast(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                marketFull = mAddMoney.getText().toString().trim();
                if ((TextUtils.isEmpty(marketFull))) {
                    ToastUtils.showToast(this, "请输入金额或升数", Toast.LENGTH_SHORT);
                    return;
                }
                // Only an exact zero is rejected here; for example "0.00" parses to 0 and stops,
                // while "0.01" passes.
                double mark = Double.parseDouble(marketFull);
                if (mark == 0) {
                    ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }
                marketGive = mGivePoint.getText().toString().trim();
                if ((TextUtils.isEmpty(marketGive))) {
                    ToastUtils.showToast(this, "请输入赠送积分", Toast.LENGTH_SHORT);
                    return;
                }


                // Every value travels as a String extra, including marketDouble and type, under
                // these keys.
                i.setClass(this, MarketTermActivity.class);
                i.putExtra("str_marketName", marketName);
                i.putExtra("str_marketSort", marketSort);
                i.putExtra("str_startDate", startDate);
                i.putExtra("str_endDate", endDate);
                i.putExtra("str_marketFull", marketFull);
                i.putExtra("str_marketGive", marketGive);
                i.putExtra("str_marketDouble", marketDouble);
                i.putExtra("str_type", type);
                startActivity(i);
                break;
            case R.id.tv_begin_time:
                // Hides the keyboard tied to the sort field before the picker opens; the picker is
                // given the target TextView and its current text.
                InputMethodUtil.closeInputMethod(this, mMarketSort);
                String str_begin_status = beginTimeTv.getText().toString().trim();//获取开始日期字符串
                PickerViewUtils pickerSingleSeries_begin = new PickerViewUtils(this, beginTimeTv, str_begin_status);
                pickerSingleSeries_begin.PickerYear();
                break;
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(this, mMarketSort);
                String str_end_status = endTimeTv.getText().toString().trim();//获取结束日期字符串
                PickerViewUtils pickerSingleSeries_end = new PickerViewUtils(this, endTimeTv, str_end_status);
                pickerSingleSeries_end.PickerYear();
                break;

        }
    }

    private void showStatusPop() {
        int width = mRbOilStatus.getWidth();
        // The width is twice the unit field's width, and the true flag makes the window focusable
        // from creation.
        m_StatusPopupWindow = new PopupWindow(category_popView, width + width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty background drawable is set together with outside-touchable so that taps outside
        // the popup dismiss it.
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);//popwindow点击外部，消失
        m_StatusPopupWindow.setOutsideTouchable(true);//popwindow点击外部，消失
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);//设置动画
        // Only on Android N (API 24) is the popup placed with showAtLocation: x is DeviceMgr's
        // inner width minus 285, and y is just below the field's position in the window; other
        // versions use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus, Gravity.NO_GRAVITY, DeviceMgr.getAppInnerWidth(this) - 285, location[1] + mRbOilStatus.getHeight() + 0);
        } else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus);
        }
        m_StatusPopupWindow.update();
        // Any dismissal, whether by an outside tap, the back key or closeStatusPopWindow, resets
        // isClickedType so the next tap opens the popup again.
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
            }
        });
    }

    /**
     * Acts as a toggle: a tap while closed sets the flag and opens the popup, a tap while open
     * closes it, and the dismiss listener then clears the flag.
     */
    private void level() {
        if (!isClickedType) {
            isClickedType = true;
            showStatusPop();
        } else {
            closeStatusPopWindow();
        }

    }

    /**
     * Returns quietly if no popup has been created yet, and only dismisses one that is showing.
     */
    private void closeStatusPopWindow() {
        if (m_StatusPopupWindow == null) {
            return;
        }
        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
        }
    }

    /**
     * Station and login IDs come from AppSpMgr; if the bean's fillter() result has bFilterFlag
     * false, no request is sent.
     */
    private void requestMarketSort(int op_code) {
        MarketSortRequestBean param = new MarketSortRequestBean();
        param.stationid = AppSpMgr.getInstance().getStationId();  //对应接口站点编号StationID
        param.loginid = AppSpMgr.getInstance().getLoginId();//对应接口登录编号LoginID
        if (!param.fillter().bFilterFlag) {
            return;
        }
        // The activity is passed as the callback target, so results come back to onFinish or
        // onRequestErr carrying this op_code.
        MarketSortRequest request = new MarketSortRequest(PublicMgr.getInstance().getNetQueue(), this, param, "manage_login", op_code);
        request.run();
    }

    @Override
    public void onFinish(final String actionName, final int op_code, final Object response) {
        // Only MANAGE_ACCOUNT_CODE is handled; other codes get only the base handling.
        super.onFinish(actionName, op_code, response);
        switch (op_code) {
            case MANAGE_ACCOUNT_CODE:
                refreshUI(response);
                break;
        }
    }

    private void refreshUI(Object obj) {
        // Null content or an empty list leaves list as it was, which is the empty list from
        // initView unless an earlier response filled it.
        MarketSortR result = (MarketSortR) obj;
        if (result.getContent() == null) {
            return;
        }
        if (result.getContent().getList() == null || result.getContent().getList().size() == 0) {
            return;
        } else {
            list = result.getContent().getList();
        }
    }

    @Override
    public boolean onRequestErr(String tag, int what, int statusCode, String errDesc) {
        // Returns false after the base handling; after a failure list stays empty, so no sort
        // number is rejected as a duplicate.
        super.onRequestErr(tag, what, statusCode, errDesc);
        return false;
    }

}
