/*
 * Shows a read-only summary of a marketing activity put together on earlier screens, then submits
 * it as a new activity or as an edit of an existing one. initView reads every value from the
 * launching Intent and forces the double-points flag off for type "4". It then calls initUi and
 * initUiAdd. These turn code lists into readable labels and rescale marketFull and marketGive in
 * place into the integer form sent to the server. The submit button picks submitEvent or
 * changeSubmitEvent from the "change" extra, and both build their request from those same rescaled
 * fields. onFinish tells the two outcomes apart by request code, closes the earlier screens of the
 * flow and opens the activity list.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketChangeRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketChangeRequestBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketRequestBean;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;

public class MarketConfirmActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBackLayout;
    private RelativeLayout mMebLayout;
    private TextView mTitleNameTv;
    private TextView mMarketName;//活动名称
    private TextView mMarketSort;//活动分类
    private TextView mMarketDate;//活动日期
    private TextView mMarketContent;//活动内容
    private TextView mMarketDouble;//积分翻倍
    private TextView mMarketFrame;//时间段
    private TextView mChoseDay,mPayType,mMemberCardType,mMemberType,mOilNameType,mMarketAdvTv;//生效日期，支付方式，卡种类，卡的等级，油品，筛选说明
    private Button mSubmitBtn;

    /**
     * 源数据
     */
    private String options,mMarketAdvStr,mChange;//筛选条件
    /**
     * Each source field holds an Intent extra for the whole life of the screen; both submit
     * methods read these fields directly, not the TextViews.
     */
    private String marketName;//活动名称
    private String marketSort;//分类
    private String startDate;//开始日期
    private String endDate;//结束日期
    /**
     * Holds the threshold as entered until initUiAdd passes it through ArithmeticUtils.mul, by 100
     * for money types and by 1000 for litre types; from then on it holds the value that is
     * submitted.
     */
    private String marketFull;//满多少返多少
    /**
     * Like marketFull, it is overwritten in initUiAdd for types 3, 4, 7, 8 and 9. For types 1 and
     * 2 (points) it is submitted as entered.
     */
    private String marketGive;//送多少积分
    private String marketDouble;//是否翻倍
    private String mBirthdayStr;//时间段
    /**
     * Activity type code that selects the content wording and scaling in initUiAdd; it is
     * dereferenced without a null check, so the launching screen must always send "str_type".
     */
    private String type;//类型

    /**
     * Both request codes travel with the network request and come back in onFinish, where they
     * decide whether the add or the edit branch runs.
     */
    private final int SUBMIT_BTN_CODE = 203;
    private final int CHANGE_BTN_CODE = 205;//修改请求码
    /**
     * These label strings are built by appending in initUi, so each is only correct if initUi runs
     * once per instance.
     */
    private String MemberType = "";//等级
    private String MemberCardType ="";//类型
    private String oilTypeStr = "";//油品
    private String payTypeStr = "";//支付方式
    private String mActId;

    //获取列表数据存地方
    private ArrayList<String> payType = new ArrayList<>();
    /**
     * Card kind codes, "0" or "1". The loop in initUi reads this list without a null check, so the
     * extra is expected to be present.
     */
    private ArrayList<String> cardType = new ArrayList<>();
    private ArrayList<String> levelType = new ArrayList<>();
    private ArrayList<String> mDayList = new ArrayList<>();
    private ArrayList<String> oilType = new ArrayList<>();
    /**
     * Tag codes 10/20/30, read only when the stored change-card setting is not "0"; they then
     * replace the plain stored-value label.
     */
    private ArrayList<String> card_Type = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_market_confirm, viewGroup, false);
    }

    @Override
    protected void initView() {
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        //标题
        mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        mMebLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        mTitleNameTv.setText("确认活动");
        mMebLayout.setVisibility(View.INVISIBLE);
        options = getIntent().getStringExtra("str_option");
        mMarketAdvStr = getIntent().getStringExtra("str_market_adv");
        mChange = getIntent().getStringExtra("change");
        // These assignments replace the empty lists from the field initializers; a missing extra
        // leaves the field null rather than empty.
        payType = getIntent().getStringArrayListExtra("payType");
        mDayList = getIntent().getStringArrayListExtra("mDayList");
        cardType = getIntent().getStringArrayListExtra("cardType");
        levelType = getIntent().getStringArrayListExtra("levelType");
        oilType = getIntent().getStringArrayListExtra("oilType");
        mActId = getIntent().getStringExtra("str_market_id");
        marketName = getIntent().getStringExtra("str_marketName");
        marketSort = getIntent().getStringExtra("str_marketSort");
        startDate = getIntent().getStringExtra("str_startDate");
        endDate = getIntent().getStringExtra("str_endDate");
        marketFull = getIntent().getStringExtra("str_marketFull");
        marketGive = getIntent().getStringExtra("str_marketGive");
        marketDouble = getIntent().getStringExtra("str_marketDouble");
        mBirthdayStr = getIntent().getStringExtra("str_mBirthdayStr");
        type = getIntent().getStringExtra("str_type");
        card_Type = getIntent().getStringArrayListExtra("card_Type");

        // Discount activities (type "4") never take part in doubling, so the flag is cleared
        // before it is shown and before it is submitted.
        if (type.equals("4")) {//享多少折不参加翻倍
            marketDouble = "0";
        }
        //初始化前边数据
        mMarketName = (TextView) getViewById(R.id.tv_market_name_confirm);//活动名称
        mMarketSort = (TextView) getViewById(R.id.tv_market_sort_confirm);//活动分类
        mMarketDate = (TextView) getViewById(R.id.tv_market_date_confirm);//活动日期
        mMarketContent = (TextView) getViewById(R.id.tv_market_content_confirm);//活动内容
        mMarketDouble = (TextView) getViewById(R.id.tv_market_fan_confirm);//积分翻倍
        mMarketFrame = (TextView) getViewById(R.id.tv_time_frame);//时间段
        mChoseDay = (TextView) getViewById(R.id.chose_day_txt);//生效日期
        mPayType = (TextView) getViewById(R.id.tv_pay_type_market);//支付方式
        mMemberType = (TextView) getViewById(R.id.tv_market_member_type);//卡的等级
        mMemberCardType = (TextView) getViewById(R.id.tv_market_card_type);//卡种类
        mOilNameType = (TextView) getViewById(R.id.tv_market_oil_type);//油品
        mMarketAdvTv = (TextView) getViewById(R.id.tv_market_adv_txt);//筛选条件说明
        mSubmitBtn = (Button) getViewById(R.id.btn_commit_info);//完成
        // initUi only formats labels, while initUiAdd also rescales marketFull and marketGive;
        // both finish here, so the fields already hold server values when the submit button is
        // pressed.
        initUi();
        initUiAdd();
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    /**
     * Fills the header section. Empty source values leave the matching TextView at its layout
     * default instead of showing blank text.
     */
    private void initUiAdd() {
        //活动名称
        if(!TextUtils.isEmpty(marketName)){
            mMarketName.setText(marketName);
        }
        //活动分类
        if(!TextUtils.isEmpty(marketSort)){
            mMarketSort.setText(marketSort);
        }
        //开始结束日期
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
            // Shows both dates with dashes replaced by dots, joined by a spaced em dash; nothing
            // is shown unless both dates are present.
            mMarketDate.setText(startDate.replace("-", ".")+" — "+endDate.replace("-", "."));
        }

        //活动内容:满多少，送多少积分
        if(!TextUtils.isEmpty(marketFull) && !TextUtils.isEmpty(marketGive)){//满多少送多少积分
            // Each branch builds the label from the raw values first and only then rescales, so
            // the screen shows the entered amounts. Types without a branch (5, 6) keep their
            // values unscaled and get no content label.
            if(type.equals("1")){
                mMarketContent.setText("加油"+marketFull+"元赠送"+marketGive+"积分");
                // Money threshold scaled by 100, so an entered 200 is submitted as 20000.
                marketFull = ArithmeticUtils.mul(marketFull,"100",0);
            }else if (type.equals("2")){
                mMarketContent.setText("加油"+marketFull+"升赠送"+marketGive+"积分");
                // Litre thresholds are scaled by 1000 instead, so 30 litres is submitted as 30000.
                marketFull = ArithmeticUtils.mul(marketFull,"1000",0);
            }else if (type.equals("3")){
                mMarketContent.setText("加油"+marketFull+"元立减"+marketGive+"元");
                marketFull = ArithmeticUtils.mul(marketFull,"100",0);
                marketGive  = ArithmeticUtils.mul(marketGive,"100",0);
            }else if (type.equals("4")){
                mMarketContent.setText("加油"+marketFull+"元享受"+marketGive+"折");
                marketFull = ArithmeticUtils.mul(marketFull,"100",0);
                // The discount is scaled by 10, so a discount entered as 8.5 is submitted as 85.
                marketGive  = ArithmeticUtils.mul(marketGive,"10",0);
            }else if (type.equals("7")){
                mMarketContent.setText("加油"+marketFull+"升立减"+marketGive+"元");
                marketFull = ArithmeticUtils.mul(marketFull,"1000",0);
                marketGive  = ArithmeticUtils.mul(marketGive,"100",0);
            }else if (type.equals("8")){
                mMarketContent.setText("加油"+marketFull+"元赠送"+marketGive+"元");
                marketFull = ArithmeticUtils.mul(marketFull,"100",0);
                marketGive  = ArithmeticUtils.mul(marketGive,"100",0);
            }else if (type.equals("9")){
                mMarketContent.setText("加油"+marketFull+"升赠送"+marketGive+"元");
                marketFull = ArithmeticUtils.mul(marketFull,"1000",0);
                marketGive  = ArithmeticUtils.mul(marketGive,"100",0);
            }
        }

        //是否双倍
        if(!TextUtils.isEmpty(marketDouble)){
            if(marketDouble.equals("0")){//不参加
                mMarketDouble.setText("否");
            }else{
                mMarketDouble.setText("是");
            }
        }

        //时间段
        if(!TextUtils.isEmpty(mBirthdayStr)){
            // A bare "-" means no time range was chosen and is shown as the whole day; the field
            // itself keeps "-" and is still submitted as period.
            if(mBirthdayStr.equals("-")){
                mMarketFrame.setText("00:00-24:00");
            }else{
                mMarketFrame.setText(mBirthdayStr);
            }
        }

        //选择生效日期
        if(mDayList.size() == 0){
            mChoseDay.setText("仅生日当天生效");
        }else if(mDayList.size() == 7){
            mChoseDay.setText("每天");
        }else if(mDayList.size() == 2 && mDayList.contains("6") && mDayList.contains("7")){
            mChoseDay.setText("周末");
        }else if(mDayList.size() == 5 && !mDayList.contains("6") && !mDayList.contains("7")){
            mChoseDay.setText("工作日");
        }else{
            StringBuilder sbWeek = new StringBuilder();
            for (int i = 0; i < mDayList.size(); i++) {
                switch (mDayList.get(i)) {
                    case "1":
                        sbWeek.append("周一");
                        sbWeek.append("  ");
                        break;
                    case "2":
                        sbWeek.append("周二");
                        sbWeek.append("  ");
                        break;
                    case "3":
                        sbWeek.append("周三");
                        sbWeek.append("  ");
                        break;
                    case "4":
                        sbWeek.append("周四");
                        sbWeek.append("  ");
                        break;
                    case "5":
                        sbWeek.append("周五");
                        sbWeek.append("  ");
                        break;
                    case "6":
                        sbWeek.append("周六");
                        sbWeek.append("  ");
                        break;
                    case "7":
                        sbWeek.append("周日");
                        sbWeek.append("  ");
                        break;
                    default:
                        break;
                }
            }
            mChoseDay.setText(sbWeek);
        }
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        //支付类型:100加油卡;200银行卡;400现金;500微信;600支付宝;900其它
        if (payType != null && payType.size() != 0) {
            // Each code adds its label, and " 、" is added between items but not after the last;
            // ["100","500"] gives "加油卡 、微信". Codes outside the list add no label.
            for (int i = 0; i <= payType.size() - 1; i++) {
                switch (payType.get(i)) {
                    case "100":
                        payTypeStr = payTypeStr + "加油卡";
                        break;
                    case "400":
                        payTypeStr = payTypeStr + "现金";
                        break;
                    case "500":
                        payTypeStr = payTypeStr + "微信";
                        break;
                    case "600":
                        payTypeStr = payTypeStr + "支付宝";
                        break;
                    case "200":
                        payTypeStr = payTypeStr + "银行卡";
                        break;
                    case "900":
                        payTypeStr = payTypeStr + "其它";
                        break;
                    default:
                        break;
                }
                if (i < payType.size() - 1) {
                    payTypeStr = payTypeStr + " 、";
                } else {
                    break;
                }
            }
            mPayType.setText(payTypeStr);
        }
        //油品
        if (oilType != null && oilType.size() != 0) {
            // Oil names are shown as given, joined with " 、" the same way as the payment labels.
            for (int i = 0; i < oilType.size(); i++) {
                oilTypeStr = oilTypeStr + oilType.get(i);
                if (i < oilType.size() - 1) {
                    oilTypeStr = oilTypeStr + " 、";
                } else {
                    break;
                }
            }
            mOilNameType.setText(oilTypeStr);
        }
        //卡种类:0储值卡 1赊销卡
        for (int i = 0; i <= cardType.size() - 1; i++) {
            switch (cardType.get(i)) {
                case "0":
                    if(AppSpMgr.getInstance().getChangeCard().equals("0")){
                        MemberCardType = MemberCardType + "储值卡、";
                    }else {
                        //标签类型：10通用卡;20汽油卡;30柴油卡
                        if (card_Type != null && card_Type.size() != 0) {
                            for (int j = 0; j < card_Type.size(); j++) {
                                switch (card_Type.get(j)) {
                                    case "10":
                                        MemberCardType = MemberCardType + "通用卡、";
                                        break;
                                    case "20":
                                        MemberCardType = MemberCardType + "汽油卡、";
                                        break;
                                    case "30":
                                        MemberCardType = MemberCardType + "柴油卡、";
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case "1":
                    MemberCardType = MemberCardType + "赊销卡、";
                    break;
                default:
                    break;
            }
        }

        //去掉末尾的分隔符
        if (!TextUtils.isEmpty(MemberCardType)) {
            // Drops the final character, the trailing separator; "储值卡、赊销卡、" becomes "储值卡、赊销卡".
            mMemberCardType.setText(MemberCardType.substring(0,MemberCardType.length() - 1));
        }

        //卡的等级:0普卡;1银卡;2金卡;3钻石卡
        if (levelType != null && levelType.size() != 0) {
            // Level codes 0–3 map to card levels, joined with " 、" between items like the payment
            // list.
            for (int i = 0; i <= levelType.size() - 1; i++) {
                switch (levelType.get(i)) {
                    case "0":
                        MemberType = MemberType + "普卡";
                        break;
                    case "1":
                        MemberType = MemberType + "银卡";
                        break;
                    case "2":
                        MemberType = MemberType + "金卡";
                        break;
                    case "3":
                        MemberType = MemberType + "钻石卡";
                        break;
                    default:
                        break;
                }
                if (i < levelType.size() - 1) {
                    MemberType = MemberType + " 、";
                } else {
                    break;
                }
            }
            mMemberType.setText(MemberType);
        }

        if (!TextUtils.isEmpty(mMarketAdvStr)) {
            mMarketAdvTv.setText(mMarketAdvStr);
        }
    }

    /**
     * Returns without any message when there is no network. The options parameter shadows the
     * field of the same name, and period is left unset when no time range string exists.
     */
    private void submitEvent(int requestCode,String options) {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        MarketRequestBean marketRequestBean = new MarketRequestBean();
        marketRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        marketRequestBean.name = marketName;
        marketRequestBean.type = type;
        marketRequestBean.startdate = startDate;
        marketRequestBean.endate = endDate;
        marketRequestBean.full = marketFull;
        marketRequestBean.give = marketGive;
        marketRequestBean.is_double = marketDouble;
        marketRequestBean.sort = marketSort;
        if (!TextUtils.isEmpty(mBirthdayStr)) {
            marketRequestBean.period = mBirthdayStr;
        }
        marketRequestBean.options = options;
        // The bean's own fillter() check can veto the request, in which case nothing is sent.
        if (!marketRequestBean.fillter().bFilterFlag) {
            return;
        }
        // The request code passed here is the one onFinish or onRequestErr receives with the
        // result.
        MarketRequest request = new MarketRequest(PublicMgr.getInstance().getNetQueue(),this, marketRequestBean,"manage_login", requestCode);
        request.run();
    }

    //修改提交事项
    private void changeSubmitEvent(int requestCode,String options) {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // Same as submitEvent, but builds the edit bean and adds actid from the "str_market_id"
        // extra, so the server can tell which activity to update.
        MarketChangeRequestBean marketRequestBean = new MarketChangeRequestBean();
        marketRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        marketRequestBean.name = marketName;//活动名称
        marketRequestBean.actid = mActId;//活动id
        marketRequestBean.type = type;
        marketRequestBean.startdate = startDate;
        marketRequestBean.endate = endDate;
        marketRequestBean.full = marketFull;
        marketRequestBean.give = marketGive;
        marketRequestBean.is_double = marketDouble;
        marketRequestBean.sort = marketSort;
        if (!TextUtils.isEmpty(mBirthdayStr)) {
            marketRequestBean.period = mBirthdayStr;
        }
        marketRequestBean.options = options;
        if (!marketRequestBean.fillter().bFilterFlag) {
            return;
        }
        MarketChangeRequest request = new MarketChangeRequest(PublicMgr.getInstance().getNetQueue(),this, marketRequestBean,"manage_login", requestCode);
        request.run();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_member_title_back_layout:
                finish();
                break;
            case R.id.btn_commit_info: //确定
                // Only the exact value "change" sends an edit; an empty or missing extra sends a
                // new activity.
                if (!TextUtils.isEmpty(mChange)) {
                    if (mChange.equals("change")) {//修改活动
                        changeSubmitEvent(CHANGE_BTN_CODE, options);
                    }
                } else {
                    submitEvent(SUBMIT_BTN_CODE, options);
                }
                break;
        }
    }

    @Override
    public void onFinish(String sUrl, int code, Object result) {
        super.onFinish(sUrl, code, result);
        // Both branches close the intermediate screens of their flow through AppManager, including
        // any existing list screen. They then start a new NewMarketListActivity and finish this
        // one.
        Intent intent = new Intent();
        switch (code) {
            case SUBMIT_BTN_CODE:
                ToastUtils.showToast(MarketConfirmActivity.this,"添加成功",Toast.LENGTH_SHORT);
                AppManager.getAppManager().finishActivity(MarketTermActivity.class);
                AppManager.getAppManager().finishActivity(MarketSelectActivity.class);
                AppManager.getAppManager().finishActivity(AddOilGivePointActivity.class);
                AppManager.getAppManager().finishActivity(AddOilGiveMoneyActivity.class);
                AppManager.getAppManager().finishActivity(NewMarketListActivity.class);
                AppManager.getAppManager().finishActivity(GiveMoneyActivity.class);
                intent.setClass(this, NewMarketListActivity.class);
                startActivity(intent);
                finish();
                break;
            case CHANGE_BTN_CODE:
                ToastUtils.showToast(MarketConfirmActivity.this,"修改成功",Toast.LENGTH_SHORT);
                AppManager.getAppManager().finishActivity(ChangeMarketTermActivity.class);
                AppManager.getAppManager().finishActivity(MarketSelectActivity.class);
                AppManager.getAppManager().finishActivity(AddOilDetailActivity.class);
                AppManager.getAppManager().finishActivity(NewMarketListActivity.class);
                AppManager.getAppManager().finishActivity(ChangeAddOilGivePointActivity.class);
                AppManager.getAppManager().finishActivity(ChangeAddOilGiveMoneyActivity.class);
                AppManager.getAppManager().finishActivity(ChangeGiveMoneyActivity.class);
                intent.setClass(this, NewMarketListActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String sUrl, int code, int errorCode, String sMsg) {
        super.onRequestErr(sUrl, code, errorCode, sMsg);
        // Failures only show the server's message; the screen stays open so the user can submit
        // again.
        ToastUtils.showToast(MarketConfirmActivity.this,sMsg,Toast.LENGTH_SHORT);
        return false;
    }
}
