/*
 * Edits the conditions of an existing marketing activity. These are a time window or a
 * birthday-only rule, repeat days, payment methods, card types, member levels, participating oil
 * types and an advert message. initView reads a MarketDetailBean from the launching intent, and
 * initUi turns on the matching switches and fills the code lists. processLogic then requests the
 * station's oil types; the reply reaches onFinish, which fills the list adapter and marks the
 * saved ids. Switch toggles keep payType, cardType, levelType and card_Type in step with each
 * switch, while the mXxxStr fields record whether a code is selected. On Next, initOptionData
 * packs everything into a JSON Option, the groups are validated in a fixed order, and the lists
 * and incoming extras are forwarded to MarketConfirmActivity.
 */
package com.melvero.oilonlineconsumer.manage.market;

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
import com.melvero.oilonlineconsumer.manage.market.adapter.ChangeJoinOilAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.MarketDetailBean;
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

//------------------------------------- 营销条件 ----------------------------------------------------------------------------
public class ChangeMarketTermActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout mBackLayout, mSearchLayout, mChoseDayLayout;
    private TextView mTitleNameTxt, mBeginTime, mEndTime, mChoseDayTv;
    /**
     * Each payment switch is paired with one fixed code in payType, as listed in onCheckedChanged.
     */
    private Switch mBirthdaySw, mCashPaySw, mCardPaySw, mWeiPaySw, mAliPaySw, mBankPaySw, mOtherPaySw;//付款方式
    private Switch mSaveCardSw, mCreditCardSw;//卡类型
    private Switch mOrdinarySw, mSilverSw, mGoldSw, mDiamondSw;//会员等级
    private EditText mMarketAdvEt;
    private Button nextStepBtn;
    private MarketDetailBean marketDetailBean;
    private ChangeJoinOilAdapter changeJoinOilAdapter;
    /**
     * Each string holds its fixed code while its switch is on, and is empty or null otherwise. The
     * Next checks test these strings, not the lists.
     */
    private String mBirthdayStr, mCashPayStr, mCardPayStr, mWeiXinPayStr, mAliPayStr, mBankPayStr, mOtherPayStr;
    private String mSaveCardStr, mCreditCardStr;
    private String mOrdinaryStr, mSilverStr, mGoldStr, mDiamondStr, mMarketAdvStr;
    /**
     * Code lists sent to the confirm screen: payType holds "400", "100", "500", "600", "200" and
     * "900"; cardType holds "0" and "1"; levelType holds "0" to "3".
     */
    private ArrayList<String> payType, cardType, levelType;  //付款方式,会员卡类型,会员等级类型
    /**
     * Rebuilt by initOptionData on each Next press from the adapter's checked rows, and null
     * before the first press.
     */
    private ArrayList<String> oilType;//参加油种名称
    private ListView mJoinOil;
    /**
     * These two switches only change card_Type when isOpenChange is "1"; otherwise their row is
     * hidden.
     */
    private Switch mCaiCardSw, mGasCardSw;
    /**
     * Oil types from the server, in adapter row order, so index i of the adapter's Checked matches
     * list.get(i).
     */
    private List<OilTypeInner> list;
    /**
     * Unit id for the oil type request; onFinish routes the reply by it.
     */
    private final int OIL_TYPE_CODE = 101;
    /**
     * Card sub-type codes "10", "20" and "30", tied to the save, gas and cai switches.
     * initOptionData keeps card code "0" in cardType in step with this list.
     */
    private ArrayList<String> card_Type = new ArrayList<>();
    /**
     * Set only by initOptionData, just before the confirm screen is started.
     */
    private String str_option;//options所有字段 json格式
    /**
     * Value from AppSpMgr.getChangeCard(). "1" enables the three sub-type switches, and "0" uses
     * the single save card switch for code "0".
     */
    private String isOpenChange;
    /**
     * Selected repeat days as the strings "1" to "7"; setChoseDay labels "6" and "7" as Saturday
     * and Sunday.
     */
    private ArrayList<String> mDayList = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the returned view becomes this screen's
        // content.
        return inflater.inflate(R.layout.activity_change_market_term, container, false);
    }

    @Override
    protected void initView() {
        // The status bar colour can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // The market being edited arrives as a Serializable under "key_market". initUi
        // dereferences it without a null check, so the caller must pass it.
        Bundle buddle = getIntent().getExtras();
        if (buddle != null) {
            marketDetailBean = (MarketDetailBean) buddle.getSerializable("key_market");
        }
        // These lists must exist before initUi runs, because initUi adds the saved codes to them.
        payType = new ArrayList<>();
        list = new ArrayList<>();
        cardType = new ArrayList<>();
        levelType = new ArrayList<>();
        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        // The search area is made INVISIBLE rather than GONE, so it keeps its space in the title
        // bar.
        mTitleNameTxt.setText("活动条件");
        mSearchLayout.setVisibility(View.INVISIBLE);
        mBeginTime = (TextView) getViewById(R.id.tv_begin_time);
        mEndTime = (TextView) getViewById(R.id.tv_end_time);
        mBirthdaySw = (Switch) getViewById(R.id.sw_birthday_time);
        mCashPaySw = (Switch) getViewById(R.id.sw_cash_pay);
        mCardPaySw = (Switch) getViewById(R.id.sw_card_pay);
        mWeiPaySw = (Switch) getViewById(R.id.sw_wei_pay);
        mAliPaySw = (Switch) getViewById(R.id.sw_ali_pay);
        mBankPaySw = (Switch) getViewById(R.id.sw_bank_pay);
        mOtherPaySw = (Switch) getViewById(R.id.sw_other_pay);
        mSaveCardSw = (Switch) getViewById(R.id.sw_save_card);
        mGasCardSw = (Switch) getViewById(R.id.sw_gas_card);
        mCaiCardSw = (Switch) getViewById(R.id.sw_cai_card);
        mCreditCardSw = (Switch) getViewById(R.id.sw_credit_card);
        mOrdinarySw = (Switch) getViewById(R.id.sw_ordinary_level);
        mSilverSw = (Switch) getViewById(R.id.sw_silver_level);
        mGoldSw = (Switch) getViewById(R.id.sw_gold_level);
        mDiamondSw = (Switch) getViewById(R.id.sw_diamond_level);
        mChoseDayLayout = (RelativeLayout) getViewById(R.id.rl_chose_day);
        mChoseDayTv = (TextView) getViewById(R.id.tv_chose_day);
        mJoinOil = (ListView) getViewById(R.id.lv_join_oil_type);
        mMarketAdvEt = (EditText) getViewById(R.id.et_market_adv_content);
        nextStepBtn = (Button) getViewById(R.id.btn_commit_info);
        // The adapter is created once and reused if initView runs again.
        if (changeJoinOilAdapter == null) {
            changeJoinOilAdapter = new ChangeJoinOilAdapter(this);
            mJoinOil.setAdapter(changeJoinOilAdapter);
        } else {
            mJoinOil.setAdapter(changeJoinOilAdapter);
        }
        TextView tongOrChuTv = (TextView) getViewById(R.id.tv_tong_or_chu);
        LinearLayout gasCaiLayout = (LinearLayout) getViewById(R.id.ll_gas_cai_layout);
        // The result must be non-null because equals is called on it. "1" relabels the card row
        // and keeps the gas and cai row; any other value hides that row.
        isOpenChange = AppSpMgr.getInstance().getChangeCard();
        if (isOpenChange.equals("1")) {
            tongOrChuTv.setText("通用卡");
        } else {
            gasCaiLayout.setVisibility(View.GONE);
        }
        // Restoring runs only after every view above has been looked up.
        initUi();
    }

    /**
     * Copies the saved market into the switches and lists. Period "-" is the birthday rule: repeat
     * days and both times are locked and emptied. Any other non-empty period is an "A-B" pair,
     * e.g. "8-20" splits into begin "8" and end "20". An empty period leaves the time views as
     * laid out.
     */
    private void initUi() {
        if(TextUtils.isEmpty(marketDetailBean.getPeriod())){

        } else if (marketDetailBean.getPeriod().equals("-")) {
            mChoseDayLayout.setClickable(false);
            mBirthdayStr = "-";
            mBirthdaySw.setChecked(true);
            mBeginTime.setClickable(false);
            mBeginTime.setText("");
            mEndTime.setClickable(false);
            mEndTime.setText("");
        } else {
            mChoseDayLayout.setClickable(true);
            mBirthdayStr = marketDetailBean.getPeriod();
            String[] temp = mBirthdayStr.split("-");
            mBeginTime.setClickable(true);
            mEndTime.setClickable(true);
            mBeginTime.setText(temp[0]);
            mEndTime.setText(temp[1]);
        }

        // Without options every switch stays off and every code list stays empty.
        if(marketDetailBean.getOptions()==null){
            return;
        }
        // Cycle days are copied into mDayList rather than shared, so later edits do not change the
        // bean's list.
        if (marketDetailBean.getOptions().getCycle() != null) {
            mDayList.clear();
            mDayList.addAll(marketDetailBean.getOptions().getCycle());
            setChoseDay(mDayList);
        } else {
            mChoseDayTv.setText("");
        }
        //支付方式
        if (marketDetailBean.getOptions().getPaytype() != null && marketDetailBean.getOptions().getPaytype().size() != 0) {
            // Each known code sets its string, is added to payType at most once even if the saved
            // list repeats it, and turns its switch on. Unknown codes are skipped.
            for (int i = 0; i <= marketDetailBean.getOptions().getPaytype().size() - 1; i++) {
                switch (marketDetailBean.getOptions().getPaytype().get(i)) {
                    case "400":
                        mCashPayStr = "400";
                        if (!payType.contains("400")) {
                            payType.add(mCashPayStr);
                        }
                        mCashPaySw.setChecked(true);
                        break;
                    case "100":
                        mCardPayStr = "100";
                        if (!payType.contains("100")) {
                            payType.add(mCardPayStr);
                        }
                        mCardPaySw.setChecked(true);
                        break;
                    case "500":
                        mWeiXinPayStr = "500";
                        if (!payType.contains("500")) {
                            payType.add(mWeiXinPayStr);
                        }
                        mWeiPaySw.setChecked(true);
                        break;
                    case "600":
                        mAliPayStr = "600";
                        if (!payType.contains("600")) {
                            payType.add(mAliPayStr);
                        }
                        mAliPaySw.setChecked(true);
                        break;
                    case "200":
                        mBankPayStr = "200";
                        if (!payType.contains("200")) {
                            payType.add(mBankPayStr);
                        }
                        mBankPaySw.setChecked(true);
                        break;
                    case "900":
                        mOtherPayStr = "900";
                        if (!payType.contains("900")) {
                            payType.add(mOtherPayStr);
                        }
                        mOtherPaySw.setChecked(true);
                        break;
                }
            }
        }
        //卡类型
        if (marketDetailBean.getOptions().getCardtype() != null && marketDetailBean.getOptions().getCardtype().size() != 0) {
            for (int i = 0; i <= marketDetailBean.getOptions().getCardtype().size() - 1; i++) {
                switch (marketDetailBean.getOptions().getCardtype().get(i)) {
                    // In single mode, code "0" checks the save card and records all three
                    // sub-types. In sub-type mode it checks only the saved sub-types, without
                    // adding "0" to cardType; initOptionData adds "0" later when card_Type is not
                    // empty.
                    case "0":// 储值卡
                        if (isOpenChange.equals("0")) {
                            mSaveCardSw.setChecked(true);
                            mSaveCardStr = "0";
                            cardType.add(mSaveCardStr);
                            card_Type.add("10");
                            card_Type.add("20");
                            card_Type.add("30");
                        } else {
                            if (marketDetailBean.getOptions().getCard_type() != null && marketDetailBean.getOptions().getCard_type().size() != 0) {
                                for (int j = 0; j < marketDetailBean.getOptions().getCard_type().size(); j++) {
                                    switch (marketDetailBean.getOptions().getCard_type().get(j)) {
                                        case "10":// 储值卡
                                            mSaveCardSw.setChecked(true);
                                            card_Type.add("10");
                                            break;
                                        case "20":// 加油卡
                                            mGasCardSw.setChecked(true);
                                            card_Type.add("20");
                                            break;
                                        case "30":
                                            mCaiCardSw.setChecked(true);
                                            card_Type.add("30");
                                            break;
                                    }
                                }
                            } else {
                                // No saved sub-types means all three are treated as selected.
                                mSaveCardSw.setChecked(true);
                                card_Type.add("10");
                                mGasCardSw.setChecked(true);
                                card_Type.add("20");
                                mCaiCardSw.setChecked(true);
                                card_Type.add("30");
                            }
                        }
                        break;
                    case "1":// 信用卡
                        // Credit card code "1" is handled the same way in both card modes.
                        mCreditCardSw.setChecked(true);
                        mCreditCardStr = "1";
                        cardType.add(mCreditCardStr);
                        break;

                }
            }
        }
        //会员等级
        if (marketDetailBean.getOptions().getLevel() != null && marketDetailBean.getOptions().getLevel().size() != 0) {
            // Level codes "0" to "3" follow the same pattern as the payment codes.
            for (int i = 0; i <= marketDetailBean.getOptions().getLevel().size() - 1; i++) {
                switch (marketDetailBean.getOptions().getLevel().get(i)) {
                    case "0":// 普通会员
                        mOrdinaryStr = "0";
                        if (!levelType.contains("0")) {
                            levelType.add(mOrdinaryStr);
                        }
                        mOrdinarySw.setChecked(true);
                        break;
                    case "1":// 银卡会员
                        mSilverStr = "1";
                        if (!levelType.contains("1")) {
                            levelType.add(mSilverStr);
                        }
                        mSilverSw.setChecked(true);
                        break;
                    case "2":// 金卡会员
                        mGoldStr = "2";
                        if (!levelType.contains("2")) {
                            levelType.add(mGoldStr);
                        }
                        mGoldSw.setChecked(true);
                        break;
                    case "3":// 钻石会员
                        mDiamondStr = "3";
                        if (!levelType.contains("3")) {
                            levelType.add(mDiamondStr);
                        }
                        mDiamondSw.setChecked(true);
                        break;
                }
            }
        }
        if (!TextUtils.isEmpty(marketDetailBean.getOptions().getMsg())) {
            // The message is stored Base64-encoded. It is decoded and turned into text with the
            // platform default charset, matching the getBytes() encoding in initOptionData.
            String str = new String(Base64.decode(marketDetailBean.getOptions().getMsg()));
            mMarketAdvEt.setText(str);
        }
    }

    @Override
    protected void setOnClickListener() {
        // This activity is the single click and checked-change handler; onClick and
        // onCheckedChanged dispatch on view id.
        mBackLayout.setOnClickListener(this);
        mBeginTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        mChoseDayLayout.setOnClickListener(this);
        //switch开关
        mBirthdaySw.setOnCheckedChangeListener(this);
        mCashPaySw.setOnCheckedChangeListener(this);
        mCardPaySw.setOnCheckedChangeListener(this);
        mWeiPaySw.setOnCheckedChangeListener(this);
        mAliPaySw.setOnCheckedChangeListener(this);
        mBankPaySw.setOnCheckedChangeListener(this);
        mOtherPaySw.setOnCheckedChangeListener(this);
        mSaveCardSw.setOnCheckedChangeListener(this);
        mCreditCardSw.setOnCheckedChangeListener(this);
        mOrdinarySw.setOnCheckedChangeListener(this);
        mSilverSw.setOnCheckedChangeListener(this);
        mGoldSw.setOnCheckedChangeListener(this);
        mDiamondSw.setOnCheckedChangeListener(this);
        mGasCardSw.setOnCheckedChangeListener(this);
        mCaiCardSw.setOnCheckedChangeListener(this);
    }

    @Override
    protected void processLogic() {
        // When offline no request is sent, so the oil list stays empty and Next then stops at the
        // oil type check.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        oilListRequest(OIL_TYPE_CODE);
    }

    private void oilListRequest(int unit_code) {
        // Builds the request from the stored station and login ids. A false bFilterFlag from
        // fillter() aborts without sending; otherwise the request runs on the shared queue and
        // answers through onFinish or onRequestErr, tagged with unit_code.
        OIlTypeRequestBean requestbean = new OIlTypeRequestBean();
        requestbean.stationid = AppSpMgr.getInstance().getStationId();
        requestbean.loginid = AppSpMgr.getInstance().getLoginId();
        requestbean.sign = "1";
        if (!requestbean.fillter().bFilterFlag) {
            return;
        }
        new OIlTypeRequest(PublicMgr.getInstance().getNetQueue(), this,
                requestbean, "account_list", unit_code).run();
    }

    @Override
    public void onFinish(String tag, int unit_id, Object result) {
        super.onFinish(tag, unit_id, result);
        // Only the oil type reply is handled here; other unit ids get just the base handling.
        if (unit_id == OIL_TYPE_CODE) {
            refreshUI(result);
        }
    }

    private void refreshUI(Object result) {
        // Appends the server's oil types to list and gives it to the adapter, then passes the
        // saved oiltype ids. Those ids are product ids, as initOptionData stores them. A null
        // content returns early and leaves the rows empty.
        OilTypeR oilTypeR = (OilTypeR) result;
        if (oilTypeR.getContent() == null) {
            return;
        }
        list.addAll(oilTypeR.getContent().getList());
        changeJoinOilAdapter.setList(list);
        if(marketDetailBean.getOptions()==null){
            return;
        }
        changeJoinOilAdapter.setTypeList(marketDetailBean.getOptions().getOiltype());
    }

    @Override
    public boolean onRequestErr(String tag, int unit_id, int errcode, String errmsg) {
        // Adds nothing beyond the base error handling and reports false.
        super.onRequestErr(tag, unit_id, errcode, errmsg);
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id.
        switch (v.getId()) {
            case R.id.btn_commit_info://点击下一步
                // initOptionData runs first, so oilType exists and cardType matches card_Type
                // before the checks read them. The checks then stop at the first empty group, in
                // order: times, repeat days, payment, oil type, card type, level. Each failure
                // shows one toast.
                initOptionData();
                //营销时间
                if (mBirthdaySw.isChecked()) {
                    mBirthdayStr = "-";
                } else {
                    if (TextUtils.isEmpty(mBeginTime.getText().toString().trim())) {
                        ToastUtils.showToast(this, "请选择开始时间", Toast.LENGTH_SHORT);
                        return;
                    } else if (TextUtils.isEmpty(mEndTime.getText().toString().trim())) {
                        ToastUtils.showToast(this, "请选择结束时间", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        mBirthdayStr = mBeginTime.getText().toString().trim() + "-"
                                + mEndTime.getText().toString().trim();
                    }
                    if (mDayList == null || mDayList.isEmpty()) {
                        ToastUtils.showToast(this, "请点击重复进行选择", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                //付款方式
                if (TextUtils.isEmpty(mCashPayStr) && TextUtils.isEmpty(mCardPayStr)
                        && TextUtils.isEmpty(mWeiXinPayStr) && TextUtils.isEmpty(mAliPayStr)
                        && TextUtils.isEmpty(mBankPayStr) && TextUtils.isEmpty(mOtherPayStr)) {
                    ToastUtils.showToast(this, "请选择支付方式", Toast.LENGTH_SHORT);
                    return;
                }
                //参加油种
                if (oilType.size() == 0) {
                    // oilType is filled only from the adapter rows checked at the moment Next was
                    // pressed.
                    ToastUtils.showToast(this, "请选择参加油种", Toast.LENGTH_SHORT);
                    return;
                }
                //卡类型
                if (TextUtils.isEmpty(mSaveCardStr) && TextUtils.isEmpty(mCreditCardStr)) {
                    // In sub-type mode initOptionData has just set or cleared mSaveCardStr from
                    // card_Type, so any checked sub-type passes this check.
                    ToastUtils.showToast(this, "请选择卡类型", Toast.LENGTH_SHORT);
                    return;
                }
                //会员等级
                if (TextUtils.isEmpty(mOrdinaryStr) && TextUtils.isEmpty(mSilverStr)
                        && TextUtils.isEmpty(mGoldStr) && TextUtils.isEmpty(mDiamondStr)) {
                    ToastUtils.showToast(this, "请选择会员等级", Toast.LENGTH_SHORT);
                    return;
                }
                // Forwards the code lists, the JSON option, the plain advert text and the period,
                // plus the extras received from the previous screen unchanged, marked as a change.
                Intent termIntent = new Intent(this, MarketConfirmActivity.class);
                termIntent.putExtra("change", "change");
                termIntent.putStringArrayListExtra("payType", payType);
                termIntent.putStringArrayListExtra("cardType", cardType);
                termIntent.putStringArrayListExtra("levelType", levelType);
                termIntent.putStringArrayListExtra("oilType", oilType);
                termIntent.putStringArrayListExtra("mDayList", mDayList);
                termIntent.putExtra("str_option", str_option);
                termIntent.putExtra("str_market_adv", mMarketAdvStr);
                termIntent.putStringArrayListExtra("card_Type", card_Type);
                termIntent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                termIntent.putExtra("str_marketName", getIntent().getStringExtra("str_marketName"));
                termIntent.putExtra("str_marketSort", getIntent().getStringExtra("str_marketSort"));
                termIntent.putExtra("str_startDate", getIntent().getStringExtra("str_startDate"));
                termIntent.putExtra("str_endDate", getIntent().getStringExtra("str_endDate"));
                termIntent.putExtra("str_marketFull", getIntent().getStringExtra("str_marketFull"));
                termIntent.putExtra("str_marketGive", getIntent().getStringExtra("str_marketGive"));
                termIntent.putExtra("str_marketDouble", getIntent().getStringExtra("str_marketDouble"));
                termIntent.putExtra("str_type", getIntent().getStringExtra("str_type"));
                termIntent.putExtra("str_mBirthdayStr", mBirthdayStr);
                startActivity(termIntent);
                break;
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.rl_chose_day:
                // The day picker receives the current days and returns its choice to
                // onActivityResult. Request code 101 is not checked there.
                Intent chose_day_intent = new Intent(this, ChoseDayActivity.class);
                chose_day_intent.putStringArrayListExtra("chose_day", mDayList);
                startActivityForResult(chose_day_intent, 101);
                break;
            case R.id.tv_begin_time:
                // Opens an hour picker bound to mBeginTime, seeded with its current text.
                String hour = mBeginTime.getText().toString().trim();
                PickerViewUtils startPvt = new PickerViewUtils(this, mBeginTime, hour);
                startPvt.PickerHour();
                break;
            case R.id.tv_end_time:
                // Same as the begin time, but bound to mEndTime.
                String endHour = mEndTime.getText().toString().trim();
                PickerViewUtils pvt = new PickerViewUtils(this, mEndTime, endHour);
                pvt.PickerHour();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps each code list and its string in step with the switch: on adds the code and sets
        // the string, off removes the code and empties the string.
        switch (buttonView.getId()) {
            case R.id.sw_birthday_time:
                // Turning the birthday rule on clears and locks the times and days. Turning it off
                // unlocks them, blanks the times and defaults the days to all seven, which
                // setChoseDay would also show as every day.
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
            case R.id.sw_cash_pay:
                if (mCashPaySw.isChecked()) {
                    mCashPayStr = "400";
                    payType.add(mCashPayStr);
                } else {
                    payType.remove("400");
                    mCashPayStr = "";
                }
                break;
            case R.id.sw_card_pay:
                if (mCardPaySw.isChecked()) {
                    mCardPayStr = "100";
                    payType.add(mCardPayStr);
                } else {
                    payType.remove("100");
                    mCardPayStr = "";
                }
                break;
            case R.id.sw_wei_pay:
                if (mWeiPaySw.isChecked()) {
                    mWeiXinPayStr = "500";
                    payType.add(mWeiXinPayStr);
                } else {
                    mWeiXinPayStr = "";
                    payType.remove("500");
                }
                break;
            case R.id.sw_ali_pay:
                if (mAliPaySw.isChecked()) {
                    mAliPayStr = "600";
                    payType.add(mAliPayStr);
                } else {
                    mAliPayStr = "";
                    payType.remove("600");
                }
                break;
            case R.id.sw_bank_pay:
                if (mBankPaySw.isChecked()) {
                    mBankPayStr = "200";
                    payType.add(mBankPayStr);
                } else {
                    mBankPayStr = "";
                    payType.remove("200");
                }
                break;
            case R.id.sw_other_pay:
                if (mOtherPaySw.isChecked()) {
                    mOtherPayStr = "900";
                    payType.add(mOtherPayStr);
                } else {
                    mOtherPayStr = "";
                    payType.remove("900");
                }
                break;
            case R.id.sw_save_card:
                // In mode "0" the save switch toggles card code "0". Otherwise it toggles sub-type
                // "10" in card_Type, but only when isOpenChange is exactly "1", so any other value
                // changes nothing.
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
                        if (isOpenChange.equals("1")) {
                            card_Type.add("10");
                        }
                    } else {
                        if (isOpenChange.equals("1")) {
                            card_Type.remove("10");
                        }
                    }
                }
                break;
            case R.id.sw_gas_card:
                // The gas and cai switches only change card_Type in mode "1"; cardType is
                // reconciled later by initOptionData.
                if (mGasCardSw.isChecked()) {
                    if (isOpenChange.equals("1")) {
                        card_Type.add("20");
                    }
                } else {
                    if (isOpenChange.equals("1")) {
                        card_Type.remove("20");
                    }
                }

                break;
            case R.id.sw_cai_card:
                if (mCaiCardSw.isChecked()) {
                    if (isOpenChange.equals("1")) {
                        card_Type.add("30");
                    }
                } else {
                    if (isOpenChange.equals("1")) {
                        card_Type.remove("30");
                    }
                }
                break;
            case R.id.sw_credit_card:
                // Credit card code "1" is toggled directly in cardType in every mode.
                if (mCreditCardSw.isChecked()) {
                    mCreditCardStr = "1";
                    cardType.add(mCreditCardStr);
                } else {
                    cardType.remove("1");
                    mCreditCardStr = "";
                }
                break;
            case R.id.sw_gold_level:
                if (mGoldSw.isChecked()) {
                    mGoldStr = "2";
                    levelType.add(mGoldStr);
                } else {
                    levelType.remove("2");
                    mGoldStr = "";
                }
                break;
            case R.id.sw_diamond_level:
                if (mDiamondSw.isChecked()) {
                    mDiamondStr = "3";
                    levelType.add(mDiamondStr);
                } else {
                    levelType.remove("3");
                    mDiamondStr = "";
                }
                break;
            case R.id.sw_ordinary_level:
                if (mOrdinarySw.isChecked()) {
                    mOrdinaryStr = "0";
                    levelType.add(mOrdinaryStr);
                } else {
                    levelType.remove("0");
                    mOrdinaryStr = "";
                }
                break;
            case R.id.sw_silver_level:
                if (mSilverSw.isChecked()) {
                    mSilverStr = "1";
                    levelType.add(mSilverStr);
                } else {
                    levelType.remove("1");
                    mSilverStr = "";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying a "chose_day" list replaces the days, whatever the request or result
        // code. A picker closed without data leaves them unchanged. The old list is emptied before
        // the field is pointed at the returned list.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || data.getStringArrayListExtra("chose_day") == null) {
            return;
        }
        mDayList.clear();
        mDayList = data.getStringArrayListExtra("chose_day");
        setChoseDay(mDayList);
    }

    /**
     * Labels the days. Seven entries show every day; exactly "6" and "7" show weekend; five
     * entries without "6" or "7" show weekdays. Otherwise day names are listed Monday to Sunday
     * regardless of list order, e.g. ["3","1"] shows "周一  周三  ". An empty list shows empty text.
     */
    private void setChoseDay(List<String> mDayList) {
        if (mDayList.size() == 7) {
            mChoseDayTv.setText("每天");
        } else if (mDayList.size() == 2 && mDayList.contains("6") && mDayList.contains("7")) {
            mChoseDayTv.setText("周末");
        } else if (mDayList.size() == 5 && !mDayList.contains("6") && !mDayList.contains("7")) {
            mChoseDayTv.setText("工作日");
        } else {
            String week1 = "", week2 = "", week3 = "", week4 = "", week5 = "", week6 = "", week7 = "";
            for (int i = 0; i < mDayList.size(); i++) {
                switch (mDayList.get(i)) {
                    case "1":
                        week1 = "周一  ";
                        break;
                    case "2":
                        week2 = "周二  ";
                        break;
                    case "3":
                        week3 = "周三  ";
                        break;
                    case "4":
                        week4 = "周四  ";
                        break;
                    case "5":
                        week5 = "周五  ";
                        break;
                    case "6":
                        week6 = "周六  ";
                        break;
                    case "7":
                        week7 = "周日  ";
                        break;
                }
            }
            mChoseDayTv.setText(week1 + week2 + week3 + week4 + week5 + week6 + week7);
        }
    }

    /**
     * Builds str_option from the current selections after reconciling card types. In mode "1",
     * card code "0" and mSaveCardStr follow card_Type: an empty card_Type removes them, a
     * non-empty one adds them once. In other modes an unselected "0" clears card_Type, e.g. a
     * restored ["10","20","30"] after the save card is switched off.
     */
    private void initOptionData() {
        Gson gson = new Gson();
        Option option = new Option();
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
            if (!cardType.contains("0")) {
                card_Type.clear();
            }
        }
        //油种
        oilType = new ArrayList<>();
        ArrayList<String> id = new ArrayList<>();
        oilType.clear();
        id.clear();
        // Checked is parallel to list: a checked row i adds its name to oilType for the next
        // screen and its product id to the option.
        for (int i = 0; i < changeJoinOilAdapter.Checked.size(); i++) {
            if (changeJoinOilAdapter.Checked.get(i)) {
                oilType.add(list.get(i).getName());
                id.add(list.get(i).getProductid());
            }
        }
        option.setOiltype(id);
        option.setPaytype(payType);
        option.setCardtype(cardType);
        option.setLevel(levelType);
        option.setCard_type(card_Type);
        option.setCycle(mDayList);
        // The plain advert text goes to the next screen. Only non-empty text is Base64-encoded
        // into msg, so msg stays unset when the box is empty.
        mMarketAdvStr = mMarketAdvEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mMarketAdvStr)) {
            option.setMsg(Base64.encode(mMarketAdvStr.getBytes()));//base64编码
        }
        // Gson serialises the option, and str_option is rewritten on each Next press.
        str_option = gson.toJson(option);
    }
}
