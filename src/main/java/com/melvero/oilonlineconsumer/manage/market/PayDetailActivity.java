/*
 * Displays one recharge activity's details, identified by the "str_market_id" extra, and lets the
 * user edit or delete it. processLogic sends the detail request, and its reply arrives in onFinish
 * under DETAIL_REQUEST_CODE. initUiAdd stores that reply in marketDetailR and mType and fills the
 * text views, turning server codes into readable labels for amounts, days, card kinds and member
 * levels. The change button passes the stored detail to one of two edit screens chosen by mType,
 * so it does nothing until the detail has loaded. Delete asks for confirmation, sends the delete
 * request and, on success, finishes with a result for the caller.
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
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.EnsureDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDeleteRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDeleteRequestBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PayDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackLayout;
    private RelativeLayout mMebLayout;
    private TextView mTitleNameTv;
    private TextView mMarketName;
    private TextView mMarketSort;
    private TextView mMarketDate;
    private TextView mMarketContent;
    private TextView mMarketDouble;
    private TextView mMarketFrame;
    private TextView mChoseDay,mMemberType,mMemberCardType;
    private Button mChangeBtn,mDeleteBtn;
    /**
     * actid comes from the launching intent and is sent with both requests; marketFull and
     * marketGive hold the amounts after conversion for display.
     */
    private String actid,marketFull,marketGive;
    public MarketDetailR marketDetailR;
    /**
     * Null until the detail reply sets it; onClick compares it with "5" and "6" to choose the edit
     * screen.
     */
    private String mType;
    /**
     * Each of these codes is passed to its request and matched again in onFinish, which is how the
     * two replies are told apart.
     */
    private final int DELETE_BTN_CODE = 203; //删除接口
    private final int DETAIL_REQUEST_CODE = 205; //请求详情数据
    private TextView mMarketAdvTv;
    /**
     * Both strings start empty and grow by appending in initUiAdd; nothing resets them.
     */
    private String MemberType = "",MemberCardType = "";
    private List<String> cardType = new ArrayList<>();
    private List<String> card_Type= new ArrayList<>();
    private List<String> levelType= new ArrayList<>();
    /**
     * Filled from the reply's cycle list; the values "1" to "7" are shown as 周一 to 周日.
     */
    private ArrayList<String> mDayList = new ArrayList<>();
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_detail, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        mMebLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        mTitleNameTv.setText("活动详情");
        mMebLayout.setVisibility(View.INVISIBLE);
        // Read once here and reused by both the detail and the delete request.
        actid = getIntent().getStringExtra("str_market_id");

        //活动名
        mMarketName = (TextView) getViewById(R.id.tv_market_name_confirm);

        //活动排序
        mMarketSort = (TextView) getViewById(R.id.tv_market_sort_confirm);

        //活动日期、内容等
        mMarketDate = (TextView) getViewById(R.id.tv_market_date_confirm);
        mMarketContent = (TextView) getViewById(R.id.tv_market_content_confirm);
        mMarketDouble = (TextView) getViewById(R.id.tv_market_fan_confirm);
        mMarketFrame = (TextView) getViewById(R.id.tv_time_frame);
        mChoseDay = (TextView) getViewById(R.id.chose_day_txt);
        mMemberType = (TextView) getViewById(R.id.tv_market_member_type);
        mMemberCardType = (TextView) getViewById(R.id.tv_market_card_type);

        mChangeBtn = (Button) getViewById(R.id.btn_change_activity);
        mDeleteBtn = (Button) getViewById(R.id.btn_delete_activity);

        mMarketAdvTv = (TextView) getViewById(R.id.tv_market_adv_txt);
        // When the flag extra is "1" or "2", the change button is removed from the layout (GONE),
        // leaving only delete.
        if(getIntent().getStringExtra("str_market_flag").equals("1") || getIntent().getStringExtra("str_market_flag").equals("2")){
            mChangeBtn.setEnabled(false);
            mChangeBtn.setFocusable(false);
            mChangeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mChangeBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Only the detail request starts here; the views keep their layout text until onFinish
        // delivers the reply.
        detailActivityRequest(DETAIL_REQUEST_CODE);
    }

    /**
     * 活动详情请求
     * @param requestCode
     */
    private void detailActivityRequest(int requestCode) {
        // Without a connection the method returns quietly: no toast and no callback, and the views
        // keep their layout text.
        if (!NetConnection.checkConnection(getApplicationContext())){
            return;
        }
        MarketDetailRequestBean marketDetailRequestBean = new MarketDetailRequestBean();
        marketDetailRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketDetailRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        marketDetailRequestBean.actid = actid;
        // The request is sent only when the bean's fillter() result has bFilterFlag set; otherwise
        // nothing is sent and no callback follows.
        if (marketDetailRequestBean.fillter().bFilterFlag) {
            new MarketDetailRequest(PublicMgr.getInstance().getNetQueue(), this, marketDetailRequestBean, "manage_login", requestCode).run();
        }
    }

    /**
     * 删除活动
     * @param requestCode
     */
    private void deleteActivityRequest(int requestCode) {
        if (!NetConnection.checkConnection(getApplicationContext())){
            return;
        }
        MarketDeleteRequestBean marketDeleteRequestBean = new MarketDeleteRequestBean();
        marketDeleteRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketDeleteRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        marketDeleteRequestBean.actid = actid;
        marketDeleteRequestBean.flag = "3";
        if (marketDeleteRequestBean.fillter().bFilterFlag) {
            new MarketDeleteRequest(PublicMgr.getInstance().getNetQueue(), this, marketDeleteRequestBean, "manage_login", requestCode).run();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:
                this.finish();
                break;
            case R.id.btn_change_activity:
                Intent mChangeIntent = new Intent();
                Bundle bundle = new Bundle();
                // Putting the literal first keeps a null mType from throwing: before the detail
                // arrives neither branch runs and the tap does nothing, and any type other than
                // "5" or "6" does nothing either.
                if("6".equals(mType)){

                    bundle.putSerializable("key_market", marketDetailR.getContent());
                    mChangeIntent.setClass(this, ChangePayGiveMoneyActivity.class);
                    mChangeIntent.putExtras(bundle);
                    // The id is read again from this activity's intent rather than taken from
                    // actid; both come from the same extra.
                    mChangeIntent.putExtra("str_market_id",getIntent().getStringExtra("str_market_id"));
                    startActivity(mChangeIntent);

                }else if("5".equals(mType)){

                    bundle.putSerializable("key_market", marketDetailR.getContent());
                    mChangeIntent.setClass(this, ChangePayGivePointActivity.class);
                    mChangeIntent.putExtras(bundle);
                    mChangeIntent.putExtra("str_market_id",getIntent().getStringExtra("str_market_id"));
                    startActivity(mChangeIntent);

                }
                break;
            case R.id.btn_delete_activity:
                // Deletion goes through a confirmation dialog, and the request is sent only from
                // its confirm button.
                deleteActivity();
                break;

        }

    }

    @Override
    public void onFinish(String url, int type, Object data) {
        super.onFinish(url, type, data);
        // The type values match the request codes the two requests were built with, so each reply
        // goes to its own handler.
        switch (type){
            case DELETE_BTN_CODE:
                ToastUtils.showToast(PayDetailActivity.this, "删除成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                intent.putExtra("shu_xin","shu_xin");
                // Returns result code 1 with the "shu_xin" extra to whoever started this screen
                // for a result, then finishes straight away.
                setResult(1,intent);
                finish();
                break;
            case DETAIL_REQUEST_CODE:
                initUiAdd(data);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String url, int type, int state, String describe) {
        super.onRequestErr(url, type, state, describe);
        // Shows the server's describe text for any failed request, whether detail or delete.
        ToastUtils.showToast(PayDetailActivity.this, describe, Toast.LENGTH_SHORT);
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void initUiAdd(Object data) {

        marketDetailR = (MarketDetailR) data;
        // A reply without content leaves every view untouched.
        if (marketDetailR.getContent() == null){
            return;
        }
        // mType is only set from a non-empty type, so an empty type leaves it null and the change
        // button does nothing.
        if (!TextUtils.isEmpty(marketDetailR.getContent().getType())){
            mType = marketDetailR.getContent().getType();
        }
        if (!TextUtils.isEmpty(marketDetailR.getContent().getName())){
            mMarketName.setText(marketDetailR.getContent().getName());
        }
        if (!TextUtils.isEmpty(marketDetailR.getContent().getSort())){
            mMarketSort.setText(marketDetailR.getContent().getSort());
        }
        // Both dates must be present; otherwise the date line keeps its layout text.
        if (!TextUtils.isEmpty(marketDetailR.getContent().getStartdate()) && !TextUtils.isEmpty(marketDetailR.getContent().getEndate())){
            mMarketDate.setText(DateTimeUtil.getTime(marketDetailR.getContent().getStartdate(),8) + " - " + DateTimeUtil.getTime(marketDetailR.getContent().getEndate(),8));
        }
        if (!TextUtils.isEmpty(marketDetailR.getContent().getFull()) && !TextUtils.isEmpty(marketDetailR.getContent().getGive())){
            // Returning here, when full and give exist but the type is empty, also skips the
            // double, period, day, card, level and message sections below.
            if (TextUtils.isEmpty(marketDetailR.getContent().getType())){
                return;
            }
            marketFull = marketDetailR.getContent().getFull();
            marketGive = marketDetailR.getContent().getGive();
            // Type "5": full is divided by 100 with scale 0 and give is shown as points, e.g. full
            // "10000" and give "50" display 充值100元赠送50积分.
            if (marketDetailR.getContent().getType().equals("5")){ //充值送积分
                marketFull = ArithmeticUtils.div(marketFull,"100",0);
                mMarketContent.setText("充值" + marketFull + "元赠送" + marketGive + "积分");
            }else if (marketDetailR.getContent().getType().equals("6")){//充值送余额
                // Type "6": both amounts are divided by 100, e.g. full "10000" and give "2000"
                // display 充值100元赠送20元; any other type leaves the content text unchanged.
                marketFull = ArithmeticUtils.div(marketFull,"100",0);
                marketGive = ArithmeticUtils.div(marketGive,"100",0);
                mMarketContent.setText("充值" + marketFull + "元赠送" + marketGive + "元");
            }

        }
        if (!TextUtils.isEmpty(marketDetailR.getContent().getIs_double())){
            // Only "0" shows 否; any other non-empty value shows 是.
            if (marketDetailR.getContent().getIs_double().equals("0")){
                mMarketDouble.setText("否");
            }else {
                mMarketDouble.setText("是");
            }
        }
        if (!TextUtils.isEmpty(marketDetailR.getContent().getPeriod())){
            // A period of "-" is displayed as the full-day range 00:00-24:00; any other value is
            // shown as sent.
            if (marketDetailR.getContent().getPeriod().equals("-")){
                mMarketFrame.setText("00:00-24:00");
            }else {
                mMarketFrame.setText(marketDetailR.getContent().getPeriod());
            }
        }
        // Without options, the day, card, level and advert views keep their layout text.
        if (marketDetailR.getContent().getOptions() == null){
            return;
        }
        if (marketDetailR.getContent().getOptions().getCycle() != null){ //日期
            // A cycle list that is present but empty shows the birthday-only text.
            mDayList.addAll(marketDetailR.getContent().getOptions().getCycle());
            if (mDayList.size() == 0){
                mChoseDay.setText("仅生日当天生效");
            }else if (mDayList.size() == 7){
                mChoseDay.setText("每天");
            }else if (mDayList.size() == 2 && mDayList.contains("6") && mDayList.contains("7")) {
                mChoseDay.setText("周末");
            }else if (mDayList.size() == 5 && !mDayList.contains("6") && !mDayList.contains("7")){
                mChoseDay.setText("工作日");
            }else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0;i < mDayList.size();i++){
                    // Day codes outside "1" to "7" match no case and add nothing.
                    switch (mDayList.get(i)){
                        case "1":
                            builder.append("周一");
                            builder.append("  ");
                            break;
                        case "2":
                            builder.append("周二");
                            builder.append("  ");
                            break;
                        case "3":
                            builder.append("周三");
                            builder.append("  ");
                            break;
                        case "4":
                            builder.append("周四");
                            builder.append("  ");
                            break;
                        case "5":
                            builder.append("周五");
                            builder.append("  ");
                            break;
                        case "6":
                            builder.append("周六");
                            builder.append("  ");
                            break;
                        case "7":
                            builder.append("周日");
                            builder.append("  ");
                            break;
                    }
                }
                mChoseDay.setText(builder);
            }
        }
        // Card kinds are shown only when the cardtype list is non-empty; card_Type then refines
        // how code "0" is named.
        if (marketDetailR.getContent().getOptions().getCardtype() != null && marketDetailR.getContent().getOptions().getCardtype().size() != 0){ //会员卡类型
            cardType = marketDetailR.getContent().getOptions().getCardtype();
            // May be null or empty; the "0" branch below handles both cases.
            card_Type = marketDetailR.getContent().getOptions().getCard_type();
            if (cardType != null && cardType.size() != 0){
                for (int i = 0;i <= cardType.size() - 1; i++){
                    switch (cardType.get(i)){
                        case "0":
                            // When getChangeCard() returns "1", code "0" lists fuel card kinds
                            // from card_Type, or all three kinds when card_Type is empty;
                            // otherwise code "0" becomes 储值卡.
                            if (AppSpMgr.getInstance().getChangeCard().equals("1")){ //开启换卡时按油品卡种显示
                                if (card_Type == null || card_Type.size() == 0){
                                    MemberCardType = MemberCardType+ "通用卡、汽油卡、柴油卡、";
                                    break;
                                }else {
                                    for (int j = 0;j < card_Type.size(); j++){
                                        switch (card_Type.get(j)){
                                            case "10":
                                                // Codes "10", "20" and "30" map to 通用卡, 汽油卡 and 柴油卡;
                                                // any other code adds nothing.
                                                MemberCardType = MemberCardType + "通用卡、";
                                                break;
                                            case "20":
                                                MemberCardType = MemberCardType + "汽油卡、";
                                                break;
                                            case "30":
                                                MemberCardType = MemberCardType + "柴油卡、";
                                                break;
                                        }
                                    }
                                    // This break leaves the outer switch on cardType; the breaks
                                    // inside the inner loop only leave the inner switch.
                                    break;
                                }
                            }else {
                                MemberCardType = MemberCardType+ "储值卡、";
                                break;
                            }
                        case "1":
                            // Code "1" always adds 赊销卡, whatever getChangeCard() returns.
                            MemberCardType = MemberCardType + "赊销卡、";
                            break;
                    }
                    // Stops after the last index, which is also where the loop condition would end
                    // the loop.
                    if (i + 1 > cardType.size() -1){
                        break;
                    }
                }
                if (!TextUtils.isEmpty(MemberCardType)) {
                    // Every label ends in 、, so dropping the last character removes the trailing
                    // separator: "储值卡、赊销卡、" becomes "储值卡、赊销卡".
                    mMemberCardType.setText(MemberCardType.substring(0,MemberCardType.length() -1));
                }
            }
        }
        if (marketDetailR.getContent().getOptions().getLevel() != null && marketDetailR.getContent().getOptions().getLevel().size() != 0){ //会员类型
            levelType = marketDetailR.getContent().getOptions().getLevel();
            // Labels are joined with " 、" but none is added after the last entry, e.g. ["0","2"]
            // gives "普卡 、金卡"; codes outside "0" to "3" add no label.
            for (int i = 0;i <= levelType.size() -1;i++){
                switch (levelType.get(i)){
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
                }
                //最后一项后不加分隔符
                if (i + 1 > levelType.size() -1){
                    break;
                }
                MemberType = MemberType + " 、";
            }
            mMemberType.setText(MemberType);
        }
        if (!TextUtils.isEmpty(marketDetailR.getContent().getOptions().getMsg())){  //广告信息
            // The message arrives Base64-encoded; the decoded bytes become text in the platform's
            // default charset.
            String str = new String(Base64.decode(marketDetailR.getContent().getOptions().getMsg()));
            mMarketAdvTv.setText(str);
        }
    }
    private void deleteActivity() {
        // Confirm and cancel both dismiss the dialog; only confirm sends the delete request, whose
        // success reply arrives in onFinish under DELETE_BTN_CODE.
        final EnsureDialog mDialog = new EnsureDialog(this, "点击确定删除活动", 2);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                deleteActivityRequest(DELETE_BTN_CODE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }
}
