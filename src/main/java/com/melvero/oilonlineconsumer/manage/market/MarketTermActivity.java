/*
 * Collects the conditions of a marketing activity (a time window or birthday mode, repeat days,
 * payment methods, card types, member levels, participating oil types and an ad message) and hands
 * them to MarketConfirmActivity. Each selection list starts fully populated in initView, and the
 * switch listener adds or removes one code per toggle, so the lists track the switches from an
 * all-selected start. processLogic requests the oil type list; onFinish routes the reply to
 * refreshUI, which fills the adapter and marks every row checked. Tapping next runs initOptionData
 * first, which reconciles card codes, gathers checked oil rows and serializes everything into a
 * JSON string. It then validates the choices and starts the confirmation screen.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.JoinOilAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.Option;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeR;
import com.google.gson.Gson;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加营销活动，选择活动条件
 */

public class MarketTermActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView mTitleNameTxt;//标题
    private RelativeLayout mSearchLayout;
    private RelativeLayout mBackLayout;
    private TextView mBeginTime;//开始时间
    private TextView mEndTime;//结束时间
    private Switch mBirthdaySw;
    private Switch mCashPaySw;//现金支付方式
    private Switch mWeiPaySw;//微信支付方式
    private Switch mAliPaySw;//支付宝支付方式
    private Switch mCardPaySw;//会员卡支付方式
    private Switch mBankPaySw;//银行卡支付方式
    private Switch mOtherPaySw;//其它支付方式
    private Switch mSaveCardSw;//储值卡
    private Switch mGasCardSw;//气卡
    private Switch mCaiCardSw;//彩卡
    private Switch mCreditCardSw;//积分卡
    private Switch mOrdinarySw;//普通会员
    private Switch mSilverSw;//银牌会员
    private Switch mGoldSw;//金牌会员
    private Switch mDiamondSw;//钻石会员
    private RelativeLayout mChoseDayLayout;
    private TextView mChoseDayTv;
    private Button nextStepBtn;//下一步按钮
    private ListView mJoinOil;//参加的油型
    private EditText mMarketAdvEt;//活动详情
    private String mMarketAdvStr;//营销广告
    private JoinOilAdapter mJoinAdapter;//参加油型Adapter
    private List<OilTypeInner> list;//油品型号集合
    private String str_option;
    private String isOpenChange;
    /**
     * Request code given to OIlTypeRequest and matched in onFinish. The value 101 is also used for
     * the ChoseDayActivity result, but onActivityResult does not look at the request code.
     */
    private final int OIL_TYPE_CODE = 101;//获取油品型号集合

    /**
     * Sent as str_mBirthdayStr. It is "-" when the birthday switch is on; otherwise it is begin
     * and end joined by a dash, e.g. "08:00" and "20:00" give "08:00-20:00".
     */
    private String mBirthdayStr = "00:00-24:00";//生日时间

    /**
     * Each payment string holds its code while its switch is on and becomes "" when switched off.
     * The next-step check treats all six being empty as no payment method chosen.
     */
    private String mCashPayStr = "400";//现金支付方式
    private String mCardPayStr = "100";//会员卡支付方式
    private String mWeiXinPayStr = "500";//微信支付方式
    private String mAliPayStr = "600";//支付宝支付方式
    private String mBankPayStr = "200";//银行卡支付方式
    private String mOtherPayStr = "900";//其它支付方式

    /**
     * Weekday numbers "1" to "7". onActivityResult maps "1" to 周一 through "7" to 周日. The whole
     * list is replaced by the one returned from ChoseDayActivity.
     */
    private ArrayList<String> mDayList;//选择天集合

    /**
     * Card codes, mirrored into cardType. mSaveCardStr is also rewritten by initOptionData when
     * the general card setting is on.
     */
    private String mSaveCardStr = "0";//储值卡
    private String mCreditCardStr = "1";//积分卡

    /**
     * Level codes, mirrored into levelType by the level switches.
     */
    private String mOrdinaryStr = "0";//普通会员
    private String mSilverStr = "1";//银牌会员
    private String mGoldStr = "2";//金牌会员
    private String mDiamondStr = "3";//钻石会员

    /**
     * Names of the checked oil rows. It stays null until initOptionData runs, so it is only read
     * after that call on the next-step tap.
     */
    private ArrayList<String> oilType;
    /**
     * Codes of the payment methods that are switched on, seeded in initView as cash, WeChat,
     * Alipay, card, bank, other. Re-enabling a method appends its code, so the order can change,
     * e.g. cash off then on moves "400" to the end.
     */
    private ArrayList<String> payType = new ArrayList<>();                       //支付方式
    private ArrayList<String> cardType = new ArrayList<>();                      //卡类型
    private ArrayList<String> levelType = new ArrayList<>();                     //会员等级
    /**
     * General card codes "10", "20" and "30". The switch listener changes them only when
     * isOpenChange is "1".
     */
    private ArrayList<String> card_Type = new ArrayList<>();                     //通用卡类型

    /**
     * Inflates the layout with attachToRoot false and returns the view unattached.
     */
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_market, parentView, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        // Oil type rows. The list is empty until refreshUI appends the server list; its indices
        // must line up with the adapter's Checked entries.
        list = new ArrayList<>();
        payType.add(mCashPayStr);
        payType.add(mWeiXinPayStr);
        payType.add(mAliPayStr);
        payType.add(mCardPayStr);
        payType.add(mBankPayStr);
        payType.add(mOtherPayStr);

        cardType.add(mSaveCardStr);
        cardType.add(mCreditCardStr);

        levelType.add(mOrdinaryStr);
        levelType.add(mSilverStr);
        levelType.add(mGoldStr);
        levelType.add(mDiamondStr);

        // Default repeat cycle is all seven days, matching the initial 每天 state.
        mDayList = new ArrayList<>();
        mDayList.add("1");
        mDayList.add("2");
        mDayList.add("3");
        mDayList.add("4");
        mDayList.add("5");
        mDayList.add("6");
        mDayList.add("7");

        // All three general card codes start selected, like the other lists.
        card_Type.add("10");
        card_Type.add("20");
        card_Type.add("30");

        mTitleNameTxt = getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = getViewById(R.id.rl_member_list_back_layout);

        mTitleNameTxt.setText("活动条件");
        // INVISIBLE hides the search option but keeps its space in the title bar.
        mSearchLayout.setVisibility(View.INVISIBLE);
        mBeginTime = getViewById(R.id.tv_begin_time);
        mEndTime = getViewById(R.id.tv_end_time);
        mBirthdaySw = getViewById(R.id.sw_birthday_time);
        mCashPaySw = getViewById(R.id.sw_cash_pay);
        mWeiPaySw = getViewById(R.id.sw_wei_pay);
        mAliPaySw = getViewById(R.id.sw_ali_pay);
        mCardPaySw = getViewById(R.id.sw_card_pay);
        mBankPaySw = getViewById(R.id.sw_bank_pay);
        mOtherPaySw = getViewById(R.id.sw_other_pay);
        mSaveCardSw = getViewById(R.id.sw_save_card);
        mGasCardSw = getViewById(R.id.sw_gas_card);
        mCaiCardSw = getViewById(R.id.sw_cai_card);
        mCreditCardSw = getViewById(R.id.sw_credit_card);
        mOrdinarySw = getViewById(R.id.sw_ordinary_level);
        mSilverSw = getViewById(R.id.sw_silver_level);
        mGoldSw = getViewById(R.id.sw_gold_level);
        mDiamondSw = getViewById(R.id.sw_diamond_level);
        mChoseDayLayout = getViewById(R.id.rl_chose_day);
        nextStepBtn = getViewById(R.id.btn_commit_info);
        mChoseDayTv = getViewById(R.id.tv_chose_day);
        mJoinOil = getViewById(R.id.lv_join_oil_type);
        mMarketAdvEt = getViewById(R.id.et_market_adv_content);

        // Both branches attach the same adapter instance. A new one is created only on the first
        // initView.
        if (mJoinAdapter == null) {
            mJoinAdapter = new JoinOilAdapter(this);
            mJoinOil.setAdapter(mJoinAdapter);
        } else {
            mJoinOil.setAdapter(mJoinAdapter);
        }
        // Default window 00:00-24:00, the same range as the initial mBirthdayStr.
        mBeginTime.setText("00:00");
        mEndTime.setText("24:00");

        TextView tvTongOrChu = getViewById(R.id.tv_tong_or_chu);
        LinearLayout llGasCaiLayout = getViewById(R.id.ll_gas_cai_layout);
        // "1" relabels the card section as 通用卡 and keeps the gas and cai rows. Any other value
        // hides that row with GONE so it takes no space.
        isOpenChange = AppSpMgr.getInstance().getChangeCard();
        if (isOpenChange.equals("1")) { //通卡开启
            tvTongOrChu.setText("通用卡");//卡类型为通用卡
        } else { //未开启通卡，隐藏气卡、彩卡
            llGasCaiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mBeginTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        mBirthdaySw.setOnCheckedChangeListener(this);
        mCashPaySw.setOnCheckedChangeListener(this);
        mWeiPaySw.setOnCheckedChangeListener(this);
        mAliPaySw.setOnCheckedChangeListener(this);
        mBankPaySw.setOnCheckedChangeListener(this);
        mOtherPaySw.setOnCheckedChangeListener(this);
        mCardPaySw.setOnCheckedChangeListener(this);
        mSaveCardSw.setOnCheckedChangeListener(this);
        mCreditCardSw.setOnCheckedChangeListener(this);
        mOrdinarySw.setOnCheckedChangeListener(this);
        mSilverSw.setOnCheckedChangeListener(this);
        mGoldSw.setOnCheckedChangeListener(this);
        mDiamondSw.setOnCheckedChangeListener(this);
        mChoseDayLayout.setOnClickListener(this);
        mGasCardSw.setOnCheckedChangeListener(this);
        mCaiCardSw.setOnCheckedChangeListener(this);
    }

    @Override
    protected void processLogic() {

        // With no network the request is skipped, so list stays empty and the next step stops at
        // 请选择参加油型.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            //如果没有网络就直接返回
            return;
        }
        oilListRequest(OIL_TYPE_CODE);
    }

    /**
     * 获取油品型号
     */
    private void oilListRequest(int requestCode) {
        // Request body built from stored station and login ids with sign "1". If fillter() reports
        // bFilterFlag false, the method returns without sending anything.
        OIlTypeRequestBean oIlTypeRequestBean = new OIlTypeRequestBean();
        oIlTypeRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        oIlTypeRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        oIlTypeRequestBean.sign = "1";
        if (!oIlTypeRequestBean.fillter().bFilterFlag) {
            return;
        }
        // The request is queued on the shared network queue with this activity as listener.
        // Success comes back through onFinish carrying requestCode.
        new OIlTypeRequest(PublicMgr.getInstance().getNetQueue(), this, oIlTypeRequestBean, "account_list", requestCode).run();
    }

    @Override
    public void onFinish(String url, int requestCode, Object obj) {
        super.onFinish(url, requestCode, obj);
        // Only the oil type reply is handled; any other code is ignored.
        switch (requestCode) {
            case OIL_TYPE_CODE:
                refreshUI(obj);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String url, int requestCode, int errCode, String errMsg) {
        super.onRequestErr(url, requestCode, errCode, errMsg);
        return false;
    }

    /**
     * A reply with null content leaves the list empty. addAll appends, so a second reply would add
     * its rows after the first.
     */
    private void refreshUI(Object obj) {
        OilTypeR oilTypeR = (OilTypeR) obj;
        if (oilTypeR.getContent() == null) {
            return;
        }
        list.addAll(oilTypeR.getContent().getList());
        mJoinAdapter.setList(list);
        // Marks every row as joined by default. set(i, ...) needs Checked to already hold an entry
        // for each index after setList.
        for (int i = 0; i < list.size(); i++) {
            mJoinAdapter.Checked.set(i, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout://返回按钮
                finish();
                break;
            // Each picker receives the TextView and its current trimmed text, so it opens at the
            // value already shown.
            case R.id.tv_begin_time://开始时间选择框
                String beginTime = mBeginTime.getText().toString().trim();
                new PickerViewUtils(MarketTermActivity.this, mBeginTime, beginTime).PickerHour();
                break;
            case R.id.tv_end_time://结束时间选择框
                String endTime = mEndTime.getText().toString().trim();
                new PickerViewUtils(MarketTermActivity.this, mEndTime, endTime).PickerHour();
                break;
            case R.id.btn_commit_info://下一步
                // Runs first so oilType and str_option exist before validation; without it oilType
                // would be null on the first tap.
                initOptionData();
                //生日开关是否打开
                if (mBirthdaySw.isChecked()) {
                    // Birthday mode sends "-" and skips the time and day checks.
                    mBirthdayStr = "-";
                } else {
                    // The times are blank right after the birthday switch is toggled, because both
                    // branches of that listener clear them. The user must pick them again before
                    // continuing.
                    if (TextUtils.isEmpty(mBeginTime.getText().toString().trim())) {
                        ToastUtils.showToast(MarketTermActivity.this, "请选择开始时间", Toast.LENGTH_SHORT);
                        return;
                    } else if (TextUtils.isEmpty(mEndTime.getText().toString().trim())) {
                        ToastUtils.showToast(MarketTermActivity.this, "请选择结束时间", Toast.LENGTH_SHORT);
                        return;
                    }
                    // e.g. begin "08:00" and end "20:00" give "08:00-20:00".
                    mBirthdayStr = mBeginTime.getText().toString().trim() + "-" + mEndTime.getText().toString().trim();
                    if (mDayList == null) {
                        ToastUtils.showToast(MarketTermActivity.this, "请点击重复进行选择", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                //必须选择一种支付方式
                if (TextUtils.isEmpty(mCashPayStr) && TextUtils.isEmpty(mCardPayStr)
                        && TextUtils.isEmpty(mWeiXinPayStr) && TextUtils.isEmpty(mAliPayStr)
                        && TextUtils.isEmpty(mBankPayStr) && TextUtils.isEmpty(mOtherPayStr)) {
                    // Reached only when every payment switch has been turned off, since each off
                    // toggle blanks its string.
                    ToastUtils.showToast(MarketTermActivity.this, "请选择支付方式", Toast.LENGTH_SHORT);
                    return;
                }
                // oilType holds the names of rows checked in the adapter, as collected by
                // initOptionData just above.
                if (oilType.size() == 0) {
                    ToastUtils.showToast(MarketTermActivity.this, "请选择参加油型", Toast.LENGTH_SHORT);
                    return;
                }
                // Both card strings are blank only after both card switches are off, or after
                // initOptionData cleared mSaveCardStr with no general card codes left.
                if (TextUtils.isEmpty(mSaveCardStr) && TextUtils.isEmpty(mCreditCardStr)) {
                    ToastUtils.showToast(MarketTermActivity.this, "请选择卡类型", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mOrdinaryStr) && TextUtils.isEmpty(mSilverStr) && TextUtils.isEmpty(mGoldStr) && TextUtils.isEmpty(mDiamondStr)) {
                    ToastUtils.showToast(MarketTermActivity.this, "请选择会员等级", Toast.LENGTH_SHORT);
                    return;
                }
                // The lists go out as they are after the toggles; str_option carries the same data
                // as JSON, with product ids instead of names for oil.
                Intent intent = new Intent(MarketTermActivity.this, MarketConfirmActivity.class);
                //支付方式
                intent.putStringArrayListExtra("payType", payType);
                //卡类型
                intent.putStringArrayListExtra("cardType", cardType);
                //会员等级
                intent.putStringArrayListExtra("levelType", levelType);
                //油型
                intent.putStringArrayListExtra("oilType", oilType);
                //会员等级
                intent.putStringArrayListExtra("levelType", levelType);
                //重复周期
                intent.putStringArrayListExtra("mDayList", mDayList);
                //通用卡类型
                intent.putStringArrayListExtra("card_Type", card_Type);
                intent.putExtra("str_option", str_option);

                // The plain ad text, while str_option carries the Base64 form.
                intent.putExtra("str_market_adv", mMarketAdvStr);

                // The earlier screen's extras are forwarded unchanged under the same keys.
                intent.putExtra("str_marketName", getIntent().getStringExtra("str_marketName"));
                intent.putExtra("str_marketSort", getIntent().getStringExtra("str_marketSort"));
                intent.putExtra("str_startDate", getIntent().getStringExtra("str_startDate"));
                intent.putExtra("str_endDate", getIntent().getStringExtra("str_endDate"));
                intent.putExtra("str_marketFull", getIntent().getStringExtra("str_marketFull"));
                intent.putExtra("str_marketGive", getIntent().getStringExtra("str_marketGive"));
                intent.putExtra("str_marketDouble", getIntent().getStringExtra("str_marketDouble"));
                intent.putExtra("str_type", getIntent().getStringExtra("str_type"));

                intent.putExtra("str_mBirthdayStr", mBirthdayStr);

                startActivity(intent);
                break;
            case R.id.rl_chose_day://选择天数
                // Passes the current days under "chose_day"; the result comes back through
                // onActivityResult under the same key.
                Intent intent1 = new Intent(MarketTermActivity.this, ChoseDayActivity.class);
                intent1.putStringArrayListExtra("chose_day", mDayList);
                startActivityForResult(intent1, 101);
                break;
            default:
                break;
        }
    }

    /**
     * 各开关状态变化
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // On adds the code; off blanks the string and removes the code. With a String argument,
        // remove(Object) is chosen, not remove(int), so the first matching value is removed, not
        // an index.
        switch (view.getId()) {
            case R.id.sw_cash_pay://现金支付
                if (mCashPaySw.isChecked()) {
                    mCashPayStr = "400";
                    payType.add(mCashPayStr);
                } else {
                    mCashPayStr = "";
                    payType.remove("400");
                }
                break;
            case R.id.sw_wei_pay://微信支付
                if (mWeiPaySw.isChecked()) {
                    mWeiXinPayStr = "500";
                    payType.add(mWeiXinPayStr);
                } else {
                    mWeiXinPayStr = "";
                    payType.remove("500");
                }
                break;
            case R.id.sw_ali_pay://支付宝支付
                if (mAliPaySw.isChecked()) {
                    mAliPayStr = "600";
                    payType.add(mAliPayStr);
                } else {
                    mAliPayStr = "";
                    payType.remove("600");
                }
                break;
            case R.id.sw_bank_pay://银行卡支付
                if (mBankPaySw.isChecked()) {
                    mBankPayStr = "200";
                    payType.add(mBankPayStr);
                } else {
                    mBankPayStr = "";
                    payType.remove("200");
                }
                break;
            case R.id.sw_other_pay://其它支付
                if (mOtherPaySw.isChecked()) {
                    mOtherPayStr = "900";
                    payType.add(mOtherPayStr);
                } else {
                    mOtherPayStr = "";
                    payType.remove("900");
                }
                break;

            case R.id.sw_card_pay://会员卡支付
                if (mCardPaySw.isChecked()) {
                    mCardPayStr = "100";
                    payType.add(mCardPayStr);
                } else {
                    mCardPayStr = "";
                    payType.remove("100");
                }
                break;
            case R.id.sw_save_card://储值卡
                // With the general card setting "0", the save switch edits cardType "0". With "1",
                // it edits card_Type "10" instead. Any other value changes nothing.
                if (isOpenChange.equals("0")) {
                    if (mSaveCardSw.isChecked()) {
                        mSaveCardStr = "0";
                        cardType.add(mSaveCardStr);
                    } else {
                        mSaveCardStr = "";
                        cardType.remove("0");
                    }
                } else {
                    if (mSaveCardSw.isChecked()) {
                        if (isOpenChange.equals("1")) { //通用卡储值卡
                            card_Type.add("10");
                        }
                    } else {
                        if (isOpenChange.equals("1")) { //通用卡储值卡
                            card_Type.remove("10");
                        }
                    }
                }
                break;
            // The gas and cai switches only matter when the setting is "1"; otherwise their row is
            // hidden.
            case R.id.sw_gas_card: //气卡
                if (mGasCardSw.isChecked()) {
                    if (isOpenChange.equals("1")) {  //通用卡气卡
                        card_Type.add("20");
                    }
                } else {
                    if (isOpenChange.equals("1")) {  //通用卡气卡
                        card_Type.remove("20");
                    }
                }
                break;
            case R.id.sw_cai_card://彩卡
                if (mCaiCardSw.isChecked()) {
                    if (isOpenChange.equals("1")) {  //通用卡彩卡
                        card_Type.add("30");
                    }
                } else {
                    if (isOpenChange.equals("1")) {  //通用卡彩卡
                        card_Type.remove("30");
                    }
                }
                break;
            case R.id.sw_credit_card://积分卡
                if (mCreditCardSw.isChecked()) {
                    mCreditCardStr = "1";
                    cardType.add(mCreditCardStr);
                } else {
                    mCreditCardStr = "";
                    cardType.remove("1");
                }
                break;
            case R.id.sw_birthday_time://生日时间
                // Birthday on disables day and time selection and clears the days and both times.
                // Off restores all seven days and 每天 and re-enables the pickers, but leaves the
                // times blank for the user to choose.
                if (mBirthdaySw.isChecked()) {
                    mChoseDayLayout.setClickable(false);
                    mChoseDayTv.setText("");
                    mDayList.clear();
                    mBeginTime.setClickable(false);
                    mBeginTime.setText("");
                    mEndTime.setClickable(false);
                    mEndTime.setText("");
                } else {
                    mChoseDayLayout.setClickable(true);
                    mChoseDayTv.setText("每天");
                    mDayList.clear();
                    mDayList.add("1");
                    mDayList.add("2");
                    mDayList.add("3");
                    mDayList.add("4");
                    mDayList.add("5");
                    mDayList.add("6");
                    mDayList.add("7");
                    mBeginTime.setClickable(true);
                    mEndTime.setClickable(true);
                    mBeginTime.setText("");
                    mEndTime.setText("");
                }
                break;
            case R.id.sw_ordinary_level://普通会员
                if (mOrdinarySw.isChecked()) {
                    mOrdinaryStr = "0";
                    levelType.add(mOrdinaryStr);
                } else {
                    mOrdinaryStr = "";
                    levelType.remove("0");
                }
                break;
            case R.id.sw_silver_level://银牌会员
                if (mSilverSw.isChecked()) {
                    mSilverStr = "1";
                    levelType.add(mSilverStr);
                } else {
                    mSilverStr = "";
                    levelType.remove("1");
                }
                break;
            case R.id.sw_gold_level://金牌会员
                if (mGoldSw.isChecked()) {
                    mGoldStr = "2";
                    levelType.add(mGoldStr);
                } else {
                    mGoldStr = "";
                    levelType.remove("2");
                }
                break;
            case R.id.sw_diamond_level://钻石会员
                if (mDiamondSw.isChecked()) {
                    mDiamondStr = "3";
                    levelType.add(mDiamondStr);
                } else {
                    mDiamondStr = "";
                    levelType.remove("3");
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. A null result, such as leaving ChoseDayActivity without
        // setting one, keeps the current days.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        mDayList.clear();
        // The old list object is cleared and then replaced by the returned list.
        mDayList = data.getStringArrayListExtra("chose_day");
        // The label comes from the set of days, e.g. {"6","7"} gives 周末 and five days without 6 or
        // 7 give 工作日.
        if (mDayList.size() == 7) {
            mChoseDayTv.setText("每天");
        } else if (mDayList.size() == 2 && mDayList.contains("6") && mDayList.contains("7")) {
            mChoseDayTv.setText("周末");
        } else if (mDayList.size() == 5 && !mDayList.contains("6") && !mDayList.contains("7")) {
            mChoseDayTv.setText("工作日");
        } else {
            String monday = ""; //周一
            String tuesday = "";  //周二
            String wednesday = "";  //周三
            String thursday = "";  //周四
            String friday = "";  //周五
            String saturday = "";  //周六
            String sunday = "";  //周日

            // Any other selection is listed in fixed week order whatever order the list is in,
            // e.g. ["3","1"] becomes "周一  周三  ".
            for (int i = 0; i < mDayList.size(); i++) {
                switch (mDayList.get(i)) {
                    case "1":
                        monday = "周一  ";
                        break;
                    case "2":
                        tuesday = "周二  ";
                        break;
                    case "3":
                        wednesday = "周三  ";
                        break;
                    case "4":
                        thursday = "周四  ";
                        break;
                    case "5":
                        friday = "周五  ";
                        break;
                    case "6":
                        saturday = "周六  ";
                        break;
                    case "7":
                        sunday = "周日  ";
                        break;
                    default:
                        break;
                }
            }
            mChoseDayTv.setText(monday + tuesday + wednesday + thursday + friday + saturday + sunday);
        }
    }

    /**
     * Builds str_option and oilType from the current lists and adapter checks. onClick relies on
     * both being fresh on every tap.
     */
    private void initOptionData() {
        Gson gson = new Gson();
        Option option = new Option();

        // With the general card setting on, save card "0" follows card_Type. With no general card
        // code left, "0" is removed and mSaveCardStr blanked; otherwise "0" is re-added once.
        if (isOpenChange.equals("1")) {
            if (card_Type.size() == 0) {
                cardType.remove("0");
                mSaveCardStr = "";
            } else {
                if (!cardType.contains("0")) {
                    cardType.add("0");
                    mSaveCardStr = "0";
                }
            }
        } else {
            // With the setting off, turning off save card also empties card_Type, so no general
            // card codes are sent.
            if (!cardType.contains("0")) {
                card_Type.clear();
            }
        }

        // Rebuilt on every tap, so rows unchecked since the last tap do not carry over.
        oilType = new ArrayList<>();
        ArrayList<String> productid = new ArrayList<>();
        oilType.clear();
        productid.clear();
        // Walks Checked by index and reads list at the same index, so the two must stay aligned.
        if (mJoinAdapter.Checked != null) {
            for (int i = 0; i < mJoinAdapter.Checked.size(); i++) {
                if (mJoinAdapter.Checked.get(i)) {
                    oilType.add(list.get(i).getName());
                    productid.add(list.get(i).getProductid());
                }
            }
        }
        // The option JSON gets product ids, while the intent's oilType carries names.
        option.setOiltype(productid); //参与油品型号
        option.setPaytype(payType);   //支付方式
        option.setCardtype(cardType); //卡类型 0 储值卡、1 积分卡
        option.setLevel(levelType);//会员等级  0 普通, 1 银卡 ,2 金卡 , 3钻石卡
        option.setCard_type(card_Type);//通卡类型，10储值卡,20气卡,30彩卡
        option.setCycle(mDayList); //重复周期

        mMarketAdvStr = mMarketAdvEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mMarketAdvStr)) {
            // The message bytes are taken with the platform default charset and Base64 encoded. An
            // empty message leaves msg unset.
            option.setMsg(Base64.encode(mMarketAdvStr.getBytes()));//活动详情
        }
        // The serialized option is sent as str_option.
        str_option = gson.toJson(option);
    }
}
