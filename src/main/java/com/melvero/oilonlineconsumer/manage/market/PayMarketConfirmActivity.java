/*
 * Shows a summary of a recharge marketing activity built on earlier screens and sends it to the
 * server, either as a new activity or as a change to an existing one. initView copies every value
 * from the launching Intent's extras into fields. initUi and initUiAdd then turn codes such as
 * card types, member levels and weekday numbers into display labels. Tapping the commit button
 * uses the "change" extra to pick the create or the change request. Both requests build a bean
 * from the same fields and pass this activity as the listener. On success, earlier screens of the
 * flow are closed and a fresh NewMarketListActivity is started; on failure, the server's
 * description is shown as a toast.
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

//活动确认信息
public class PayMarketConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound in initView: mMarketFrame shows the time period, mChoseDay the chosen weekdays,
     * mMarketDouble the yes/no double flag.
     */
    private TextView mMarketAdvTv,mMarketFrame,mChoseDay, mTitleNameTv,mMarketName, mMarketSort, mMarketDate, mMarketContent, mMarketDouble;
    private RelativeLayout mBackLayout, mMebLayout;
    private Button mSubmitBtn;
    /**
     * Every one of these is copied from an Intent extra in initView; marketFull and marketGive are
     * later rewritten by initUiAdd, so the request sends the converted amounts, not the displayed
     * ones.
     */
    private String mMarketAdvStr,options, startDate, endDate,type, mActId, mChange, marketName, marketSort, marketFull, marketGive, marketDouble,mBirthdayStr;
    /**
     * These request codes go with the requests and route the result in onFinish and onRequestErr.
     */
    private final int SUBMIT_BTN_CODE = 203;
    private final int CHANGE_BTN_CODE = 205;
    private TextView mMemberCardType,mMemberType;
    /**
     * Label accumulators that initUi extends with +=; they start empty, so running initUi a second
     * time would repeat every label.
     */
    private String MemberType="",MemberCardType="";
    /**
     * Each initial empty list is replaced in initView by the matching string-list extra, so the
     * contents come from the launching screen.
     */
    private ArrayList<String> cardType=new ArrayList<>();
    private ArrayList<String> levelType=new ArrayList<>();
    private ArrayList<String> mDayList = new ArrayList<>();
    private ArrayList<String> card_Type = new ArrayList<>();

    @Override
    protected void processLogic() {
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_market_confirm,container, false);
    }

    @Override
    protected void initView() {
        //修改状态栏颜色
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Window.setStatusBarColor exists only from API 21, hence the version check; older
            // devices keep the theme's status bar.
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        mMebLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        mTitleNameTv.setText("确认活动");
        // INVISIBLE rather than GONE hides the option area but keeps its space in the title bar.
        mMebLayout.setVisibility(View.INVISIBLE);
        // All extras must be read before initUi and initUiAdd run at the end of this method,
        // because both format these fields; "str_market_id" is used only by the change request, as
        // actid.
        mActId = getIntent().getStringExtra("str_market_id");
        options= getIntent().getStringExtra("str_option");
        mMarketAdvStr= getIntent().getStringExtra("str_market_adv");
        mDayList = getIntent().getStringArrayListExtra("mDayList");
        cardType = getIntent().getStringArrayListExtra("cardType");
        levelType = getIntent().getStringArrayListExtra("levelType");
        card_Type = getIntent().getStringArrayListExtra("card_Type");
        mChange = getIntent().getStringExtra("change");
        marketName = getIntent().getStringExtra("str_marketName");
        marketSort = getIntent().getStringExtra("str_marketSort");
        startDate = getIntent().getStringExtra("str_startDate");
        endDate = getIntent().getStringExtra("str_endDate");
        marketFull = getIntent().getStringExtra("str_marketFull");
        marketGive = getIntent().getStringExtra("str_marketGive");
        marketDouble = getIntent().getStringExtra("str_marketDouble");
        mBirthdayStr = getIntent().getStringExtra("str_mBirthdayStr");
        type = getIntent().getStringExtra("str_type");
        mMarketName = (TextView) getViewById(R.id.tv_market_name_confirm);
        mMarketSort = (TextView) getViewById(R.id.tv_market_sort_confirm);
        mMarketDate = (TextView) getViewById(R.id.tv_market_date_confirm);
        mMarketContent = (TextView) getViewById(R.id.tv_market_content_confirm);
        mMarketDouble = (TextView) getViewById(R.id.tv_market_fan_confirm);
        mMarketFrame=(TextView)getViewById(R.id.tv_time_frame);
        mChoseDay=(TextView)getViewById(R.id.chose_day_txt);
        mMarketAdvTv=(TextView)getViewById(R.id.tv_market_adv_txt);
        mMemberType=(TextView)getViewById(R.id.tv_market_member_type);
        mMemberCardType=(TextView)getViewById(R.id.tv_market_card_type);
        mSubmitBtn = (Button) getViewById(R.id.btn_commit_info);
        // initUi fills the card, member-level and slogan texts, and initUiAdd fills the rest and
        // converts the amounts; that conversion must happen before any submit, since both request
        // beans read the converted fields.
        initUi();
        initUiAdd();
    }

    @Override
    protected void setOnClickListener() {
        // Only the back area and the commit button get listeners; the hidden option layout gets
        // none.
        mBackLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initUiAdd() {
        if (!TextUtils.isEmpty(marketName)) {
            mMarketName.setText(marketName);
        }
        if (!TextUtils.isEmpty(marketSort)) {
            mMarketSort.setText(marketSort);
        }
        // Hyphens inside each date become dots, so the single hyphen left separates start from
        // end; the view keeps its layout text unless both dates are present.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            mMarketDate.setText(startDate.replace("-", ".") + "-" + endDate.replace("-", "."));
        }
        if (!TextUtils.isEmpty(marketFull) && !TextUtils.isEmpty(marketGive)) {
            // Type "5" is the points variant, so only the recharge threshold is converted because
            // the gift is a point count; every other type converts both amounts.
            if (type.equals("5")) {
                mMarketContent.setText("充值" + marketFull + "元赠送" + marketGive + "积分");
                // The label is set first, so the screen shows the amount as entered, while
                // marketFull then holds the result of ArithmeticUtils.mul with "100" and 0, which
                // is what both requests send as full.
                marketFull = ArithmeticUtils.mul(marketFull,"100",0);
            } else {
                mMarketContent.setText("充值" + marketFull + "元赠送" + marketGive + "元");
                // Same ordering for both amounts: with full "50" and give "5" the label reads
                // 充值50元赠送5元, and only afterwards are both fields replaced by their mul results.
                marketFull = ArithmeticUtils.mul(marketFull,"100",0);
                marketGive = ArithmeticUtils.mul(marketGive,"100",0);
            }
        }
        if (!TextUtils.isEmpty(marketDouble)) {
            // Only the exact string "0" shows 否 (no); any other non-empty value shows 是 (yes), and
            // the raw string is what is_double sends.
            if (marketDouble.equals("0")){
                mMarketDouble.setText("否");
            }else {
                mMarketDouble.setText("是");
            }
        }
        if (!TextUtils.isEmpty(mBirthdayStr)){
            // A period of "-" is displayed as the whole day 00:00-24:00, yet the request still
            // sends "-" as period; any other value is shown and sent unchanged.
            if (mBirthdayStr.equals("-")){
                mMarketFrame.setText("00:00-24:00");
            }else {
                mMarketFrame.setText(mBirthdayStr);
            }
        }
        //判断选择几天的活动
        if (mDayList.size()==0){
            // An empty day list is labelled as valid on the member's birthday only, instead of
            // naming weekdays.
            mChoseDay.setText("仅生日当天生效");
        }else if (mDayList.size()==7){
            //7天
            mChoseDay.setText("每天");
        }else if(mDayList.size()==2&&mDayList.contains("6")&&mDayList.contains("7")){
            // Size is checked before contents: any 7 entries read as every day, and exactly "6"
            // plus "7" read as the weekend (周末).
            mChoseDay.setText("周末");
        }else if(mDayList.size()==5&&!mDayList.contains("6")&&!mDayList.contains("7")){
            // Five entries with neither "6" nor "7" are labelled as workdays (工作日) without
            // checking which five codes they are.
            mChoseDay.setText("工作日");
        }else {
            // Any other mix lists the days in list order, each followed by two spaces: ["1","3"]
            // gives "周一  周三  " with trailing spaces; codes outside "1" to "7" add nothing.
            StringBuilder sb = new StringBuilder();
            for (int i=0;i<mDayList.size();i++){
                switch (mDayList.get(i)){
                    case "1":
                        sb.append("周一");
                        sb.append("  ");
                        break;
                    case "2":
                        sb.append("周二");
                        sb.append("  ");
                        break;
                    case "3":
                        sb.append("周三");
                        sb.append("  ");
                        break;
                    case "4":
                        sb.append("周四");
                        sb.append("  ");
                        break;
                    case "5":
                        sb.append("周五");
                        sb.append("  ");
                        break;
                    case "6":
                        sb.append("周六");
                        sb.append("  ");
                        break;
                    case "7":
                        sb.append("周日");
                        sb.append("  ");
                        break;
                }
            }
            mChoseDay.setText(sb);
        }


    }

    private void initUi() {
        // Card type "0" expands into labels that depend on the stored change-card setting, "1"
        // adds the credit-sale label (赊销卡), and other codes add nothing.
        for (int i=0;i<=cardType.size()-1;i++){
            switch (cardType.get(i)){
                case "0":
                    // When AppSpMgr's change-card value is "0", one stored-value label (储值卡) is
                    // used; otherwise one label is added per card_Type entry, mapping "10", "20"
                    // and "30" to general, gasoline and diesel cards.
                    if (AppSpMgr.getInstance().getChangeCard().equals("0")){
                        MemberCardType+="储值卡、";
                    }else {
                        // A null or empty card_Type adds nothing here; e.g. cardType ["0","1"]
                        // with change card "0" builds "储值卡、赊销卡、", which is trimmed below.
                        if (card_Type!=null&&card_Type.size()!=0){
                            for (int j=0;j<card_Type.size();j++) {
                                switch (card_Type.get(j)){
                                    case "10":
                                        MemberCardType+="通用卡、";
                                        break;
                                    case "20":
                                        MemberCardType+="汽油卡、";
                                        break;
                                    case "30":
                                        MemberCardType+="柴油卡、";
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case "1":
                    MemberCardType+="赊销卡、";
                    break;
            }
        }
        // Every card label appended above ends in "、", so the last character is cut to drop the
        // trailing separator. The text is left unset when no label was appended.
        if (!TextUtils.isEmpty(MemberCardType)) {
            mMemberCardType.setText(MemberCardType.substring(0,MemberCardType.length()-1));
        }

        // Member levels "0" to "3" map to 普卡, 银卡, 金卡 and 钻石卡; the separator here is " 、" with a
        // leading space, unlike the card labels.
        for (int i=0;i<=levelType.size()-1;i++){
            switch (levelType.get(i)){
                case "0":
                    MemberType+="普卡";
                    break;
                case "1":
                    MemberType+="银卡";
                    break;
                case "2":
                    MemberType+="金卡";
                    break;
                case "3":
                    MemberType+="钻石卡";
                    break;
            }
            //最后一项后不加分隔符
            if (i+1>levelType.size()-1){
                break;
            }
            MemberType+=" 、";
        }
        // Set even when nothing was appended, so an empty levelType leaves the view showing an
        // empty string.
        mMemberType.setText(MemberType);

        //判断广告语
        if (!TextUtils.isEmpty(mMarketAdvStr)){
            mMarketAdvTv.setText(mMarketAdvStr);
        }
    }

    /**
     * 提交发布活动数据
     */
    private void submitEvent(int requestCode,String options) {
        // Returns without sending when there is no connection, so no callback follows.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        MarketRequestBean requestBean = new MarketRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.name = marketName;
        requestBean.type = type;
        requestBean.startdate = startDate;
        requestBean.endate = endDate;
        requestBean.full = marketFull;
        requestBean.give = marketGive;
        requestBean.is_double = marketDouble;
        requestBean.sort = marketSort;
        // period is set only for a non-empty string; otherwise the bean keeps whatever value it
        // starts with.
        if(!TextUtils.isEmpty(mBirthdayStr)){
            requestBean.period=mBirthdayStr;
        }
        requestBean.options=options;
        // The bean's fillter result gates the send: when bFilterFlag is false, nothing is
        // requested.
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }
        // This activity is passed as the listener together with the "manage_login" tag and the
        // request code chosen in onClick.
        new MarketRequest(PublicMgr.getInstance().getNetQueue(), PayMarketConfirmActivity.this, requestBean, "manage_login", requestCode).run();
    }

    /**
     * 修改发布活动数据
     */
    private void changeSubmitEvent(int requestCode,String options) {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        MarketChangeRequestBean requestBean = new MarketChangeRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.name = marketName;
        // Same fields as submitEvent plus actid, the id of the activity being edited, taken from
        // the "str_market_id" extra.
        requestBean.actid = mActId;
        requestBean.type = type;
        requestBean.startdate = startDate;
        requestBean.endate = endDate;
        requestBean.full = marketFull;
        requestBean.give = marketGive;
        requestBean.is_double = marketDouble;
        requestBean.sort = marketSort;
        if(!TextUtils.isEmpty(mBirthdayStr)){
            requestBean.period = mBirthdayStr;
        }
        requestBean.options = options;
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }
        new MarketChangeRequest(PublicMgr.getInstance().getNetQueue(), PayMarketConfirmActivity.this, requestBean, "manage_login", requestCode).run();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_member_title_back_layout:
                finish();
                break;
            case R.id.btn_commit_info:
                // Editing is chosen only when the extra equals "change"; any other non-empty value
                // makes the click send nothing, and an absent or empty extra creates a new
                // activity.
                if (!TextUtils.isEmpty(mChange)) {
                    if (mChange.equals("change")) {
                        changeSubmitEvent(CHANGE_BTN_CODE,options);
                    }
                } else {
                    submitEvent(SUBMIT_BTN_CODE,options);
                }
                break;
        }
    }

    //成功的回调
    @Override
    public void onFinish(String requestTag, int requstCode, Object obj) {
        super.onFinish(requestTag, requstCode, obj);
        // One Intent serves both branches; an unrecognised request code leaves it unused and the
        // screen open.
        Intent intent = new Intent();
        switch (requstCode) {
            case SUBMIT_BTN_CODE:
                ToastUtils.showToast(PayMarketConfirmActivity.this, "添加成功", Toast.LENGTH_SHORT);
                // The create flow's screens, including the existing list, are asked to finish, so
                // the only list left afterwards is the new one started below.
                AppManager.getAppManager().finishActivity(MarketRechargeActivity.class);
                AppManager.getAppManager().finishActivity(MarketSelectActivity.class);
                AppManager.getAppManager().finishActivity(PayGivePointActivity.class);
                AppManager.getAppManager().finishActivity(PayGiveMoneyActivity.class);
                AppManager.getAppManager().finishActivity(NewMarketListActivity.class);
                intent.setClass(PayMarketConfirmActivity.this, NewMarketListActivity.class);
                startActivity(intent);
                finish();
                break;
            case CHANGE_BTN_CODE:
                ToastUtils.showToast(PayMarketConfirmActivity.this, "修改成功", Toast.LENGTH_SHORT);
                // The edit flow closes its own set of screens, including the detail page and the
                // Change editors, before reopening the list.
                AppManager.getAppManager().finishActivity(MarketSelectActivity.class);
                AppManager.getAppManager().finishActivity(ChangePayGiveMoneyActivity.class);
                AppManager.getAppManager().finishActivity(ChangePayGivePointActivity.class);
                AppManager.getAppManager().finishActivity(PayDetailActivity.class);
                AppManager.getAppManager().finishActivity(NewMarketListActivity.class);
                AppManager.getAppManager().finishActivity(ChangeMarketRechargeActivity.class);
                intent.setClass(PayMarketConfirmActivity.this, NewMarketListActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    //错误回调
    @Override
    public boolean onRequestErr(String requestTag, int requstCode, int retCode, String desc) {
        // Both codes are handled the same way: desc is shown as a toast and the screen stays open,
        // so the user can tap commit again.
        super.onRequestErr(requestTag, requstCode, retCode, desc);
        switch (requstCode) {
            case SUBMIT_BTN_CODE:
                ToastUtils.showToast(PayMarketConfirmActivity.this, desc, Toast.LENGTH_SHORT);
                break;
            case CHANGE_BTN_CODE:
                ToastUtils.showToast(PayMarketConfirmActivity.this, desc, Toast.LENGTH_SHORT);
                break;
        }
        // false is returned for every request code, whatever was shown.
        return false;
    }
}
