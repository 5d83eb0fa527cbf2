/*
 * Lets the user edit an existing refuelling promotion of one of three kinds: an amount-based
 * reduction, a litre-based reduction or a refuel discount. The promotion arrives as a
 * MarketDetailBean under the key_market extra, and initUi converts its stored numbers into the
 * form. The user can switch kinds through a popup list. Meanwhile processLogic asks the server for
 * the sort values already in use, and refreshUI keeps them in list minus this promotion's own
 * sort. The submit button checks the fields of the current kind, then forwards the typed values,
 * the bean and the incoming promotion id to ChangeMarketTermActivity. The field type, holding "3",
 * "4" or "7", decides which layout is shown, which fields are read and which checkbox gives the
 * doubling flag.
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
 * 加油返现
 */
public class ChangeAddOilGiveMoneyActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleNameTxt;
    private RelativeLayout mSearchLayout, mBackLayout;
    private TextView beginTimeTv, endTimeTv;
    private EditText mMarketName, mMarketSort, mAddMoney, mGivePoint, mSubtract, mAddMoneyZhe, mEnjoyZhe, mAddOilLitre;
    private Button mNextStepBtn;
    private RelativeLayout mManJianLayout, mSubtractLayout, mZheKouLayout;
    /**
     * True while the type popup is open: level sets it and the popup's dismiss listener clears it.
     * A tap on the type label therefore closes an open popup instead of opening another one.
     */
    private boolean isClickedType;
    private View category_popView;
    private PopupWindow m_StatusPopupWindow;
    /**
     * Sort values used by the station's other promotions, filled by refreshUI. It stays empty
     * until a non-empty reply arrives, and while it is empty the duplicate check in onClick passes
     * every sort.
     */
    private List<String> list;
    /**
     * Labels of the type popup. The item listener maps the picked index 0 to type 3, index 1 to
     * type 7 and index 2 to type 4, so this order must match that mapping.
     */
    private List<String> stringList;
    /**
     * Request code that ties the sort-list request to its reply in onFinish.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;
    private TextView mRbOilStatus;
    private MarketTypeAdapter marketTypeAdapter;
    private ListView m_StatusView;
    /**
     * Promotion being edited, read from the extras and forwarded unchanged to the next screen.
     */
    private MarketDetailBean marketDetailBean;
    private String marketName;
    private String marketSort;
    private String startDate;
    private String endDate;
    private String marketFull;
    private String marketGive;
    /**
     * Updated by mDoubleCh clicks, by mLitreDoubleCh clicks and by initUi, and set again on
     * submit from the box of the current type.
     */
    private String marketDouble = "0";
    private CheckBox mDoubleCh, mLitreDoubleCh;
    private int m_CurSearchType = 1;
    /**
     * Promotion kind code: "3", "4" or "7". It stays empty when the bean had no type or no full
     * value and the user has not picked a row yet.
     */
    private String type = "";
    /**
     * This promotion's original sort. refreshUI removes it from list, so keeping the same sort is
     * not reported as a duplicate.
     */
    private String sort = "";


    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated without being attached. The parent is passed only so its layout
        // params resolve, and the view is returned for the base activity to install.
        return layoutInflater.inflate(R.layout.activity_change_add_oil_give_money, viewGroup, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // The caller is expected to put the promotion under key_market, because initUi reads the
        // bean at the end of this method.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            marketDetailBean = (MarketDetailBean) bundle.getSerializable("key_market");
        }
        list = new ArrayList<>();

        stringList = new ArrayList<>();
        stringList.add("金额满减");
        stringList.add("升数满减");
        stringList.add("加油折扣");

        mTitleNameTxt = getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("加油促销");
        mSearchLayout.setVisibility(View.INVISIBLE);

        mManJianLayout = getViewById(R.id.rl_add_oil_jian);
        mSubtractLayout = getViewById(R.id.rl_litre_oil_jia);
        mZheKouLayout = getViewById(R.id.rl_add_oil_zhe);
        // Only the amount-reduction layout starts visible; initUi switches to another layout for
        // types 4 and 7.
        mSubtractLayout.setVisibility(View.GONE);
        mZheKouLayout.setVisibility(View.GONE);

        mNextStepBtn = getViewById(R.id.btn_paycost_search);
        mRbOilStatus = getViewById(R.id.rb_member_pay_status);
        mMarketName = getViewById(R.id.et_market_name);
        mMarketSort = getViewById(R.id.et_market_sort);
        mAddMoney = getViewById(R.id.et_add_oil_money);
        mGivePoint = getViewById(R.id.song_ji_fen);
        mAddMoneyZhe = getViewById(R.id.et_oil_money_zhe);
        mEnjoyZhe = getViewById(R.id.song_zhe_money);
        mAddOilLitre = getViewById(R.id.et_add_oil_litre);
        mSubtract = getViewById(R.id.et_subtract_money);
        beginTimeTv = getViewById(R.id.tv_begin_time);
        endTimeTv = getViewById(R.id.tv_end_time);
        mDoubleCh = getViewById(R.id.fan_bei_yes_no);
        mLitreDoubleCh = getViewById(R.id.fan_bei_litre);

        // The popup content is inflated once with no parent and reused by every popup that
        // showStatusPop creates.
        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        m_StatusView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);

        // The adapter starts with row 0 (amount reduction) marked; initUi moves the mark to row 2
        // for type 4 or row 1 for type 7.
        if (marketTypeAdapter == null) {
            marketTypeAdapter = new MarketTypeAdapter(this);
            m_StatusView.setAdapter(marketTypeAdapter);
            marketTypeAdapter.setClicked(true, 0);
        }

        //活动排序限制大小
        PricePointUtils.setLimitSort(mMarketSort);
        PricePointUtils.setTwoPoint(mSubtract);
        PricePointUtils.setTwoPoint(mGivePoint);
        initUi();
    }

    /**
     * 拼接UI
     */
    private void initUi() {
        // Each field is filled only when its stored value is non-empty, so a missing value leaves
        // the layout default in place.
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
        // Kind-specific fields are filled only when both type and full are present. Otherwise type
        // stays empty, and none of the kind branches in the submit checks applies.
        if (!TextUtils.isEmpty(marketDetailBean.getType()) && !TextUtils.isEmpty(marketDetailBean.getFull())) {
            // Type 3 keeps money in hundredths: full is divided by 100 with no decimals and give
            // by 100 with two, so full 10000 and give 550 show as 100 and 5.50. The amount layout
            // is still visible from initView, and the label and adapter keep their row 0 defaults.
            if (marketDetailBean.getType().equals("3")) {
                type = "3";
                mZheKouLayout.setVisibility(View.GONE);
                mSubtractLayout.setVisibility(View.GONE);
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "100", 0);
                if (!TextUtils.isEmpty(marketDetailBean.getGive())) {
                    marketGive = ArithmeticUtils.div(marketDetailBean.getGive(), "100", 2);
                }
                // Both fields are set together or not at all, so a missing give leaves the amount
                // field empty as well.
                if (!TextUtils.isEmpty(marketFull) && !TextUtils.isEmpty(marketGive)) {
                    mAddMoney.setText(marketFull);
                    mGivePoint.setText(marketGive);
                }
            } else if (marketDetailBean.getType().equals("4")) {
                type = "4";
                mManJianLayout.setVisibility(View.GONE);
                mSubtractLayout.setVisibility(View.GONE);
                mZheKouLayout.setVisibility(View.VISIBLE);
                // Full is divided by 100 as for type 3, and the discount by 10 to one decimal:
                // full 20000 shows as 200 and give 85 as 8.5.
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "100", 0);
                if (!TextUtils.isEmpty(marketFull)) {
                    if (!TextUtils.isEmpty(marketDetailBean.getGive())) {
                        mAddMoneyZhe.setText(marketFull);
                        mEnjoyZhe.setText(ArithmeticUtils.div(marketDetailBean.getGive(), "10", 1));
                    }
                }
                mRbOilStatus.setText("加油折扣");
                // Row 2 of stringList is the discount entry, so the popup opens with that row
                // marked.
                marketTypeAdapter.setClicked(true, 2);
            } else if (marketDetailBean.getType().equals("7")) {
                type = "7";
                mZheKouLayout.setVisibility(View.GONE);
                mManJianLayout.setVisibility(View.GONE);
                mSubtractLayout.setVisibility(View.VISIBLE);
                // Type 7 keeps litres in thousandths and money in hundredths: full 20000 shows as
                // 20 litres and give 300 as 3.00.
                marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "1000", 0);
                if (!TextUtils.isEmpty(marketDetailBean.getGive())) {
                    marketGive = ArithmeticUtils.div(marketDetailBean.getGive(), "100", 2);
                }
                if (!TextUtils.isEmpty(marketFull) && !TextUtils.isEmpty(marketGive)) {
                    mAddOilLitre.setText(marketFull);
                    mSubtract.setText(marketGive);
                }
                mRbOilStatus.setText("升数满减");
                // Row 1 of stringList is the litre-reduction entry.
                marketTypeAdapter.setClicked(true, 1);
            }
        }

        // Type 7 has its own doubling checkbox, so the flag goes to mLitreDoubleCh for that type
        // and to mDoubleCh for the others. Values other than "1" and "0" leave both boxes and
        // marketDouble unchanged.
        if (!TextUtils.isEmpty(marketDetailBean.getIs_double())) {
            switch (marketDetailBean.getIs_double()) {
                case "1":// 1——>是
                    if (marketDetailBean.getType().equals("7")) {
                        mLitreDoubleCh.setChecked(true);
                    } else {
                        mDoubleCh.setChecked(true);
                    }
                    marketDouble = "1";
                    break;
                case "0":
                    if (marketDetailBean.getType().equals("7")) {
                        mLitreDoubleCh.setChecked(false);
                    } else {
                        mDoubleCh.setChecked(false);
                    }
                    marketDouble = "0";
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        // Every view used here is assigned in initView, so that method must already have run.
        mBackLayout.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        mDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoubleCh.isChecked()) {
                    marketDouble = "1";// 是否翻倍 0->否 1->是
                } else {
                    marketDouble = "0";
                }
            }
        });
        mLitreDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLitreDoubleCh.isChecked()) {
                    marketDouble = "1";// 是否翻倍 0->否 1->是
                } else {
                    marketDouble = "0";
                }
            }
        });

        mRbOilStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter gets its labels on each tap rather than once in initView. When
                // stringList is empty the label is disabled, yet level still toggles the popup.
                if (stringList == null || stringList.size() == 0) {
                    mRbOilStatus.setEnabled(false);
                } else {
                    mRbOilStatus.setEnabled(true);
                    marketTypeAdapter.setTypes(stringList);
                }
                level();
            }
        });
        // The row index decides the type: 0 gives 3, 2 gives 4, and any other row gives 7. The
        // matching layout is shown and the other two are hidden. Values typed into a hidden layout
        // stay in place but are not read on submit.
        m_StatusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                marketTypeAdapter.setClicked(true, pos);
                // Closing the popup fires its dismiss listener, which clears isClickedType so the
                // next tap opens the popup again.
                closeStatusPopWindow();
                mRbOilStatus.setTextColor(getResources().getColor(R.color.coupon_rule));
                mRbOilStatus.setText(stringList.get(pos));
                if (pos == 0) {
                    mManJianLayout.setVisibility(View.VISIBLE);
                    mSubtractLayout.setVisibility(View.GONE);
                    mZheKouLayout.setVisibility(View.GONE);
                    type = String.valueOf(3);
                } else if (pos == 2) {
                    mManJianLayout.setVisibility(View.GONE);
                    mSubtractLayout.setVisibility(View.GONE);
                    mZheKouLayout.setVisibility(View.VISIBLE);
                    type = String.valueOf(4);
                } else {
                    mManJianLayout.setVisibility(View.GONE);
                    mZheKouLayout.setVisibility(View.GONE);
                    mSubtractLayout.setVisibility(View.VISIBLE);
                    type = String.valueOf(7);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Without a connection no sort list is requested, so list stays empty and duplicate sorts
        // are not caught on submit.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // 获取活动列表
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.btn_paycost_search:
                // The checks run from top to bottom and stop at the first failure with a toast:
                // name, sort, start date, end date, then the kind-specific values.
                marketName = mMarketName.getText().toString().trim();
                if (TextUtils.isEmpty(marketName)) {
                    ToastUtils.showToast(this, "请输入活动名称", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isSpecialChar(marketName)) {
                    ToastUtils.showToast(this, "名称不能包含特殊字符", Toast.LENGTH_SHORT);
                    return;
                }
                marketSort = mMarketSort.getText().toString().trim();
                if (TextUtils.isEmpty(marketSort)) {
                    ToastUtils.showToast(this, "请输入活动排序", Toast.LENGTH_SHORT);
                    return;
                }
                // list has this promotion's own sort removed in refreshUI, so submitting with that
                // sort still passes.
                if (list != null && list.size() != 0 && list.contains(marketSort)) {
                    ToastUtils.showToast(this, "活动排序已存在，请重新输入", Toast.LENGTH_SHORT);
                    return;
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
                // Both dates are converted to times by DateTimeUtil, and only a negative
                // difference is refused, so equal start and end times pass.
                long l = DateTimeUtil.getChangeTime(endDate) - DateTimeUtil.getChangeTime(startDate);
                if (l < 0) {
                    ToastUtils.showToast(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                // Type 3 needs a non-zero amount and a non-zero reduction no larger than it,
                // compared as doubles: amount 100 passes with reduction 100 and fails with 100.5.
                if (type.equals("3")) {
                    marketFull = mAddMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(marketFull)) {
                        ToastUtils.showToast(this, "请输入金额", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketFull) == 0) {
                        ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                        return;
                    }
                    marketGive = mGivePoint.getText().toString().trim();
                    if (TextUtils.isEmpty(marketGive)) {
                        ToastUtils.showToast(this, "请输入立减金额", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) == 0) {
                        ToastUtils.showToast(this, "立减金额不能为0", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) > Double.parseDouble(marketFull)) {
                        ToastUtils.showToast(this, "立减金额不能大于加油金额", Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (type.equals("4")) {
                    marketFull = mAddMoneyZhe.getText().toString().trim();
                    if (TextUtils.isEmpty(marketFull)) {
                        ToastUtils.showToast(this, "请输入金额", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketFull) == 0) {
                        ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                        return;
                    }
                    marketGive = mEnjoyZhe.getText().toString().trim();
                    if (TextUtils.isEmpty(marketGive)) {
                        ToastUtils.showToast(this, "请输入折扣", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) == 0 || Double.parseDouble(marketGive) > 10.0) {
                        ToastUtils.showToast(this, "请输入1到10之间的数字", Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (type.equals("7")) {
                    marketFull = mAddOilLitre.getText().toString().trim();
                    if (TextUtils.isEmpty(marketFull)) {
                        ToastUtils.showToast(this, "请输入升数", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketFull) == 0) {
                        ToastUtils.showToast(this, "升数不能为0", Toast.LENGTH_SHORT);
                        return;
                    }

                    marketGive = mSubtract.getText().toString().trim();
                    if (TextUtils.isEmpty(marketGive)) {
                        ToastUtils.showToast(this, "请输入立减金额", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) == 0) {
                        ToastUtils.showToast(this, "立减金额不能为0", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                marketDouble = (type.equals("7") ? mLitreDoubleCh : mDoubleCh).isChecked() ? "1" : "0";
                // Values go out as typed, in display units, not scaled back to the hundredths or
                // thousandths that initUi divided out. When type is empty, marketFull and
                // marketGive go out as initUi left them.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_market", marketDetailBean);
                intent.setClass(ChangeAddOilGiveMoneyActivity.this, ChangeMarketTermActivity.class);
                intent.putExtras(bundle);
                // The promotion id is passed through from the intent that started this screen.
                intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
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
                // The keyboard is closed through mMarketSort before the picker opens.
                // PickerViewUtils gets the target TextView and its current text.
                InputMethodUtil.closeInputMethod(ChangeAddOilGiveMoneyActivity.this, mMarketSort);
                String currentTime_1 = beginTimeTv.getText().toString().trim();
                new PickerViewUtils(ChangeAddOilGiveMoneyActivity.this, beginTimeTv, currentTime_1).PickerYear();
                break;
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(ChangeAddOilGiveMoneyActivity.this, mMarketSort);
                String currentTime_2 = endTimeTv.getText().toString().trim();
                new PickerViewUtils(ChangeAddOilGiveMoneyActivity.this, endTimeTv, currentTime_2).PickerYear();
                break;
            default:
                break;

        }
    }

    /**
     * 显示状态弹出窗口
     */
    @SuppressWarnings("deprecation")
    private void showStatusPop() {
        // The popup is one and a half times as wide as the type label: a 200px label gives a 300px
        // popup.
        int width = mRbOilStatus.getWidth();
        m_StatusPopupWindow = new PopupWindow(category_popView, width + width / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // Only on API 24 is the popup placed with showAtLocation, at a fixed offset from the app's
        // inner width and 26px below the label. Every other version drops it down under the label
        // with the same 26px gap.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {

            int[] location = new int[2];
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus, Gravity.NO_GRAVITY,
                    DeviceMgr.getAppInnerWidth(ChangeAddOilGiveMoneyActivity.this) - 251,
                    location[1] + mRbOilStatus.getHeight() + 26);
        } else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus, 0, 26);
        }
        m_StatusPopupWindow.update();
        // Dismissal from any source, including an outside touch or an item pick, resets
        // isClickedType.
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
            }
        });
    }

    /**
     * Toggles the popup: a tap while isClickedType is false opens it, and a tap while it is true
     * closes it.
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
     * 关闭筛选状态弹出窗口
     */
    private void closeStatusPopWindow() {
        // The popup is null until it has been shown once, so this returns early before the first
        // tap.
        if (m_StatusPopupWindow == null) {
            return;
        }
        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
        }
    }


    /**
     * Station and login ids come from AppSpMgr. If the bean's fillter check fails, nothing is sent
     * and list stays empty. Otherwise the reply reaches onFinish with the request code given here.
     */
    private void requestMarketSort(int requestcode) {
        MarketSortRequestBean marketSortRequestBean = new MarketSortRequestBean();
        marketSortRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketSortRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        if (!marketSortRequestBean.fillter().bFilterFlag) {
            return;
        }
        MarketSortRequest marketSortRequest = new MarketSortRequest(PublicMgr.getInstance().getNetQueue(), this, marketSortRequestBean, "manage_login", requestcode);
        marketSortRequest.run();
    }

    @Override
    public void onFinish(String tag, int requestcode, Object object) {
        super.onFinish(tag, requestcode, object);
        switch (requestcode) {
            // Only the sort-list reply is handled here; any other code is left to the base class.
            case MANAGE_ACCOUNT_CODE:
                refreshUI(object);
                break;
        }
    }

    /**
     * A null content or an empty list returns early and leaves list unchanged.
     */
    private void refreshUI(Object object) {
        MarketSortR marketSortR = (MarketSortR) object;
        if (marketSortR.getContent() == null) {
            return;
        }
        if (marketSortR.getContent().getList() == null || marketSortR.getContent().getList().size() == 0) {
            return;
        }
        list = marketSortR.getContent().getList();
        // Removes at most one occurrence of this promotion's original sort, so the promotion can
        // keep its own value.
        list.remove(sort);
    }


    @Override
    public boolean onRequestErr(String url, int requestcode, int errcode, String sMsg) {
        super.onRequestErr(url, requestcode, errcode, sMsg);
        return false;
    }
}
