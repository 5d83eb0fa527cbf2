/*
 * Collects the fields of a refuelling promotion (name, sort order, start and end dates, threshold
 * amount, gift amount, a doubling flag and a unit type) and checks them when the next-step button
 * is tapped. Once every check passes, it sends them as string extras to MarketTermActivity. On
 * start it requests the sort values already used for this station and login, and onFinish stores
 * them in list so that a repeated sort is rejected. The unit picker is a popup list whose open
 * state is tracked by isClickedType; the chosen row sets both the label text and type.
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

public class GiveMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleNameTxt;
    private RelativeLayout mSearchLayout, mBackLayout;
    private Button mNextStepBtn;
    private EditText mMarketName, mMarketSort, mAddMoney, mGiveMoney;
    private TextView beginTimeTv, endTimeTv, mRbOilStatus;
    /**
     * list holds the sort values returned by the server and starts empty; stringList holds the two
     * unit labels shown in the popup, by row index.
     */
    private List<String> list, stringList;

    /**
     * marketDouble and type start as "0" and "8", so a submit that never touches the checkbox or
     * the picker still sends both values.
     */
    private String marketName, marketFull, marketGive, marketSort, marketDouble = "0", startDate, endDate, type = "8";
    /**
     * Request code that onFinish matches to recognise the sort-list response.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;

    private CheckBox mDoubleCh;

    private MarketTypeAdapter marketTypeAdapter;
    private PopupWindow m_StatusPopupWindow;
    /**
     * True while the popup is meant to be open; level() sets it and the dismiss listener clears
     * it.
     */
    private boolean isClickedType;
    private View category_popView;
    private ListView m_StatusLView;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_give_money, container, false);
    }


    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        // Order matters: row 0 maps to type "8" and row 1 to type "9" in the item click handler.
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
        mGiveMoney = (EditText) getViewById(R.id.song_jin_money);

        beginTimeTv = (TextView) getViewById(R.id.tv_begin_time);
        endTimeTv = (TextView) getViewById(R.id.tv_end_time);
        mDoubleCh = (CheckBox) getViewById(R.id.fan_bei_yes_no);

        //状态类型
        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        m_StatusLView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);

        // The adapter starts with row 0 marked, which matches the default type "8".
        if (marketTypeAdapter == null) {
            marketTypeAdapter = new MarketTypeAdapter(this);
            m_StatusLView.setAdapter(marketTypeAdapter);
            marketTypeAdapter.setClicked(true, 0);
        }

        // Input filters from PricePointUtils are applied to the sort field and the gift amount
        // field.
        PricePointUtils.setLimitSort(mMarketSort);
        PricePointUtils.setTwoPoint(mGiveMoney);

    }


    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        // marketDouble mirrors the checkbox as "1" or "0" and is read only at submit.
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
            public void onClick(View view) {
                // stringList is filled in initView, so the else branch runs; even in the disabled
                // branch, level() is still called.
                if (null == stringList || stringList.size() == 0) {
                    mRbOilStatus.setEnabled(false);
                } else {
                    mRbOilStatus.setEnabled(true);
                    // The adapter's rows are reset from stringList on each tap, before the popup
                    // opens or closes.
                    marketTypeAdapter.setTypes(stringList);
                }
                level();
            }

        });

        m_StatusLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                marketTypeAdapter.setClicked(true, position);
                // Dismissing the popup fires its dismiss listener, which clears isClickedType, so
                // the next tap on the label opens it again.
                closeStatusPopWindow();
                mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilStatus.setText(stringList.get(position));
                // The type is the row index plus 8. The first row gives "8" and the second gives
                // "9"; submit compares against "8".
                type = String.valueOf(position + 8);
            }
        });


    }

    @Override
    protected void processLogic() {
        // With no connection, no request is sent, list stays empty and the duplicate-sort check
        // below is skipped.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View v) {
        // Built for every click but only filled and used by the submit branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;

            case R.id.btn_paycost_search:
                // Each check shows a toast and returns early. The order is: name, special
                // characters, sort, duplicate sort, start, end, date order, threshold, non-zero
                // threshold, gift, then gift against threshold.
                marketName = mMarketName.getText().toString().trim();
                if (TextUtils.isEmpty(marketName)) {
                    ToastUtils.showToast(this, "请输入活动名称", Toast.LENGTH_SHORT);
                    return;
                } else {
                    if (StringUtils.isSpecialChar(marketName)) {
                        ToastUtils.showToast(this, "名称不能包含特殊字符", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                marketSort = mMarketSort.getText().toString().trim();
                if (TextUtils.isEmpty(marketSort)) {
                    ToastUtils.showToast(this, "请输入活动排序", Toast.LENGTH_SHORT);
                    return;
                }

                // This is an exact string match against the server values, so "1" and "01" count
                // as different sorts.
                if (null != list && list.size() != 0) {
                    if (list.contains(marketSort)) {
                        ToastUtils.showToast(this, "活动排序已存在，请重新输入", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                startDate = beginTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtils.showToast(this, "请输入开始时间", Toast.LENGTH_SHORT);
                    return;
                }

                endDate = endTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(endDate)) {
                    ToastUtils.showToast(this, "请输入结束时间", Toast.LENGTH_SHORT);
                    return;
                }

                //结束时间不能早于开始时间
                if ((DateTimeUtil.getChangeTime(endDate) - DateTimeUtil.getChangeTime(startDate)) < 0) {
                    ToastUtils.showToast(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }

                marketFull = mAddMoney.getText().toString().trim();
                if (TextUtils.isEmpty(marketFull)) {
                    ToastUtils.showToast(this, "请输入金额或升数", Toast.LENGTH_SHORT);
                    return;
                }

                // The parsed value is compared, so "0" and "0.00" are both rejected.
                if (Double.parseDouble(marketFull) == 0) {
                    ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }

                marketGive = mGiveMoney.getText().toString().trim();
                if (TextUtils.isEmpty(marketGive)) {
                    ToastUtils.showToast(this, "请输入赠送金额", Toast.LENGTH_SHORT);
                    return;
                }

                // The gift-to-threshold check applies only with the first unit (type "8"). For
                // example, full 100 and give 120 is rejected, while with type "9" any gift passes.
                // If parsing fails, the exception is printed and submission continues.
                if (type.equals("8")) {
                    try {
                        double give = Double.parseDouble(marketGive);
                        double full = Double.parseDouble(marketFull);
                        if (give > full) {
                            ToastUtils.showToast(this, "赠送金额不能大于加油金额", Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Every value is passed as a String under a key starting with "str_", including
                // marketDouble and type.
                intent.setClass(this, MarketTermActivity.class);
                intent.putExtra("str_marketName", marketName);
                intent.putExtra("str_marketSort", marketSort);
                intent.putExtra("str_startDate", startDate);
                intent.putExtra("str_endDate", endDate);
                intent.putExtra("str_marketFull", marketFull);
                intent.putExtra("str_marketGive", marketGive);
                intent.putExtra("str_marketDouble", marketDouble);
                intent.putExtra("str_type", type);
                startActivity(intent);
                break;

            case R.id.tv_begin_time:
                // Hides the keyboard, using mMarketSort as the anchor, before the date picker
                // appears.
                InputMethodUtil.closeInputMethod(this, mMarketSort);
                String beginTime = beginTimeTv.getText().toString().trim();
                // The picker receives the target TextView and its current text.
                PickerViewUtils pickerViewUtils = new PickerViewUtils(this, beginTimeTv, beginTime);
                pickerViewUtils.PickerYear();
                break;
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(this, mMarketSort);
                String endTime2 = endTimeTv.getText().toString().trim();
                PickerViewUtils pickerViewUtils1 = new PickerViewUtils(this, endTimeTv, endTime2);
                pickerViewUtils1.PickerYear();
                break;
        }
    }


    private void showStatusPop() {
        // The popup is twice the label's width; for example, a 120px label gives a 240px popup.
        int width = mRbOilStatus.getWidth();
        m_StatusPopupWindow = new PopupWindow(category_popView, width + width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 alone, the popup is placed by window coordinates: x is the app's inner width
        // minus 285, and y is the label's top plus its height. Other versions anchor it as a
        // drop-down under the label.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus, Gravity.NO_GRAVITY, DeviceMgr.getAppInnerWidth(this) - 285,
                    location[1] + mRbOilStatus.getHeight() + 0);
        } else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus);
        }
        m_StatusPopupWindow.update();
        // Registered on each new popup, so every dismissal (outside touch, back, or item pick)
        // clears isClickedType.
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
            }
        });
    }

    /**
     * Toggles the popup: the first tap shows it, a tap while isClickedType is set closes it.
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
     * Returns quietly if no popup has been built yet, and only dismisses one that is showing.
     */
    private void closeStatusPopWindow() {
        if (null == m_StatusPopupWindow) {
            return;
        } else if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
        }
    }

    /**
     * 校验
     *
     * @param requestCode
     */
    private void requestMarketSort(int requestCode) {
        // Station and login ids come from AppSpMgr; if fillter() reports the bean as not valid, no
        // request is sent and list stays empty.
        MarketSortRequestBean paramsBean = new MarketSortRequestBean();
        paramsBean.stationid = AppSpMgr.getInstance().getStationId();
        paramsBean.loginid = AppSpMgr.getInstance().getLoginId();
        if (!paramsBean.fillter().bFilterFlag) {
            return;
        }
        // The response comes back through onFinish carrying requestCode, which is
        // MANAGE_ACCOUNT_CODE from processLogic.
        MarketSortRequest request = new MarketSortRequest(PublicMgr.getInstance().getNetQueue(),
                this, paramsBean, "manage_login", requestCode);
        request.run();
    }


    @Override
    public void onFinish(String mark, int requestCode, Object resultObj) {
        super.onFinish(mark, requestCode, resultObj);
        // Only the sort-list response is handled here.
        if (requestCode == MANAGE_ACCOUNT_CODE) {
            refreshUI(resultObj);
        }
    }

    private void refreshUI(Object resultObj) {
        // Assumes the result object is a MarketSortR.
        MarketSortR result = (MarketSortR) resultObj;
        if (null == result.getContent()) {
            return;
        } else {
            // A null or empty server list leaves the earlier list unchanged instead of clearing
            // it.
            if (null == result.getContent().getList() || result.getContent().getList().size() == 0) {
                return;
            } else {
                list = result.getContent().getList();
            }
        }
    }


    @Override
    public boolean onRequestErr(String mark, int requestCode, int errorCode, String msg) {
        // Adds nothing beyond the base handling; after an error, list stays as it was, so the
        // duplicate-sort check may be skipped.
        super.onRequestErr(mark, requestCode, errorCode, msg);
        return false;
    }


}
