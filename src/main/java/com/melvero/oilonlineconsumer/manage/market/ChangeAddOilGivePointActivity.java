/*
 * Lets the user edit an existing promotion that gives points for a fuel purchase, then passes the
 * edited values on to ChangeMarketTermActivity. initView reads the promotion bean from the
 * launching intent, and initUi fills the form from it, scaling the stored threshold by its unit.
 * processLogic asks the server which sort values are already in use, and refreshUI keeps them in
 * list for the duplicate check. A tap on the next button validates the fields in a fixed order and
 * forwards them as extras. The fields type, marketDouble, list and isClickedType are shared
 * between the listeners and are changed in place, so each value reflects the user's latest choice.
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
 * 更改加油满送活动
 */

public class ChangeAddOilGivePointActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleNameTxt;//标题名称
    private RelativeLayout mSearchLayout;//搜索框布局
    private RelativeLayout mBackLayout;//返回箭头
    private Button mNextStepBtn;//下一步
    /**
     * Unit selector showing 元 or 升; tapping it opens a popup list, and the chosen position sets
     * type.
     */
    private TextView mRbOilStatus;
    private EditText mMarketName;//加油名称
    private EditText mMarketSort;//活动排序
    private EditText mAddMoney;//加满金额
    private EditText mGivePoint;//赠送积分
    private TextView beginTimeTv;//开始时间
    private TextView endTimeTv;//结束时间
    private CheckBox mDoublech;//是否翻倍 0否1是
    /**
     * Kept in step with mDoublech by initUi and by the checkbox's click listener, and sent on as
     * str_marketDouble.
     */
    private String marketDouble = "0";//是否翻倍 0否1是 默认0
    private String marketName;
    private String marketSort;
    private String marketFull;
    private String marketGive;
    private String startDate;
    private String endDate;
    /**
     * Popup content is inflated once in initView and reused by every PopupWindow that
     * showStatusPop creates.
     */
    private View category_popView;
    private ListView m_StatuslView;
    private MarketTypeAdapter marketTypeAdapter;
    /**
     * Derived from the popup position as position + 1, so index 0 gives "1" and index 1 gives "2".
     */
    private String type = "1";//金额单位 1:元,2:升 默认1
    private PopupWindow m_StatusPopupWindow;

    /**
     * Set to true by level when the popup opens; reset in onDismiss, so a dismissal from an
     * outside touch also clears it.
     */
    private boolean isClickedType;//标识列表是否弹出
    /**
     * Request code passed to MarketSortRequest and matched in onFinish to route the response to
     * refreshUI.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;
    /**
     * The promotion's own sort value from the bean; refreshUI removes it from list so that keeping
     * the current sort is not flagged as a duplicate.
     */
    private String sort = "";
    /**
     * Starts empty, so the duplicate check is skipped until a non-empty server list arrives
     * through refreshUI.
     */
    private List<String> list;
    /**
     * The order here must match the type codes, because the selected position plus one becomes
     * type.
     */
    private List<String> stringList;//金额单位列表
    /**
     * Read by initUi without a null check, so the launching intent must carry a MarketDetailBean
     * under key_market.
     */
    private MarketDetailBean marketDetailBean;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_change_add_oil_give_point, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        //获取传递的值
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getSerializable returns a deserialized object, so any change to marketDetailBean
            // here does not reach the caller's instance.
            marketDetailBean = (MarketDetailBean) bundle.getSerializable("key_market");
        }

        list = new ArrayList<>();
        stringList = new ArrayList<>();
        stringList.add("元");
        stringList.add("升");

        mTitleNameTxt = getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("加油促销");
        mSearchLayout.setVisibility(View.INVISIBLE);

        mNextStepBtn = getViewById(R.id.btn_paycost_search);
        mRbOilStatus = getViewById(R.id.rb_member_pay_status);
        mMarketName = getViewById(R.id.et_market_name);
        mMarketSort = getViewById(R.id.et_market_sort);
        mAddMoney = getViewById(R.id.et_add_oil_money);
        mGivePoint = getViewById(R.id.song_ji_fen);
        beginTimeTv = getViewById(R.id.tv_begin_time);
        endTimeTv = getViewById(R.id.tv_end_time);
        mDoublech = getViewById(R.id.fan_bei_yes_no);

        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        m_StatuslView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        if (marketTypeAdapter == null) {
            marketTypeAdapter = new MarketTypeAdapter(this);
            m_StatuslView.setAdapter(marketTypeAdapter);
            // Highlights the first entry (元) by default; initUi moves the highlight to index 1
            // when the stored unit is 升.
            marketTypeAdapter.setClicked(true, 0);
        }
        // This must run before initUi so the sort input limit is in place before the stored sort
        // is shown.
        PricePointUtils.setLimitSort(mMarketSort);//排序输入限制
        initUi();
    }

    /**
     * Copies the bean into the form, skipping any empty field so the layout defaults stay in
     * place.
     */
    private void initUi() {
        if (!TextUtils.isEmpty(marketDetailBean.getName())) mMarketName.setText(marketDetailBean.getName());
        if (!TextUtils.isEmpty(marketDetailBean.getSort())) {
            // Stored before any user edits so refreshUI can remove this value from the server's
            // list of sorts in use.
            sort = marketDetailBean.getSort();
            mMarketSort.setText(marketDetailBean.getSort());
        }
        if (!TextUtils.isEmpty(marketDetailBean.getStartdate())) {
            //将时间戳转化成时间后显示在textview上面
            beginTimeTv.setText(DateTimeUtil.getTime(marketDetailBean.getStartdate(), 1));
        }
        if (!TextUtils.isEmpty(marketDetailBean.getEndate())) {
            //将时间戳转化成时间后显示在textview上面
            endTimeTv.setText(DateTimeUtil.getTime(marketDetailBean.getEndate(), 1));
        }
        // The unit and threshold are applied only when both are present; a type other than "1" or
        // "2" leaves type at "1" and marketFull unset, so the amount field stays empty.
        if (!TextUtils.isEmpty(marketDetailBean.getType()) && !TextUtils.isEmpty(marketDetailBean.getFull())) {
            if (marketDetailBean.getType().equals("1")) {//元
                type = "1";
                //元 数字/100
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "100", 0);
            } else if (marketDetailBean.getType().equals("2")) {//升
                type = "2";
                //升 数字/1000
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "1000", 0);
                mRbOilStatus.setText("升");
                marketTypeAdapter.setClicked(true, 1);
            }
            if (!TextUtils.isEmpty(marketFull)) mAddMoney.setText(marketFull);
            // The give value is filled only inside this branch, so a bean with no type or no full
            // shows no points either.
            if (!TextUtils.isEmpty(marketDetailBean.getGive())) mGivePoint.setText(marketDetailBean.getGive());
        }

        // Only "0" and "1" are handled; any other value leaves the checkbox as inflated and
        // marketDouble at its default of "0".
        if (!TextUtils.isEmpty(marketDetailBean.getIs_double())) {
            switch (marketDetailBean.getIs_double()) {//0否 1是
                case "1":
                    mDoublech.setChecked(true);
                    marketDouble = "1";
                    break;
                case "0":
                    mDoublech.setChecked(false);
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
        mDoublech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when onClick runs, so the flag follows the
                // tick.
                if (mDoublech.isChecked()) {
                    marketDouble = "1";
                } else {
                    marketDouble = "0";
                }
            }
        });
        mRbOilStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is given the unit list on every tap, right before the popup is
                // toggled.
                if (stringList == null || stringList.size() == 0) {
                    mRbOilStatus.setEnabled(false);
                } else {
                    mRbOilStatus.setEnabled(true);
                    marketTypeAdapter.setTypes(stringList);
                }
                level();
            }
        });
        m_StatuslView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is updated before the popup is dismissed, so reopening the popup
                // shows the new highlight.
                marketTypeAdapter.setClicked(true, position);
                closeStatusPopWindow();
                mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilStatus.setText(stringList.get(position));
                // Example: tapping the second row (position 1) sets type to "2", which means
                // liters.
                type = String.valueOf((position + 1));
            }
        });
    }

    @Override
    protected void processLogic() {
        // With no connection the sort list is never fetched, so list stays empty and any sort
        // value passes the duplicate check.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout://返回键
                this.finish();
                break;
            case R.id.btn_paycost_search:
                // Checks run in this order and stop at the first failure, showing its toast and
                // returning: name, special characters, sort, duplicate sort, start, end, date
                // order, amount, non-zero amount, points.
                marketName = mMarketName.getText().toString().trim();
                if (TextUtils.isEmpty(marketName)) {
                    ToastUtils.showToast(this, "请输入活动名称", Toast.LENGTH_SHORT);
                    return;
                }
                //去特殊字符
                if (StringUtils.isSpecialChar(marketName)) {
                    ToastUtils.showToast(this, "名称不能包含特殊字符", Toast.LENGTH_SHORT);
                    return;
                }
                marketSort = mMarketSort.getText().toString().trim();
                if (TextUtils.isEmpty(marketSort)) {
                    ToastUtils.showToast(this, "请输入活动排序", Toast.LENGTH_SHORT);
                    return;
                } else {
                    //若排序与已有的排序重复则提醒
                    if (list != null && list.size() != 0 && list.contains(marketSort)) {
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
                //判断开始时间和结束时间--结束时间不能小于开始时间
                if (DateTimeUtil.getChangeTime(endDate) - DateTimeUtil.getChangeTime(startDate) < 0) {
                    ToastUtils.showToast(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                marketFull = mAddMoney.getText().toString().trim();
                if (TextUtils.isEmpty(marketFull)) {
                    ToastUtils.showToast(this, "请输入金额或升数", Toast.LENGTH_SHORT);
                    return;
                }
                // The comparison is numeric, so an entry such as "0.00" is rejected as well as
                // "0".
                if (Double.parseDouble(marketFull) == 0) {
                    ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }
                marketGive = mGivePoint.getText().toString().trim();
                if (TextUtils.isEmpty(marketGive)) {
                    ToastUtils.showToast(this, "请输入赠送积分", Toast.LENGTH_SHORT);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_market", marketDetailBean);
                intent.setClass(this, ChangeMarketTermActivity.class);
                intent.putExtras(bundle);
                // The promotion id is copied unchanged from the intent that opened this screen.
                intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));//活动id
                intent.putExtra("str_marketName", marketName);//活动名称
                intent.putExtra("str_marketSort", marketSort);//活动排序
                intent.putExtra("str_startDate", startDate);//开始时间
                intent.putExtra("str_endDate", endDate);//结束时间
                // Sent exactly as typed in the chosen unit, without the scaling that initUi
                // applied when loading.
                intent.putExtra("str_marketFull", marketFull);//满金额或升
                intent.putExtra("str_marketGive", marketGive);//赠送积分
                intent.putExtra("str_marketDouble", marketDouble);//是否翻倍 0否1是
                intent.putExtra("str_type", type);//金额单位 1:元,2:升 默认1
                startActivity(intent);
                break;
            case R.id.tv_begin_time:
                // The soft keyboard is closed before the picker opens; the picker gets the current
                // text as its starting value.
                InputMethodUtil.closeInputMethod(this, mMarketSort);
                String begainTime = beginTimeTv.getText().toString().trim();
                new PickerViewUtils(this, beginTimeTv, begainTime).PickerYear();
                break;
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(this, mMarketSort);
                String endTime = endTimeTv.getText().toString().trim();
                new PickerViewUtils(this, endTimeTv, endTime).PickerYear();
                break;
        }
    }

    /**
     * 显示下拉框
     */
    private void showStatusPop() {
        // The popup is made twice as wide as the unit selector it hangs from.
        int width = mRbOilStatus.getWidth();
        //PopupWindow 设置宽高
        m_StatusPopupWindow = new PopupWindow(category_popView, width + width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //点击空白处时，隐藏掉pop窗口
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        //设置动画
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        //弹窗位置设置
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            //通过控件的getLocationInWindow(location)方法获得控件在当前窗口中的绝对位置，放在一个int[2]数组中
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus, Gravity.NO_GRAVITY, DeviceMgr.getAppInnerWidth(this) - 285, location[1] + mRbOilStatus.getHeight() + 0);
        } else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus);
        }
        m_StatusPopupWindow.update();
        // Because dismiss() triggers this listener, closing the popup through closeStatusPopWindow
        // also resets isClickedType.
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
            }
        });
    }

    /**
     * 切换下拉框的显示状态
     */
    private void level() {
        // Each selector tap either opens a new popup or closes the open one, depending on
        // isClickedType.
        if (!isClickedType) {
            isClickedType = true;
            showStatusPop();
        } else {
            closeStatusPopWindow();
        }
    }

    /**
     * 关闭金额单位下拉框
     */
    private void closeStatusPopWindow() {
        // Safe to call before the popup has ever been shown, and safe to call again after it is
        // already closed.
        if (m_StatusPopupWindow == null) {
            return;
        }
        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
        }
    }

    /**
     * 销售活动-加油促销（加油，优惠券）是否设置相同排序
     */
    private void requestMarketSort(int rsqCode) {
        MarketSortRequestBean sqBean = new MarketSortRequestBean();
        sqBean.stationid = AppSpMgr.getInstance().getStationId();
        sqBean.loginid = AppSpMgr.getInstance().getLoginId();

        // If the filter flag is false, no request is sent and list keeps its current contents.
        if (!sqBean.fillter().bFilterFlag) {
            return;
        }
        // The response comes back through onFinish, tagged with rsqCode.
        MarketSortRequest request = new MarketSortRequest(PublicMgr.getInstance().getNetQueue(), this, sqBean, "manage_login", rsqCode);
        request.run();
    }

    /**
     * 销售活动-加油促销（加油，优惠券）是否设置相同排序  返回值
     */
    @Override
    public void onFinish(String tag, int requestCode, Object rspObj) {
        // super.onFinish runs first for every response, whatever its request code.
        super.onFinish(tag, requestCode, rspObj);
        switch (requestCode) {
            // Only the sort-list response is handled. Any other request code is ignored.
            case MANAGE_ACCOUNT_CODE:
                refreshUI(rspObj);
                break;
            default:
                break;
        }
    }

    /**
     * 销售活动-加油促销（加油，优惠券）是否设置相同排序  返回值
     */
    private void refreshUI(Object object) {
        // The cast assumes that MANAGE_ACCOUNT_CODE responses always carry a MarketSortR.
        MarketSortR mRsp = (MarketSortR) object;
        //获取是否有相同排序值 数据
        if (mRsp.getContent() == null) {
            return;
        }
        if (mRsp.getContent().getList() != null && mRsp.getContent().getList().size() != 0) {
            // The server's list object is used directly and then changed in place by the remove
            // call below.
            list = mRsp.getContent().getList();
            // List.remove(Object) removes only the first entry equal to sort, so a value that
            // occurs twice stays in the list once; if sort is not in the list, it is left
            // unchanged.
            list.remove(sort);//移除当前排序
        } else {
            // An empty or null list leaves the previous list as it was.
            return;
        }
    }

    /**
     * 网络请求失败时的回调
     */
    @Override
    public boolean onRequestErr(String tag, int requestCode, int errCode, String errorMsg) {
        // Error handling is left to the base class; this override adds nothing beyond returning
        // false.
        super.onRequestErr(tag, requestCode, errCode, errorMsg);
        return false;
    }
}
