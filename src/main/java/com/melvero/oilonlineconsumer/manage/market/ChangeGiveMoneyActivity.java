/*
 * Edits an existing fuel promotion. The activity reads the MarketDetailBean passed under
 * "key_market" and prefills the name, sort, dates, amounts, double flag and the yuan/litre unit.
 * It also fetches the sort values already used at the station. The user picks the unit from a
 * popup list and the dates from a picker. Pressing next checks the fields in order and forwards
 * them as extras to ChangeMarketTermActivity. The fields list, sort, type and marketDouble are
 * shared between the prefill, the click handlers and the network callback.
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
import com.melvero.oilonlineconsumer.manage.market.bean.MarketDetailBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequestBean;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油促销界面
 **/
public class ChangeGiveMoneyActivity extends BaseActivity implements View.OnClickListener {

    //初始化View
    private TextView mTitleNameTxt;
    /**
     * mSearchLayout is only hidden in initView; mBackLayout closes the screen through onClick.
     */
    private RelativeLayout mSearchLayout, mBackLayout;
    /**
     * Shows the current unit label; tapping it opens or closes the unit popup through level().
     */
    private TextView mRbOilStatus;
    private Button mNextStepBtn;

    // 修改活动名称
    private EditText mMarketName;
    // 修改活动排序
    private EditText mMarketSort;
    // 开始时间
    private TextView beginTimeTv;
    // 结束时间
    private TextView endTimeTv;
    // 加油金额
    private EditText mAddMoney;
    // 赠送金额
    private EditText mGiveMoney;
    // 是否翻倍
    private CheckBox mDoubleCh;

    /************************ 元、升状态列表 *************************/
    private PopupWindow m_StatusPopupWindow;
    /**
     * Inflated once in initView and reused as the content of every PopupWindow that showStatusPop
     * creates.
     */
    private View category_popView;
    private ListView m_StatusLView;
    private MarketTypeAdapter marketTypeAdapter;

    /**
     * True while the unit popup is treated as open: level() sets it and the popup's dismiss
     * listener clears it, so the tap after an outside-touch dismissal opens the popup again.
     */
    private boolean isClickedType;
    /**
     * Sort values used by other promotions, as returned by refreshUI with this promotion's own
     * sort removed; it stays empty until that response arrives, and while empty the duplicate
     * check in onClick lets any sort through.
     */
    private List<String> list;
    /**
     * Unit labels where index 0 is yuan and 1 is litre, so a list position plus 8 gives the type
     * code "8" or "9".
     */
    private List<String> stringList;
    /**
     * Request code passed to the sort request and matched in onFinish to route its response to
     * refreshUI.
     */
    private final int MANAGE_ACCOUNT_CODE = 302; // 排序请求网络


    // 市场营销详情
    private MarketDetailBean marketDetailBean;

    // 修改之后的数据
    private String marketName;// 活动名称
    private String marketSort;// 活动排序
    private String startDate;// 开始时间
    private String endDate;// 结束时间
    private String marketFull;// 加油金额
    private String marketGive;// 赠送金额
    /**
     * Kept in step with the checkbox by initUi and by the checkbox listener; forwarded as
     * "str_marketDouble".
     */
    private String marketDouble = "0";// 是否翻倍,0否,1是

    /**
     * Stays "8" unless initUi reads type "9" or the user picks the second popup entry.
     */
    private String type = "8";// 8，元 9，升，与添加活动类型一致 默认赋值8,元

    /**
     * Removed from the fetched list in refreshUI, so keeping this promotion's own sort is not
     * reported as a duplicate.
     */
    private String sort = "";// 当前活动原有的排序

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_change_give_money, container, false);
    }

    @Override
    protected void initView() {
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        // With no extras marketDetailBean stays null, and initUi reads it right after.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            marketDetailBean = (MarketDetailBean) extras.getSerializable("key_market");
        }


        // Created empty here so the duplicate check in onClick can run before the sort response
        // arrives.
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        stringList.add("元");
        stringList.add("升");

        // 初始化头部
        mTitleNameTxt = getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("加油促销");
        mSearchLayout.setVisibility(View.INVISIBLE);

        // 初始化控件
        mNextStepBtn = getViewById(R.id.btn_paycost_search);
        mRbOilStatus = getViewById(R.id.rb_member_pay_status);
        mMarketName = getViewById(R.id.et_market_name);
        mMarketSort = getViewById(R.id.et_market_sort);
        mAddMoney = getViewById(R.id.et_add_oil_money);
        mGiveMoney = getViewById(R.id.song_jin_money);
        beginTimeTv = getViewById(R.id.tv_begin_time);
        endTimeTv = getViewById(R.id.tv_end_time);
        mDoubleCh = getViewById(R.id.fan_bei_yes_no);

        // 初始化状态列表
        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        m_StatusLView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        // Preselects row 0 (yuan) so the popup highlight matches the default type "8"; initUi may
        // move it to row 1.
        if (marketTypeAdapter == null) {
            marketTypeAdapter = new MarketTypeAdapter(this);
            m_StatusLView.setAdapter(marketTypeAdapter);
            // 默认选择,状态（元）
            marketTypeAdapter.setClicked(true, 0);
        }
        // 限制输入的排序
        PricePointUtils.setLimitSort(mMarketSort);
        // 限制输入的价格为两位小数
        PricePointUtils.setTwoPoint(mGiveMoney);

        initUi();
    }

    /**
     * Copies the bean into the form, showing a field only when its stored value is non-empty; the
     * sort is also saved in sort for the duplicate check.
     */
    private void initUi() {
        if (!TextUtils.isEmpty(marketDetailBean.getName())) {
            mMarketName.setText(marketDetailBean.getName());
        }
        if (!TextUtils.isEmpty(marketDetailBean.getSort())) {
            sort = marketDetailBean.getSort();
            mMarketSort.setText(marketDetailBean.getSort());
        }
        if (!TextUtils.isEmpty(marketDetailBean.getStartdate())) {
            beginTimeTv.setText(DateTimeUtil.getTime(marketDetailBean.getStartdate(), 1));
        }
        if (!TextUtils.isEmpty(marketDetailBean.getEndate())) {
            endTimeTv.setText(DateTimeUtil.getTime(marketDetailBean.getEndate(), 1));
        }
        // The amounts are shown only when both type and full are set; a type other than "8" or "9"
        // leaves the amount fields empty and type at "8".
        if (!TextUtils.isEmpty(marketDetailBean.getType()) && !TextUtils.isEmpty(marketDetailBean.getFull())) {
            if (marketDetailBean.getType().equals("8")) {
                type = "8";
                // The give value goes through ArithmeticUtils.div with "100" and 2 decimal places,
                // and full with "100" and 0 places; for example, stored values 250 and 5000 would
                // show as 2.50 and 50.
                marketGive = ArithmeticUtils.div(marketDetailBean.getGive(), "100", 2);
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "100", 0);
            } else if (marketDetailBean.getType().equals("9")) {
                type = "9";
                marketGive = ArithmeticUtils.div(marketDetailBean.getGive(), "100", 2);
                // For litres the full value uses "1000" instead of "100", so a stored 20000 would
                // show as 20.
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "1000", 0);
                mRbOilStatus.setText("升");
                // Moves the popup highlight to row 1 to match the litre label.
                marketTypeAdapter.setClicked(true, 1);
            }
            if (!TextUtils.isEmpty(marketFull)) {
                mAddMoney.setText(marketFull);
            }
            if (!TextUtils.isEmpty(marketGive)) {
                mGiveMoney.setText(marketGive);
            }
        }
        // Values other than "0" or "1" leave the checkbox as laid out and marketDouble at "0".
        if (!TextUtils.isEmpty(marketDetailBean.getIs_double())) {
            switch (marketDetailBean.getIs_double()) {
                case "1":
                    mDoubleCh.setChecked(true);
                    marketDouble = "1";
                    break;
                case "0":
                    mDoubleCh.setChecked(false);
                    marketDouble = "0";
                    break;
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        // Runs after the checkbox has toggled, so isChecked() already gives the new state.
        mDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  点选当前复选框
                if (mDoubleCh.isChecked()) {
                    marketDouble = "1";
                } else {
                    marketDouble = "0";
                }
            }
        });
        // 元、升菜单选择
        mRbOilStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stringList always holds two labels here, so the else branch refills the adapter
                // with them before each toggle.
                if (stringList == null || stringList.size() == 0) {
                    // 元，升
                    mRbOilStatus.setEnabled(false);
                } else {
                    mRbOilStatus.setEnabled(true);
                    marketTypeAdapter.setTypes(stringList);
                }
                // Opens the popup if it is not marked open, otherwise closes it.
                level();
            }
        });


        // 元、升状态选择
        m_StatusLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the chosen row, closes the popup and shows its label; position 0
                // gives type "8" and 1 gives "9".
                marketTypeAdapter.setClicked(true, position);
                closeStatusPopWindow();
                mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilStatus.setText(stringList.get(position));
                // 9，升；8，元
                type = (position + 8) + "";
            }
        });
    }

    @Override
    protected void processLogic() {
        // With no connection the sort request is skipped and list stays empty.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // 请求网络进行排序
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View v) {
        // Only the next-button branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            // 退出当前界面
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            // 跳转下一步修改界面
            case R.id.btn_paycost_search:
                // 获取填写的数据
                // 活动名称
                marketName = mMarketName.getText().toString().trim();
                // Each check shows a toast and returns, so the first failing field stops the flow
                // and nothing is forwarded.
                if (TextUtils.isEmpty(marketName)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "请输入活动名称", Toast.LENGTH_SHORT);
                    return;
                } else if (StringUtils.isSpecialChar(marketName)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "名称不能包含特殊字符", Toast.LENGTH_SHORT);
                    return;
                }
                // 活动排序
                marketSort = mMarketSort.getText().toString().trim();
                if (TextUtils.isEmpty(marketSort)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "请输入活动排序", Toast.LENGTH_SHORT);
                    return;
                } else if (list != null && list.size() != 0) {
                    if (list.contains(marketSort)) {
                        ToastUtils.showToast(ChangeGiveMoneyActivity.this, "活动排序已存在，请重新输入", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // 活动开始时间
                startDate = beginTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "请输入开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                // 活动结束时间
                endDate = endTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(endDate)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "请输入结束时间", Toast.LENGTH_SHORT);
                    return;
                } else if (DateTimeUtil.getChangeTime(endDate) - DateTimeUtil.getChangeTime(startDate) < 0) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                // 加油金额
                marketFull = mAddMoney.getText().toString().trim();
                if (TextUtils.isEmpty(marketFull)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "请输入金额或升数", Toast.LENGTH_SHORT);
                    return;
                }
                // A zero amount is rejected.
                if (Double.parseDouble(marketFull) == 0) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }
                // 赠送金额
                marketGive = mGiveMoney.getText().toString().trim();
                if (TextUtils.isEmpty(marketGive)) {
                    ToastUtils.showToast(ChangeGiveMoneyActivity.this, "请输入赠送金额", Toast.LENGTH_SHORT);
                    return;
                } else {
                    // Give is compared with full only for yuan, since for litres full is a volume;
                    // if parsing fails the error is logged and the flow continues.
                    if (type.equals("8")) {
                        try {
                            if (Double.parseDouble(marketGive) > Double.parseDouble(marketFull)) {
                                ToastUtils.showToast(ChangeGiveMoneyActivity.this, "赠送金额不能大于加油金额", Toast.LENGTH_SHORT);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The unchanged bean travels with the edited values; the promotion id is copied
                // from this activity's own intent.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_market", marketDetailBean);
                intent.setClass(ChangeGiveMoneyActivity.this, ChangeMarketTermActivity.class);
                intent.putExtras(bundle);
                // 市场营销活动Id
                intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                // 活动名称
                intent.putExtra("str_marketName", marketName);
                // 活动排序
                intent.putExtra("str_marketSort", marketSort);
                // 活动开始时间
                intent.putExtra("str_startDate", startDate);
                // 活动结束时间
                intent.putExtra("str_endDate", endDate);
                // 加油金额
                intent.putExtra("str_marketFull", marketFull);
                // 赠送金额
                intent.putExtra("str_marketGive", marketGive);
                // 是否翻倍:0否,1是
                intent.putExtra("str_marketDouble", marketDouble);
                // 8，元 9，升，与添加活动类型一致
                intent.putExtra("str_type", type);
                // 修改下一页
                startActivity(intent);
                break;
            // 开始时间点
            case R.id.tv_begin_time:
                // Closes the keyboard that opened for the sort field before the date picker opens.
                InputMethodUtil.closeInputMethod(ChangeGiveMoneyActivity.this, mMarketSort);
                String startTime = beginTimeTv.getText().toString().trim();
                // The picker receives the target TextView and the field's current text.
                PickerViewUtils pv = new PickerViewUtils(this, beginTimeTv, startTime);
                pv.PickerYear();
                break;
            // 结束时间点
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(ChangeGiveMoneyActivity.this, mMarketSort);
                String endTime = endTimeTv.getText().toString().trim();
                PickerViewUtils pv1 = new PickerViewUtils(this, endTimeTv, endTime);
                pv1.PickerYear();
                break;
        }
    }

    /**
     * The popup is twice as wide as the unit label and focusable. It is touchable outside, so a
     * tap elsewhere dismisses it and the dismiss listener clears isClickedType. On API level N it
     * is placed with showAtLocation, at the app's inner width minus 285 horizontally and just
     * below the label vertically; other levels use showAsDropDown.
     */
    private void showStatusPop() {
        int statusWdith = mRbOilStatus.getWidth();
        m_StatusPopupWindow = new PopupWindow(category_popView, statusWdith + statusWdith, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus, Gravity.NO_GRAVITY, DeviceMgr.getAppInnerWidth(this) - 285, location[1] + mRbOilStatus.getHeight() + 0);
        } else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus);
        }
        m_StatusPopupWindow.update();
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
            }
        });
    }

    /**
     * Toggles the popup from the isClickedType flag; a second tap while it is shown closes it.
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
     * 关闭状态下拉框
     */
    private void closeStatusPopWindow() {
        // Before the first showStatusPop there is no popup, so there is nothing to close.
        if (m_StatusPopupWindow == null) {
            return;
        }
        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
        }
    }

    /**
     * 请求网络进行排序
     *
     * @param requestTag:不同的接口使用不同的请求码
     **/
    private void requestMarketSort(int requestTag) {
        // Station and login ids come from AppSpMgr; when the request bean's fillter() flag is
        // false no request is sent and list stays empty.
        MarketSortRequestBean sortRequestBean = new MarketSortRequestBean();
        sortRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        sortRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        if (!sortRequestBean.fillter().bFilterFlag)
            return;
        // requestTag is carried by the request so that onFinish can pick the handler by
        // requestType.
        MarketSortRequest request = new MarketSortRequest(PublicMgr.getInstance().getNetQueue(), this, sortRequestBean, "manage_login", requestTag);
        request.run();
    }

    @Override
    public void onFinish(String requestUrl, int requestType, Object object) {
        // The base class handles the response first; only the sort request code is routed further.
        super.onFinish(requestUrl, requestType, object);
        switch (requestType) {
            case MANAGE_ACCOUNT_CODE:// 排序
                refreshUI(object);
                break;
        }
    }

    private void refreshUI(Object object) {
        // A response with no content, or with a null or empty list, leaves the current list
        // unchanged.
        MarketSortR sortR = (MarketSortR) object;
        if (sortR.getContent() == null) {
            return;
        }
        if (sortR.getContent().getList() == null || sortR.getContent().getList().size() == 0) {
            return;
        } else {
            // The response list replaces the field, then one entry equal to this promotion's
            // original sort is removed.
            list = sortR.getContent().getList();
            list.remove(sort);
        }
    }

    @Override
    public boolean onRequestErr(String requestUrl, int requestType, int statusCode, String responseReason) {
        // Returns false after the base class has handled the error, and list is left as it was.
        super.onRequestErr(requestUrl, requestType, statusCode, responseReason);
        return false;
    }
}
