/*
 * Builds the activity-conditions screen for a recharge marketing campaign. The merchant sets a
 * time window or the 开门红 all-day switch, repeat days, card types, member levels and optional ad
 * text. Switch listeners keep three code lists (cardType, levelType, card_Type) in step with the
 * toggles, and the day list comes back from ChoseDayActivity. On submit, initOptionData reconciles
 * the card lists and serialises everything into a Gson JSON string. onClick then validates the
 * input and forwards it to PayMarketConfirmActivity, together with the campaign fields this screen
 * received in its own intent.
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.market.bean.Option;
import com.google.gson.Gson;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @notes:(活动 条件)
 * Market_Recharge
 */

public class MarketRechargeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mTitleNameTxt;
    private RelativeLayout mSearchLayout;//头部选择按钮隐藏
    private RelativeLayout mBackLayout;//返回按钮
    /**
     * Compared with the what code in onFinish, where a match shows the 提交成功 toast.
     */
    private final int ACTIVITY_TYPE_CODE = 301;

    private Switch  mBirthdaySw,mSaveCardSw,mCreditCardSw,mOrdinarySw,mSilverSw,
            mGoldSw,mDiamondSw,mGasCardSw,mCaiCardSw;//开关

    private TextView mBeginTime,mEndTime,mChoseDayTv;
    private RelativeLayout mChoseDayLayout;

    /**
     * Each code string also acts as a flag: the switch handlers set it to "" when that option is
     * turned off, and the submit checks treat all-empty as nothing selected.
     */
    private String mBirthdayStr="00:00-24:00",mSaveCardStr="0",mCreditCardStr="1",
            mOrdinaryStr="0",mSilverStr="1",mGoldStr="2",mDiamondStr="3";
    private Button nextStepBtn;

    /**
     * Read once in initView; "1" means virtual cards are enabled, which makes the save/gas/cai
     * switches edit card_Type instead of cardType.
     */
    private String isOpenChange;//选中虚拟卡的开关
    /**
     * cardType holds "0" (save card) and "1" (credit card), levelType holds "0" to "3", card_Type
     * holds "10", "20", "30" for the save, gas and cai switches, and mDayList holds weekday codes
     * "1" (Monday) to "7" (Sunday), as onActivityResult maps them.
     */
    private ArrayList<String> cardType,levelType,mDayList, card_Type;//选择的条件

    private EditText mMarketAdvEt;//营销广告
    private String mMarketAdvStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_market_recharge, parent, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));

        // The lists start with every code, so pressing submit without touching any switch sends
        // all card types, levels, virtual card codes and seven days.
        cardType = new ArrayList<>();
        levelType = new ArrayList<>();
        card_Type=new ArrayList<>();

        cardType.add(mSaveCardStr);
        cardType.add(mCreditCardStr);
        card_Type.add("10");
        card_Type.add("20");
        card_Type.add("30");
        levelType.add(mOrdinaryStr);
        levelType.add(mSilverStr);
        levelType.add(mGoldStr);
        levelType.add(mDiamondStr);

        mDayList=new ArrayList<>();
        mDayList.add("1");
        mDayList.add("2");
        mDayList.add("3");
        mDayList.add("4");
        mDayList.add("5");
        mDayList.add("6");
        mDayList.add("7");

        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("活动条件");
        mSearchLayout.setVisibility(View.INVISIBLE);

        mBeginTime= (TextView) getViewById(R.id.tv_begin_time);
        mEndTime= (TextView) getViewById(R.id.tv_end_time);

        mBirthdaySw= (Switch) getViewById(R.id.sw_birthday_time);//生日时间开关
        mSaveCardSw= (Switch) getViewById(R.id.sw_save_card);
        mCreditCardSw= (Switch) getViewById(R.id.sw_credit_card);
        mOrdinarySw= (Switch) getViewById(R.id.sw_ordinary_level);
        mSilverSw= (Switch) getViewById(R.id.sw_silver_level);
        mGoldSw= (Switch) getViewById(R.id.sw_gold_level);
        mDiamondSw= (Switch) getViewById(R.id.sw_diamond_level);
        mChoseDayLayout= (RelativeLayout) getViewById(R.id.rl_chose_day);
        mChoseDayTv= (TextView) getViewById(R.id.tv_chose_day);
        nextStepBtn = (Button) getViewById(R.id.btn_commit_info);
        mGasCardSw= (Switch) getViewById(R.id.sw_gas_card);
        mCaiCardSw= (Switch) getViewById(R.id.sw_cai_card);

        mMarketAdvEt= (EditText) getViewById(R.id.et_market_adv_content);

        TextView tongOrChuTv= (TextView) getViewById(R.id.tv_tong_or_chu);
        LinearLayout gasCaiLayout= (LinearLayout) getViewById(R.id.ll_gas_cai_layout);//气油

        //判断油站是否有虚拟卡
        isOpenChange = AppSpMgr.getInstance().getChangeCard();//返回"1"表示开启
        // With the flag at "1" the label becomes 通用卡 and the gas/cai row stays visible; otherwise
        // that row is hidden, and card_Type is then only changed by initOptionData.
        if (isOpenChange.equals("1")){
            tongOrChuTv.setText("通用卡");
        }else {
            gasCaiLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mBeginTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);

        mChoseDayLayout.setOnClickListener(this);
        // Every switch shares onCheckedChanged, which tells them apart by view id.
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

    @Override
    public void onFinish(String tag, int what, Object attach) {
        super.onFinish(tag, what, attach);
        // Only the response tagged 301 produces the success toast; any other code just gets the
        // base handling.
        if (what==ACTIVITY_TYPE_CODE){
            ToastUtils.showToast(this,"提交成功",Toast.LENGTH_SHORT);
        }

    }

    @Override
    public boolean onRequestErr(String tag, int what, int stateCode, String msgInfo) {
        super.onRequestErr(tag, what, stateCode, msgInfo);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.tv_begin_time:
                String time_begin=mBeginTime.getText().toString().trim();
                // The picker is seeded with the current text and writes the chosen hour back into
                // the same TextView, which the submit branch later reads.
                PickerViewUtils pickerTime=new PickerViewUtils(this,mBeginTime,time_begin);
                pickerTime.PickerHour();
                break;
            case R.id.tv_end_time:
                String time_end=mEndTime.getText().toString().trim();
                PickerViewUtils pickerTime_end=new PickerViewUtils(this,mEndTime,time_end);
                pickerTime_end.PickerHour();
                break;
            case R.id.rl_chose_day:
                Intent intent=new Intent(this,ChoseDayActivity.class);
                // Sends the current day selection so the chooser can preselect it; the result is
                // handled in onActivityResult, which does not check the request code.
                intent.putStringArrayListExtra("chose_day", mDayList);
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_commit_info:
                // Runs before any validation, so str_option and mMarketAdvStr are rebuilt on every
                // press even when a check below returns early.
                initOptionData();
                // With the 开门红 switch on, the time string is just "-" and the time and day checks
                // are skipped; otherwise it is begin plus "-" plus end, for example "08:00" and
                // "20:00" give "08:00-20:00".
                if (mBirthdaySw.isChecked()){
                    mBirthdayStr="-";
                }else {
                    if (TextUtils.isEmpty(mBeginTime.getText().toString().trim())){
                        ToastUtils.showToast(this,"请选择开始时间",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(mEndTime.getText().toString().trim())){
                        ToastUtils.showToast(this,"请选择结束时间",Toast.LENGTH_SHORT);
                        return;
                    }
                    mBirthdayStr=mBeginTime.getText().toString().trim()+"-"+mEndTime.getText().toString().trim();

                    // Only a null list is rejected here; an empty day list passes.
                    if (mDayList==null){
                        ToastUtils.showToast(this,"请点击重复进行选择",Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Both codes are empty only when both card switches are off. In virtual-card mode
                // mSaveCardStr is set by initOptionData from card_Type rather than by the switch.
                if (TextUtils.isEmpty(mSaveCardStr)&& TextUtils.isEmpty(mCreditCardStr)){
                    ToastUtils.showToast(this,"请选择卡类型",Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mOrdinaryStr)&&TextUtils.isEmpty(mSilverStr)&&TextUtils.isEmpty(mGoldStr)&&
                        TextUtils.isEmpty(mDiamondStr)){
                    ToastUtils.showToast(this,"请选择会员等级",Toast.LENGTH_SHORT);
                    return;
                }

                // The lists, the option JSON and the ad text come from this screen. The campaign
                // name, sort, dates and amounts are copied unchanged from the intent that opened
                // it.
                Intent intent1=new Intent(this,PayMarketConfirmActivity.class);
                //条件
                intent1.putStringArrayListExtra("cardType",cardType);
                intent1.putStringArrayListExtra("levelType",levelType);
                intent1.putStringArrayListExtra("mDayList",mDayList);
                intent1.putStringArrayListExtra("card_Type",card_Type);
                intent1.putExtra("str_option",str_option);
                intent1.putExtra("str_market_adv",mMarketAdvStr);//营销广告

                //传递营销活动内容
                intent1.putExtra("str_marketName",getIntent().getStringExtra("str_marketName"));//活动名称
                intent1.putExtra("str_marketSort",getIntent().getStringExtra("str_marketSort"));//活动分类
                intent1.putExtra("str_startDate",getIntent().getStringExtra("str_startDate"));//开始时间
                intent1.putExtra("str_endDate",getIntent().getStringExtra("str_endDate"));//结束时间

                intent1.putExtra("str_marketFull",getIntent().getStringExtra("str_marketFull"));//满充
                intent1.putExtra("str_marketGive",getIntent().getStringExtra("str_marketGive"));//赠送
                intent1.putExtra("str_marketDouble",getIntent().getStringExtra("str_marketDouble"));//翻倍赠

                intent1.putExtra("str_type",getIntent().getStringExtra("str_type"));//是否翻倍赠送
                intent1.putExtra("str_mBirthdayStr",mBirthdayStr);//开门红时间
                startActivity(intent1);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case sets or blanks a code string and adds or removes that code from its list.
        // ArrayList.add appends even if the code is already present, and remove(Object) drops only
        // the first match.
        switch (buttonView.getId()){
            case R.id.sw_birthday_time:
                // Switching 开门红 on disables the day and time pickers, blanks their text and
                // empties the day list. Switching it off restores all seven days with the label
                // 每天, re-enables the pickers and leaves the times blank to be picked again.
                if (mBirthdaySw.isChecked()){
                    mChoseDayLayout.setClickable(false);
                    mChoseDayTv.setText("");

                    mDayList.clear();
                    mBeginTime.setClickable(false);
                    mBeginTime.setText("");
                    mEndTime.setClickable(false);
                    mEndTime.setText("");
                }else {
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
            case R.id.sw_save_card:
                // When the flag is "0", this switch edits code "0" in cardType. When the flag is
                // "1", it edits "10" in card_Type and leaves cardType's "0" to initOptionData. Any
                // other flag value changes nothing.
                if (isOpenChange.equals("0")) {
                    if (mSaveCardSw.isChecked()) {
                        mSaveCardStr = "0";
                        cardType.add(mSaveCardStr);
                    } else {
                        mSaveCardStr = "";
                        cardType.remove("0");
                    }
                }else {
                    if (mSaveCardSw.isChecked()) {
                        if (isOpenChange.equals("1")){
                            card_Type.add("10");
                        }
                    }else {
                        if (isOpenChange.equals("1")){
                            card_Type.remove("10");
                        }
                    }
                }
                break;
            case R.id.sw_credit_card:
                // The credit-card switch edits cardType whatever the virtual-card flag is.
                if (mCreditCardSw.isChecked()){
                    mCreditCardStr="1";
                    cardType.add(mCreditCardStr);
                }else {
                    mCreditCardStr="";
                    cardType.remove("1");
                }
                break;
            case R.id.sw_ordinary_level:
                if (mOrdinarySw.isChecked()){
                    mOrdinaryStr="0";
                    levelType.add(mOrdinaryStr);
                }else {
                    mOrdinaryStr="";
                    levelType.remove("0");
                }
                break;
            case R.id.sw_silver_level:
                if (mSilverSw.isChecked()){
                    mSilverStr="1";
                    levelType.add(mSilverStr);
                }else {
                    mSilverStr="";
                    levelType.remove("1");
                }
                break;
            case R.id.sw_gold_level:
                if (mGoldSw.isChecked()){
                    mGoldStr="2";
                    levelType.add(mGoldStr);
                }else {
                    mGoldStr="";
                    levelType.remove("2");
                }
                break;
            case R.id.sw_diamond_level:
                if (mDiamondSw.isChecked()){
                    mDiamondStr="3";
                    levelType.add(mDiamondStr);
                }else {
                    mDiamondStr="";
                    levelType.remove("3");
                }
                break;

            case R.id.sw_gas_card:
                // The gas and cai switches only touch card_Type when the flag is "1"; otherwise
                // their row is hidden and they change nothing.
                if (mGasCardSw.isChecked()){
                    if (isOpenChange.equals("1")){
                        card_Type.add("20");
                    }
                }else {
                    if (isOpenChange.equals("1")){
                        card_Type.remove("20");
                    }
                }
                break;
            case R.id.sw_cai_card:
                if (mCaiCardSw.isChecked()){

                    if (isOpenChange.equals("1")) {
                        card_Type.add("30");
                    }
                }else {

                    if (isOpenChange.equals("1")) {
                        card_Type.remove("30");
                    }
                }
        }

    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning without a result (e.g. back pressed) keeps the current selection
        if (data == null) {
            return;
        }
        // The returned list replaces the field after the old one is emptied.
        mDayList.clear();
        mDayList= data.getStringArrayListExtra("chose_day");
        // Label rules: seven entries give 每天; exactly "6" and "7" give 周末; five entries without
        // "6" or "7" give 工作日. Anything else lists the days in Monday-to-Sunday order whatever the
        // list order, for example ["3","1"] gives "周一  周三  ".
        if (mDayList.size()==7){
            mChoseDayTv.setText("每天");
        }else if (mDayList.size()==2&&mDayList.contains("6")&&mDayList.contains("7")){
            mChoseDayTv.setText("周末");
        }else if (mDayList.size()==5&&!mDayList.contains("6")&&!mDayList.contains("7")){
            mChoseDayTv.setText("工作日");
        }else {
            String monday="";
            String tuesday="";
            String wednesday="";
            String thursday="";
            String friday="";
            String saturday="";
            String sunday="";
            for (int i=0;i<mDayList.size();i++){
                switch (mDayList.get(i)){
                    case "1":
                        monday="周一  ";
                        break;
                    case "2":
                        tuesday="周二  ";
                        break;
                    case "3":
                        wednesday="周三  ";
                        break;
                    case "4":
                        thursday="周四  ";
                        break;
                    case "5":
                        friday="周五  ";
                        break;
                    case "6":
                        saturday="周六  ";
                        break;
                    case "7":
                        sunday="周日  ";
                        break;
                }
            }
            mChoseDayTv.setText(monday+tuesday+wednesday+thursday+friday+saturday+sunday);
        }
    }

    /**
     * Option JSON built by initOptionData and sent as str_option on submit.
     */
    private String str_option;
    private void initOptionData() {
        Gson gson = new Gson();
        Option option = new Option();
        //卡
        if (isOpenChange.equals("1")) {
            if (card_Type.size() == 0) {
                cardType.remove("0");
                mSaveCardStr = "";
            } else {
                if (!cardType.contains("0")){
                    cardType.add("0");
                    mSaveCardStr = "0";
                }
            }
        }else {
            // Without virtual cards, unchecking save card clears card_Type, so the 10/20/30
            // defaults are only sent alongside "0".
            if (!cardType.contains("0")){
                card_Type.clear();
            }
        }


        //卡类型、等级
        option.setCardtype(cardType);
        option.setLevel(levelType);
        option.setCard_type(card_Type);

        //重复
        option.setCycle(mDayList);
        //营销广告
        mMarketAdvStr=mMarketAdvEt.getText().toString().trim();
        // The ad text is Base64-encoded from its platform-default-charset bytes; empty text leaves
        // msg unset on the Option.
        if (!TextUtils.isEmpty(mMarketAdvStr)){
            option.setMsg(Base64.encode(mMarketAdvStr.getBytes()));
        }

        str_option= gson.toJson(option);
    }
}
