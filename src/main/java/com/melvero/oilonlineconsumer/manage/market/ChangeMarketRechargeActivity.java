/*
 * Lets the user edit the conditions of an existing recharge marketing activity, then passes them
 * on to PayMarketConfirmActivity. A MarketDetailBean from the intent extras pre-sets the switches,
 * time fields, weekday text and ad content in initUi. onCheckedChanged keeps three code lists
 * (cardType, levelType, card_Type) and the per-option string fields in step with the switches.
 * Weekdays are picked in ChoseDayActivity and come back through onActivityResult, where
 * setChoseDay renders them. On the next-step button, initOptionData serializes an Option to JSON,
 * validation runs, and the result is sent together with extras copied from the incoming intent.
 * The flag from AppSpMgr.getChangeCard decides whether card subtypes 10/20/30 are toggled one by
 * one ("1") or all follow the save-card switch ("0").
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.market.bean.MarketDetailBean;
import com.melvero.oilonlineconsumer.manage.market.bean.Option;
import com.google.gson.Gson;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改充值营销
 */

public class ChangeMarketRechargeActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    /**
     * Compared with iOpsType in onFinish; only this operation type shows the success toast.
     */
    private final int ACTIVITY_TYPE_CODE = 301;
    private RelativeLayout mBackLayout,mSearchLayout,mChoseDayLayout;
    private TextView mTitleNameTxt,mChoseDayTv,mBeginTime,mEndTime;
    private Switch mBirthdaySw,mSaveCardSw,mCreditCardSw,mOrdinarySw,mSilverSw,mGoldSw,mDiamondSw,mCaiCardSw,mGasCardSw;
    /**
     * Holds the time period: "-" when the birthday switch is on, otherwise begin and end text
     * joined by "-", the same form initUi splits.
     */
    private String mBirthdayStr;
    /**
     * Each holds its option's code while that switch is on and "" (or null before any toggle) when
     * it is off; the validation in onClick tests these fields, not the lists.
     */
    private String mSaveCardStr,mCreditCardStr,mOrdinaryStr,mSilverStr,mGoldStr,mDiamondStr;
    /**
     * Weekday codes "1" to "7"; setChoseDay maps "1" to Monday through "7" to Sunday.
     */
    private ArrayList<String> mDayList = new ArrayList<>();
    private EditText mMarketAdvEt;//广告内容
    private Button nextStepBtn;
    /**
     * cardType holds top-level card codes ("0" save, "1" credit), levelType holds member levels
     * "0" to "3", and card_Type holds subtypes "10", "20" and "30"; ArrayList.remove(Object)
     * deletes only the first matching entry.
     */
    private ArrayList<String> cardType,levelType,card_Type;
    private MarketDetailBean marketDetailBean;
    private String str_option,mMarketAdvStr;
    /**
     * Compared with "0" and "1" through equals, so getChangeCard must return non-null before
     * initView runs.
     */
    private String isOpenChange;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the base class can decide where the returned view
        // goes.
        return inflater.inflate(R.layout.activity_change_market_recharge,container,false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version guard.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // initUi reads marketDetailBean without a null check, so callers must supply the
        // "key_market" extra.
        Bundle tmpBundle = this.getIntent().getExtras();
        if (tmpBundle != null) {
            marketDetailBean = (MarketDetailBean) tmpBundle.getSerializable("key_market");
        }
        cardType = new ArrayList<String>();
        levelType = new ArrayList<String>();
        card_Type = new ArrayList<String>();
        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("活动条件");
        // INVISIBLE hides the search area but keeps its space in the title bar.
        mSearchLayout.setVisibility(View.INVISIBLE);
        mBeginTime = (TextView) getViewById(R.id.tv_begin_time);
        mEndTime = (TextView) getViewById(R.id.tv_end_time);
        mBirthdaySw = (Switch) getViewById(R.id.sw_birthday_time);
        mSaveCardSw = (Switch) getViewById(R.id.sw_save_card);
        mCreditCardSw = (Switch) getViewById(R.id.sw_credit_card);
        mOrdinarySw = (Switch) getViewById(R.id.sw_ordinary_level);
        mSilverSw = (Switch) getViewById(R.id.sw_silver_level);
        mGoldSw = (Switch) getViewById(R.id.sw_gold_level);
        mDiamondSw = (Switch) getViewById(R.id.sw_diamond_level);
        mChoseDayLayout = (RelativeLayout) getViewById(R.id.rl_chose_day);
        mChoseDayTv = (TextView) getViewById(R.id.tv_chose_day);
        nextStepBtn = (Button) getViewById(R.id.btn_commit_info);
        mGasCardSw = (Switch) getViewById(R.id.sw_gas_card);
        mCaiCardSw = (Switch) getViewById(R.id.sw_cai_card);
        mMarketAdvEt = (EditText) getViewById(R.id.et_market_adv_content);
        TextView tv_tong_or_chu = (TextView) getViewById(R.id.tv_tong_or_chu);
        LinearLayout ll_gas_cai_layout = (LinearLayout) getViewById(R.id.ll_gas_cai_layout);
        isOpenChange = AppSpMgr.getInstance().getChangeCard();
        // With flag "1" the save-card label becomes the general-card text and the gas/cai subtype
        // row stays visible; any other value removes that row, leaving only save and credit cards.
        if (isOpenChange.equals("1")){
            tv_tong_or_chu.setText("通用卡");
        }else{
            ll_gas_cai_layout.setVisibility(View.GONE);
        }
        // Runs after every view lookup above, because it writes into those views.
        initUi();
    }

    /**
     * 初始化
     */
    private void initUi() {
        // An empty period leaves the time fields and birthday switch as laid out; "-" means
        // birthday mode with the pickers disabled and blanked.
        if (!TextUtils.isEmpty(marketDetailBean.getPeriod())){
            if (marketDetailBean.getPeriod().equals("-")){
                mChoseDayLayout.setClickable(false);
                mBirthdayStr = "-";
                mBirthdaySw.setChecked(true);
                mBeginTime.setClickable(false);
                mBeginTime.setText("");
                mBeginTime.setTextColor(getResources().getColor(R.color.detail_sub_text_color));
                mEndTime.setClickable(false);
                mEndTime.setText("");
                mEndTime.setTextColor(getResources().getColor(R.color.detail_sub_text_color));
            }else {
                mChoseDayLayout.setClickable(true);
                mBirthdayStr = marketDetailBean.getPeriod();
                // A period "A-B" splits into begin "A" and end "B".
                String [] str = mBirthdayStr.split("-");
                mBeginTime.setClickable(true);
                mEndTime.setClickable(true);
                mBeginTime.setText(str[0]);
                mEndTime.setText(str[1]);
            }
        }
        // Without options nothing below runs, so the switches stay unchecked and the ad text stays
        // empty.
        if (marketDetailBean.getOptions()==null){
            return;
        }
        // Copies the stored cycle into mDayList instead of replacing the reference, since the same
        // list is later handed to ChoseDayActivity and the next screen.
        if (marketDetailBean.getOptions().getCycle() != null){
            mDayList.clear();
            mDayList.addAll(marketDetailBean.getOptions().getCycle());
            setChoseDay(mDayList);
        } else {
            mChoseDayTv.setText("");
        }
        if (marketDetailBean.getOptions().getCardtype() != null&&marketDetailBean.getOptions() .getCardtype().size()!=0){
            for (int i = 0; i<=marketDetailBean.getOptions().getCardtype().size()-1; i++){
                switch (marketDetailBean.getOptions().getCardtype().get(i)){
                    case "0"://储蓄卡
                        // Under flag "0" the save card stands for all three subtypes, so 10, 20
                        // and 30 are added together.
                        if (isOpenChange.equals("0")){
                            mSaveCardSw.setChecked(true);
                            mSaveCardStr="0";
                            cardType.add(mSaveCardStr);
                            card_Type.add("10");
                            card_Type.add("20");
                            card_Type.add("30");
                        }else{
                            // Under flag "1" with no stored subtypes, the save card is read as all
                            // three subtypes switched on; mSaveCardStr is not set here because
                            // initOptionData derives "0" from card_Type.
                            if (marketDetailBean.getOptions().getCard_type() == null||marketDetailBean.getOptions().getCard_type().size()==0){
                                mSaveCardSw.setChecked(true);
                                card_Type.add("10");
                                mGasCardSw.setChecked(true);
                                card_Type.add("20");
                                mCaiCardSw.setChecked(true);
                                card_Type.add("30");
                            }else{
                                // Only listed subtypes are switched on; codes other than 10, 20
                                // and 30 are ignored.
                                for (int j = 0;j<marketDetailBean.getOptions().getCard_type().size();j++){
                                    switch (marketDetailBean.getOptions().getCard_type().get(j)){
                                        case "10":
                                            mSaveCardSw.setChecked(true);
                                            card_Type.add("10");
                                            break;
                                        case "20":
                                            mGasCardSw.setChecked(true);
                                            card_Type.add("20");
                                            break;
                                        case "30":
                                            mCaiCardSw.setChecked(true);
                                            card_Type.add("30");
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    case "1"://信用卡
                        mCreditCardSw.setChecked(true);
                        mCreditCardStr = "1";
                        cardType.add(mCreditCardStr);
                        break;
                }
            }
        }
        // Each stored level code switches on its matching switch and is recorded in both the field
        // and levelType; unknown codes are skipped.
        if (marketDetailBean.getOptions().getLevel() != null&&marketDetailBean.getOptions().getLevel().size()!=0){
            for (int i = 0; i<=marketDetailBean.getOptions().getLevel().size()-1; i++){
                switch (marketDetailBean.getOptions().getLevel().get(i)) {
                    case "0"://普通
                        mOrdinaryStr = "0";
                        levelType.add(mOrdinaryStr);
                        mOrdinarySw.setChecked(true);
                        break;
                    case "1"://银卡
                        mSilverStr = "1";
                        levelType.add(mSilverStr);
                        mSilverSw.setChecked(true);
                        break;
                    case "2"://金卡
                        mGoldStr = "2";
                        levelType.add(mGoldStr);
                        mGoldSw.setChecked(true);
                        break;
                    case "3"://钻石
                        mDiamondStr = "3";
                        levelType.add(mDiamondStr);
                        mDiamondSw.setChecked(true);
                        break;
                }
            }
        }
        if (!TextUtils.isEmpty(marketDetailBean.getOptions().getMsg())){
            // The stored message is Base64; new String(byte[]) decodes with the platform default
            // charset, matching getBytes() in initOptionData.
            String msg = new String(Base64.decode(marketDetailBean.getOptions().getMsg()));
            mMarketAdvEt.setText(msg);
        }

    }

    /**
     * 给组件设置点击事件
     */
    @Override
    protected void setOnClickListener() {
        // One listener object serves all clicks and all checked changes, dispatched by view id.
        mBackLayout.setOnClickListener(this);
        mBeginTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        mChoseDayLayout.setOnClickListener(this);
        mBirthdaySw.setOnCheckedChangeListener(this);
        mSaveCardSw.setOnCheckedChangeListener(this);
        mCreditCardSw.setOnCheckedChangeListener(this);
        mOrdinarySw.setOnCheckedChangeListener(this);
        mSilverSw.setOnCheckedChangeListener(this);
        mGoldSw.setOnCheckedChangeListener(this);
        mDiamondSw.setOnCheckedChangeListener(this);
        mGasCardSw.setOnCheckedChangeListener(this);
        mCaiCardSw.setOnCheckedChangeListener(this);
    }

    /**
     * 放一些初始化加载数据的代码
     */
    @Override
    protected void processLogic() {

    }
    @Override
    public void onFinish(String sFuncId, int iOpsType, Object object) {
        // The base class handles every result first; only operation 301 adds a toast.
        super.onFinish(sFuncId, iOpsType, object);
        switch (iOpsType) {
            case ACTIVITY_TYPE_CODE:
                ToastUtils.showToast(this,"提交成功",Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String sFuncId, int iOpsType, int errType, String errMsg) {
        super.onRequestErr(sFuncId, iOpsType, errType, errMsg);
        // Returns false whatever the error type.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_member_list_back_layout://返回
                finish();
                break;
            case R.id.tv_begin_time:
                // The current text is given to the picker as its starting value, and the picker
                // writes the chosen time back into mBeginTime.
                String str_begin_time = mBeginTime.getText().toString().trim();
                PickerViewUtils pickerViewUtils = new PickerViewUtils(this,mBeginTime,str_begin_time);
                pickerViewUtils.PickerHour();
                break;
            case R.id.tv_end_time:
                String str_end_time = mEndTime.getText().toString().trim();
                PickerViewUtils pickerViewUtils1 = new PickerViewUtils(this,mEndTime,str_end_time);
                pickerViewUtils1.PickerHour();
                break;
            case R.id.btn_commit_info://下一步
                // Runs before validation, so str_option and card fields reflect the current
                // switches even when a check below returns early.
                initOptionData();
                // In birthday mode the period is "-" and neither the times nor the weekdays are
                // checked.
                if (mBirthdaySw.isChecked()){
                    //如果开启了生日时间
                    mBirthdayStr = "-";
                }else{
                    if (TextUtils.isEmpty(mBeginTime.getText().toString().trim())){
                        ToastUtils.showToast(this,"请选择开始时间",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(mEndTime.getText().toString().trim())){
                        ToastUtils.showToast(this,"请选择结束时间",Toast.LENGTH_SHORT);
                        return;
                    }
                    // For begin "A" and end "B" this gives "A-B", the same form initUi splits on
                    // "-".
                    mBirthdayStr = mBeginTime.getText().toString().trim()+"-"+mEndTime.getText().toString().trim();
                    if (mDayList == null){
                        ToastUtils.showToast(this,"请点击重复进行选择",Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Under flag "1", mSaveCardStr was just set by initOptionData from card_Type, so
                // at least one subtype or the credit card must be on.
                if (TextUtils.isEmpty(mSaveCardStr)&&TextUtils.isEmpty(mCreditCardStr)){
                    ToastUtils.showToast(this,"请选择卡类型",Toast.LENGTH_SHORT);
                    return;
                }
                // At least one member level switch must be on.
                if (TextUtils.isEmpty(mOrdinaryStr)&&TextUtils.isEmpty(mSilverStr)&&TextUtils.isEmpty(mGoldStr)&&TextUtils.isEmpty(mDiamondStr)){
                    ToastUtils.showToast(this,"请选择会员等级",Toast.LENGTH_SHORT);
                    return;
                }
                // Sends the three code lists, the option JSON, the "change" marker and the plain
                // ad text; the other extras are copied unchanged from this activity's intent and
                // are null if the caller omitted them.
                Intent intent = new Intent(this, PayMarketConfirmActivity.class);
                intent.putStringArrayListExtra("cardType", cardType);
                intent.putStringArrayListExtra("levelType", levelType);
                intent.putStringArrayListExtra("mDayList", mDayList);
                intent.putStringArrayListExtra("card_Type", card_Type);
                intent.putExtra("str_option",str_option);
                intent.putExtra("change","change");
                intent.putExtra("str_market_adv",mMarketAdvStr);
                intent.putExtra("str_market_id",getIntent().getStringExtra("str_market_id"));
                intent.putExtra("str_marketName",getIntent().getStringExtra("str_marketName"));
                intent.putExtra("str_marketSort",getIntent().getStringExtra("str_marketSort"));
                intent.putExtra("str_startDate",getIntent().getStringExtra("str_startDate"));
                intent.putExtra("str_endDate",getIntent().getStringExtra("str_endDate"));
                intent.putExtra("str_marketFull",getIntent().getStringExtra("str_marketFull"));
                intent.putExtra("str_marketGive",getIntent().getStringExtra("str_marketGive"));
                intent.putExtra("str_marketDouble",getIntent().getStringExtra("str_marketDouble"));
                intent.putExtra("str_type",getIntent().getStringExtra("str_type"));
                // Either "-" for birthday mode or the joined begin-end text.
                intent.putExtra("str_mBirthdayStr",mBirthdayStr);
                startActivity(intent);
                break;
            case R.id.rl_chose_day://选择重复
                // Hands over the current weekday list as the preselection; onActivityResult
                // ignores the request code 101.
                Intent intent_chose_day  = new Intent(this,ChoseDayActivity.class);
                intent_chose_day.putStringArrayListExtra("chose_day",mDayList);
                startActivityForResult(intent_chose_day,101);
                break;
        }
    }

    /**
     * 给组件的选择状态发生改变设置监听，设置点击事件
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch's own isChecked() read in each branch matches the isChecked argument.
        switch (buttonView.getId()){
            case R.id.sw_birthday_time://生日时间
                // Turning birthday mode on clears and disables the days and times; turning it off
                // resets days to all seven, re-enables the pickers and leaves the times blank for
                // re-entry.
                if (mBirthdaySw.isChecked()){
                    mChoseDayLayout.setClickable(false);
                    mChoseDayTv.setText("");
                    mDayList.clear();
                    mBeginTime.setClickable(false);
                    mBeginTime.setText("");
                    mEndTime.setClickable(false);
                    mEndTime.setText("");
                }else{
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
            case R.id.sw_save_card://储蓄卡
                // Under flag "0" the save switch toggles code "0" in cardType; otherwise it
                // toggles subtype "10" in card_Type, and initOptionData later sets cardType "0"
                // from card_Type.
                if (isOpenChange.equals("0")){
                    if (mSaveCardSw.isChecked()){
                        mSaveCardStr = "0";
                        cardType.add(mSaveCardStr);
                    }else{
                        mSaveCardStr = "";
                        cardType.remove("0");
                    }
                }else{
                    if (mSaveCardSw.isChecked()){
                        // Because of this inner check, a flag that is neither "0" nor "1" makes
                        // the save switch change no list.
                        if (isOpenChange.equals("1")){
                            card_Type.add("10");
                        }
                    }else{
                        if (isOpenChange.equals("1")){
                            card_Type.remove("10");
                        }
                    }
                }
                break;
            case R.id.sw_gas_card:
                // The gas and cai switches affect card_Type only under flag "1"; their row is
                // removed from the layout otherwise.
                if(mGasCardSw.isChecked()){
                    if (isOpenChange.equals("1")){
                        card_Type.add("20");
                    }
                }else{
                    if (isOpenChange.equals("1")){
                        card_Type.remove("20");
                    }
                }
                break;
            case R.id.sw_cai_card:
                if (mCaiCardSw.isChecked()){
                    if (isOpenChange.equals("1")){
                        card_Type.add("30");
                    }
                }else{
                    if (isOpenChange.equals("1")){
                        card_Type.remove("30");
                    }
                }
                break;
            case R.id.sw_credit_card://信用卡
                // The credit card code is handled the same way under any flag.
                if (mCreditCardSw.isChecked()){
                    mCreditCardStr = "1";
                    cardType.add(mCreditCardStr);
                }else{
                    mCreditCardStr = "";
                    cardType.remove("1");
                }
                break;
            case R.id.sw_ordinary_level://普通会员
                // Each level switch adds its code when turned on and removes the first matching
                // code when turned off.
                if (mOrdinarySw.isChecked()){
                    mOrdinaryStr = "0";
                    levelType.add(mOrdinaryStr);
                }else{
                    mOrdinaryStr = "";
                    levelType.remove("0");
                }
                break;
            case R.id.sw_silver_level://银卡
                if (mSilverSw.isChecked()){
                    mSilverStr = "1";
                    levelType.add(mSilverStr);
                }else{
                    mSilverStr = "";
                    levelType.remove("1");
                }
                break;
            case R.id.sw_gold_level://金卡
                if (mGoldSw.isChecked()){
                    mGoldStr = "2";
                    levelType.add(mGoldStr);
                }else{
                    mGoldStr = "";
                    levelType.remove("2");
                }
                break;
            case R.id.sw_diamond_level:
                if (mDiamondSw.isChecked()){
                    mDiamondStr = "3";
                    levelType.add(mDiamondStr);
                }else{
                    mDiamondStr = "";
                    levelType.remove("3");
                }
                break;
        }
    }

    /**
     * 用于接收选择每周时返回的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result data, for example when the picker is closed with back, keeps the current day
        // selection.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null){
            return;
        }
        mDayList.clear();
        // Replaces the list reference with the returned list, which is then shown and later
        // forwarded.
        mDayList =data.getStringArrayListExtra("chose_day");
        setChoseDay(mDayList);
    }

    /**
     * 根据选择的每周返回不同的字符串
     * @param chose_day
     */
    private void setChoseDay(List<String> chose_day) {
        // Seven entries show the every-day text, exactly "6" and "7" show the weekend text, and
        // five entries without "6" or "7" show the workday text.
        if (chose_day.size() == 7){
            mChoseDayTv.setText("每天");
        }else if (chose_day.size()==2&&chose_day.contains("6")&&chose_day.contains("7")){
            mChoseDayTv.setText("周末");
        }else if (chose_day.size()==5&&!chose_day.contains("6")&&!chose_day.contains("7")){
            mChoseDayTv.setText("工作日");
        }else{
            // Other selections are listed in fixed Monday-to-Sunday order regardless of list
            // order, e.g. ["3","1"] gives "周一  周三  "; an empty list gives empty text.
            String str_monday = "";
            String str_tuesday = "";
            String str_wednesday = "";
            String str_thursday = "";
            String str_friday = "";
            String str_saturday = "";
            String str_sunday = "";
            for (int i = 0; i <chose_day.size(); i++){
                switch (chose_day.get(i)){
                    case "1":
                        str_monday = "周一  ";
                        break;
                    case "2":
                        str_tuesday = "周二  ";
                        break;
                    case "3":
                        str_wednesday = "周三  ";
                        break;
                    case "4":
                        str_thursday = "周四  ";
                        break;
                    case "5":
                        str_friday = "周五  ";
                        break;
                    case "6":
                        str_saturday = "周六  ";
                        break;
                    case "7":
                        str_sunday = "周日  ";
                        break;

                }
            }
            mChoseDayTv.setText(str_monday+str_tuesday+str_wednesday+str_thursday+str_friday+str_saturday+str_sunday);
        }
    }

    /**
     * 上一步中选择的信息，加一些判断，自己设置里面的状态选项
     */
    private void initOptionData() {
        // Under flag "1", cardType "0" follows card_Type: no subtypes removes "0" and clears
        // mSaveCardStr, any subtype adds "0" if absent, e.g. card_Type ["20"] with cardType ["1"]
        // becomes ["1","0"].
        Gson gson = new Gson();
        Option option = new Option();
        if(isOpenChange.equals("1")){
            if (card_Type.size()==0){
                cardType.remove("0");
                mSaveCardStr="";
            }else if (!cardType.contains("0")){
                cardType.add("0");
                mSaveCardStr="0";
            }
        }else{
            // Under any other flag, subtypes are dropped when the save card is off so no subtype
            // is sent without its card.
            if (!cardType.contains("0")){
                card_Type.clear();
            }
        }
        // The Option receives the live lists, so it must be serialized before they change again.
        option.setCardtype(cardType);
        option.setLevel(levelType);
        option.setCard_type(card_Type);
        option.setCycle(mDayList);
        // Trimmed ad text; when empty, msg is not set on the Option, while the plain text is still
        // forwarded as str_market_adv.
        mMarketAdvStr = mMarketAdvEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mMarketAdvStr)){
            option.setMsg(Base64.encode(mMarketAdvStr.getBytes()));
        }
        // This JSON is what the next screen receives as str_option.
        str_option = gson.toJson(option);
    }
}
