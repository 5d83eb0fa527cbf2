/*
 * Shows one marketing activity's details for the current station and lets the user edit or delete
 * it. processLogic first fetches the station's oil type list, and only when that call finishes
 * does onFinish store the list and request the activity detail, because the detail's selected oil
 * product ids are turned into names from that list. initUiAdd converts stored amounts into display
 * units and maps option codes (weekdays, payment methods, card types, member levels, oil types) to
 * text. The raw detail response is kept in marketDetailR and handed to an editing screen chosen by
 * activity type, while deletion goes through a confirmation dialog, a delete request and a result
 * returned to the caller before the screen closes. Each network call carries a request code that
 * onFinish uses to choose the next step.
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
import com.melvero.oilonlineconsumer.base.dialog.EnsureDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDeleteRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDeleteRequestBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeR;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so the back area and both buttons share one onClick that
 * dispatches on view id.
 */
public class AddOilDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleNameTv;
    private RelativeLayout mBackLayout;
    private RelativeLayout mMebLayout;
    private Button mChangeBtn;
    private Button mDeleteBtn;
    private TextView mMarketName;
    private TextView mMarketSort;
    private TextView mMarketDate;
    private TextView mMarketContent;
    private TextView mMarketDouble;
    private TextView mMarketFrame;
    private TextView mChoseDay;
    private TextView mPayType;
    private TextView mMemberType;//会员限制类型
    private TextView mMemberCardType;//会员卡类型
    private TextView mOilNameType;//油品类型
    private TextView mMarketAdvTv;//营销短信
    /**
     * Full and give amounts after conversion to display units, kept apart from marketDetailR so
     * the content passed to the editing screen keeps the server's unconverted values.
     */
    private String marketFull;
    private String marketGive;

    /**
     * Activity id read from the "str_market_id" extra in initView and sent with both the detail
     * and the delete request.
     */
    private String actid;
    private MarketDetailR marketDetailR;//接口返回最真实的数据，用这个传到修改界面
    /**
     * Request codes passed to each request and handed back in onFinish, where they select the
     * handler, so the three values must stay distinct.
     */
    private final int DELETE_BTN_CODE = 203;
    private final int DETAIL_REQUEST_CODE = 205;
    private final int OIL_TYPE_CODE = 101;
    /**
     * Text accumulators for member level, card type, oil type and payment method; each starts
     * empty and is only appended to while the detail is rendered.
     */
    private String MemberType = "";
    private String MemberCardType= "";
    private String oilTypeStr = "";
    private String payTypeStr = "";
    /**
     * Station oil types filled by refreshUI before the detail arrives; initUiAdd looks up oil
     * names here by product id.
     */
    private List<OilTypeInner> list;
    private List<String> payType = new ArrayList<>();//支持的支付方式
    private List<String> cardType = new ArrayList<>();//会员卡类型（0：充值卡  1：赊销卡）
    private List<String> levelType = new ArrayList<>();//会员等级
    private List<String> oilType = new ArrayList<>();//油品类型
    private List<String> card_Type = new ArrayList<>();//会员卡类型（10：通用卡  20：汽油卡  30：柴油卡）
    /**
     * Weekday codes from the activity's cycle option, "1" for Monday through "7" for Sunday as the
     * display mapping below shows.
     */
    private ArrayList<String> mDayList = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the view is returned for BaseActivity to
        // use as the screen content.
        return inflater.inflate(R.layout.activity_add_oil_detail, container, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color)); //设置状态栏颜色
        }
        list = new ArrayList<>();
        mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        mMebLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        mTitleNameTv.setText("活动详情");
        // INVISIBLE rather than GONE keeps the option area's space in the title bar while hiding
        // it.
        mMebLayout.setVisibility(View.INVISIBLE);
        actid = getIntent().getStringExtra("str_market_id");
        mMarketName = (TextView) getViewById(R.id.tv_market_name_confirm);
        mMarketSort = (TextView) getViewById(R.id.tv_market_sort_confirm);
        mMarketDate = (TextView) getViewById(R.id.tv_market_date_confirm);
        mMarketContent = (TextView) getViewById(R.id.tv_market_content_confirm);
        mMarketDouble = (TextView) getViewById(R.id.tv_market_fan_confirm);
        mMarketFrame = (TextView) getViewById(R.id.tv_time_frame);
        mChoseDay = (TextView) getViewById(R.id.chose_day_txt);
        mPayType = (TextView) getViewById(R.id.tv_pay_type_market);
        mMemberType = (TextView) getViewById(R.id.tv_market_member_type);
        mMemberCardType = (TextView) getViewById(R.id.tv_market_card_type);
        mOilNameType = (TextView) getViewById(R.id.tv_market_oil_type);
        mChangeBtn = (Button) getViewById(R.id.btn_change_activity);
        mDeleteBtn = (Button) getViewById(R.id.btn_delete_activity);
        mMarketAdvTv = (TextView) getViewById(R.id.tv_market_adv_txt);
        // When the "str_market_flag" extra is "1" or "2" the change button is disabled and removed
        // from the layout, leaving only deletion available.
        if (getIntent().getStringExtra("str_market_flag").equals("1") || getIntent().getStringExtra("str_market_flag").equals("2")) {
            mChangeBtn.setEnabled(false);
            mChangeBtn.setFocusable(false);
            mChangeBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setOnClickListener() {
        // Only these three views react to taps; the hidden option layout gets no listener.
        mBackLayout.setOnClickListener(this);
        mChangeBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Nothing is loaded without a connection, and since the detail request depends on this
        // first call finishing, it is skipped as well.
        if (!NetConnection.checkConnection(getApplicationContext())) return;
        oilListRequest(OIL_TYPE_CODE);
    }
    /**
     * Fetches the station's oil types; its result in onFinish both fills list and starts the
     * detail request.
     */
    private void oilListRequest(int requestCode) {
        OIlTypeRequestBean requestBean = new OIlTypeRequestBean();
        // Station and login ids come from AppSpMgr, the same pair used by the detail and delete
        // requests.
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.sign = "1";
        // The request is sent only when the bean's fillter() result reports bFilterFlag as true;
        // otherwise the method returns quietly and no detail is loaded either.
        if (!requestBean.fillter().bFilterFlag) return;
        new OIlTypeRequest(PublicMgr.getInstance().getNetQueue(), AddOilDetailActivity.this,
                requestBean, "account_list",
                requestCode).run();
    }
    /**
     * Loads the detail of actid; called only after the oil type list request has finished.
     */
    private void detailActivityRequest(int requestCode) {
        if (!NetConnection.checkConnection(getApplicationContext())) return;
        MarketDetailRequestBean requestBean = new MarketDetailRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.actid = actid;
        if (!requestBean.fillter().bFilterFlag) return;
        new MarketDetailRequest(PublicMgr.getInstance().getNetQueue(), AddOilDetailActivity.this,
                requestBean, "manage_login",
                requestCode).run();
    }

    /**
     * Sends the delete for actid with flag "3"; reached only from the confirm button of the dialog
     * built in deleteActivity.
     */
    private void deleteActivityRequest(int requestCode) {
        if (!NetConnection.checkConnection(getApplicationContext())) return;
        MarketDeleteRequestBean requestBean = new MarketDeleteRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.actid = actid;
        requestBean.flag = "3";
        if (!requestBean.fillter().bFilterFlag) return;
        new MarketDeleteRequest(PublicMgr.getInstance().getNetQueue(), AddOilDetailActivity.this,
                requestBean, "manage_login",
                requestCode).run();
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, change opens an editor for the loaded activity, and delete first
        // asks for confirmation.
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:
                finish();
                break;
            case R.id.btn_change_activity:
                //判断是哪个类型
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // The change button does nothing until a detail response with content has arrived.
                if (marketDetailR == null || marketDetailR.getContent() == null) break;
                // Each branch passes the unconverted content under "key_market" and the original
                // "str_market_id"; types "1" and "2" open the points editor, "3", "4" and "7" the
                // add-oil money editor, "8" and "9" the other money editor, and any other type
                // opens nothing.
                switch (marketDetailR.getContent().getType()) {
                    case "1":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeAddOilGivePointActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "2":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeAddOilGivePointActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "3":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeAddOilGiveMoneyActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "7":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeAddOilGiveMoneyActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "4":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeAddOilGiveMoneyActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "8":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeGiveMoneyActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "9":
                        bundle.putSerializable("key_market", marketDetailR.getContent());
                        intent.setClass(this, ChangeGiveMoneyActivity.class);
                        intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.btn_delete_activity://删除活动
                deleteActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(String tag, int requestCode, Object object) {
        super.onFinish(tag, requestCode, object);
        // Drives the load chain: oil types first, then the detail; a successful delete closes the
        // screen.
        switch (requestCode) {
            case OIL_TYPE_CODE:
                refreshUI(object);
                // The detail request follows even when refreshUI found no content, in which case
                // oil type names simply stay unresolved.
                detailActivityRequest(DETAIL_REQUEST_CODE);
                break;
            case DETAIL_REQUEST_CODE:
                initUiAdd(object);
                break;
            case DELETE_BTN_CODE:
                ToastUtils.showToast(AddOilDetailActivity.this,"删除成功",Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                // Result code 1 with the "shu_xin" extra tells the caller the activity was
                // deleted, and finish follows so the removed activity is no longer shown.
                intent.putExtra("shu_xin","shu_xin");
                setResult(1,intent);
                finish();
                break;

        }
    }

    /**
     * Any failed request only shows the server message; the load chain stops there, so a failed
     * oil type load leaves the detail unrequested.
     */
    @Override
    public boolean onRequestErr(String tag, int requestCode, int callRetCode, String sRetMsg) {
        super.onRequestErr(tag, requestCode, callRetCode, sRetMsg);
        ToastUtils.showToast(AddOilDetailActivity.this,sRetMsg,Toast.LENGTH_SHORT);
        return false;
    }

    private void refreshUI(Object object) {
        OilTypeR oilTypeR = (OilTypeR) object;
        // With no content, list stays empty and the oil type section of initUiAdd is later
        // skipped.
        if (oilTypeR.getContent() == null) return;
        list.addAll(oilTypeR.getContent().getList());
    }


    @SuppressLint("SetTextI18n")
    private void initUiAdd(Object object) {
        marketDetailR = (MarketDetailR) object;
        // marketDetailR is stored before this check, so the change button sees that a response
        // arrived but still refuses one without content.
        if (marketDetailR.getContent() == null) return;

        String type = "";
        if (!TextUtils.isEmpty(marketDetailR.getContent().getType())) {
            type = marketDetailR.getContent().getType();
            marketDetailR.getContent().setType(type);
        }
        //活动名称
        if (!TextUtils.isEmpty(marketDetailR.getContent().getName())) {
            mMarketName.setText(marketDetailR.getContent().getName());
        }
        //排序代码
        if (!TextUtils.isEmpty(marketDetailR.getContent().getSort())) {
            mMarketSort.setText(marketDetailR.getContent().getSort());
        }
        //活动日期
        if (!TextUtils.isEmpty(marketDetailR.getContent().getStartdate()) && !TextUtils.isEmpty(marketDetailR.getContent().getEndate())) {
            // The range is shown only when both dates are present; both go through
            // DateTimeUtil.getTime with the same format argument 8 and are joined with " - ".
            String oStartDate = DateTimeUtil.getTime(marketDetailR.getContent().getStartdate(),8);
            String oEndDate = DateTimeUtil.getTime(marketDetailR.getContent().getEndate(),8);
            mMarketDate.setText(oStartDate + " - " + oEndDate);
        }

        //活动内容
        if (!TextUtils.isEmpty(marketDetailR.getContent().getFull()) && !TextUtils.isEmpty(marketDetailR.getContent().getGive())) {
            // Returns from the whole method, not just this block, so the day, payment, card,
            // level, oil and message views stay blank when the type is empty.
            if (TextUtils.isEmpty(marketDetailR.getContent().getType())) return;
            // Amounts arrive as integers in smaller units: dividing by "100" with scale 0 gives
            // whole yuan and by "1000" gives whole litres, so a type 1 full of 20000 shows as 200
            // yuan.
            marketFull = marketDetailR.getContent().getFull();
            marketGive = marketDetailR.getContent().getGive();
            if (marketDetailR.getContent().getType().equals("1")) {
                marketFull = ArithmeticUtils.div(marketFull,"100",0);
                mMarketContent.setText("加油" + marketFull + "元赠送" + marketGive + "积分");
            } else if (marketDetailR.getContent().getType().equals("2")) {
                marketFull = ArithmeticUtils.div(marketFull,"1000",0);
                mMarketContent.setText("加油" + marketFull + "升赠送" + marketGive + "积分");
            } else if (marketDetailR.getContent().getType().equals("3")) {
                marketFull = ArithmeticUtils.div(marketFull,"100",0);
                // Type 3 keeps two decimals for the reduction, so a give of 550 shows as 5.50
                // yuan.
                marketGive = ArithmeticUtils.div(marketGive,"100",2);
                mMarketContent.setText("加油" + marketFull + "元立减" + marketGive + "元");
            }else if (marketDetailR.getContent().getType().equals("4")) {
                marketFull = ArithmeticUtils.div(marketFull,"100",0);
                // A give of 95 divided by 10 to one decimal shows as 9.5 before 折; marketGive
                // itself keeps its raw value here.
                mMarketContent.setText("加油" + marketFull + "元享受" + ArithmeticUtils.div(marketGive,"10",1) + "折");
            }else if (marketDetailR.getContent().getType().equals("7")) {
                // Type 7 uses litres for the threshold and yuan with two decimals for the
                // reduction, so full 50000 and give 1000 show as 50 litres and 10.00 yuan.
                marketFull = ArithmeticUtils.div(marketFull,"1000",0);
                marketGive = ArithmeticUtils.div(marketGive,"100",2);
                mMarketContent.setText("加油" + marketFull + "升立减" + marketGive + "元");
            }else if (marketDetailR.getContent().getType().equals("8")) {
                // Types 8 and 9 give money back, keyed by amount and by volume respectively; any
                // type not listed leaves the content text unset.
                marketFull = ArithmeticUtils.div(marketFull,"100",0);
                marketGive = ArithmeticUtils.div(marketGive,"100",2);
                mMarketContent.setText("加油" + marketFull + "元赠送" + marketGive + "元");
            }else if (marketDetailR.getContent().getType().equals("9")) {
                marketFull = ArithmeticUtils.div(marketFull,"1000",0);
                marketGive = ArithmeticUtils.div(marketGive,"100",2);
                mMarketContent.setText("加油" + marketFull + "升赠送" + marketGive + "元");
            }
        }

        //是否可以叠加
        if (!TextUtils.isEmpty(marketDetailR.getContent().getIs_double())) {
            // Only "0" means not stackable; any other non-empty value shows yes.
            if (marketDetailR.getContent().getIs_double().equals("0")) {
                mMarketDouble.setText("否");
            } else {
                mMarketDouble.setText("是");
            }
        }

        //时间段
        if (!TextUtils.isEmpty(marketDetailR.getContent().getPeriod())) {
            // A bare "-" period has no start or end and is shown as the whole day.
            if (marketDetailR.getContent().getPeriod().equals("-")) {
                mMarketFrame.setText("00:00-24:00");
            } else {
                mMarketFrame.setText(marketDetailR.getContent().getPeriod());
            }
        }
        //有效期
        if ( marketDetailR.getContent().getOptions() == null) return;
        if (marketDetailR.getContent().getOptions().getCycle() != null) {
            // mDayList is a field that is only appended to here, so the checks below see every
            // code added to it so far.
            mDayList.addAll(marketDetailR.getContent().getOptions().getCycle());
            // An empty cycle is shown as valid only on the member's birthday.
            if (mDayList.size() == 0) {
                mChoseDay.setText("仅生日当天生效");
            } else if (mDayList.size() == 7){
                mChoseDay.setText("每天");
            } else if (mDayList.size() ==2 && mDayList.contains("6") && mDayList.contains("7")){
                mChoseDay.setText("周末");
            }else if (mDayList.size() == 5 && !mDayList.contains("6") && !mDayList.contains("7")){
                mChoseDay.setText("工作日");
            } else {
                // Any other set lists each day name followed by two spaces in the order received,
                // so ["1","3"] gives "周一  周三  "; unknown codes add nothing.
                StringBuilder dayBuilder = new StringBuilder();
                for (int i = 0; i < mDayList.size();i++) {
                    switch (mDayList.get(i)){
                        case "1":
                            dayBuilder.append("周一" + "  ");
                            break;
                        case "2":
                            dayBuilder.append("周二" + "  ");
                            break;
                        case "3":
                            dayBuilder.append("周三" + "  ");
                            break;
                        case "4":
                            dayBuilder.append("周四" + "  ");
                            break;
                        case "5":
                            dayBuilder.append("周五" + "  ");
                            break;
                        case "6":
                            dayBuilder.append("周六" + "  ");
                            break;
                        case "7":
                            dayBuilder.append("周日" + "  ");
                            break;
                    }
                }
                mChoseDay.setText(dayBuilder);
            }
        }
        //支持的支付方式
        if (marketDetailR.getContent().getOptions().getPaytype() != null
                && marketDetailR.getContent().getOptions().getPaytype().size() != 0) {
            // Payment codes map to names joined by " 、" with none after the last, so ["400","500"]
            // gives "现金 、微信"; an unknown code adds no name but still gets a separator unless it is
            // last.
            payType = marketDetailR.getContent().getOptions().getPaytype();
            if (payType != null && payType.size() != 0) {
                for (int i = 0; i <= payType.size() - 1; i++) {
                    switch (payType.get(i)) {
                        case "400":
                            payTypeStr += "现金";
                            break;
                        case "600":
                            payTypeStr += "支付宝";
                            break;
                        case "100":
                            payTypeStr += "加油卡";
                            break;
                        case "200":
                            payTypeStr += "银行卡";
                            break;
                        case "500":
                            payTypeStr += "微信";
                            break;
                        case "900":
                            payTypeStr += "其它";
                            break;
                    }
                    // no separator after the last entry
                    if (i >= payType.size() - 1) break;
                    payTypeStr = payTypeStr + " 、";
                }
                mPayType.setText(payTypeStr);
            }
        }

        //会员卡类型
        if (marketDetailR.getContent().getOptions().getCardtype() != null
                && marketDetailR.getContent().getOptions().getCardtype().size() != 0) {
            // Card type "0" depends on the stored change-card setting: when it is "1" the
            // card_type sub-codes 10, 20 and 30 are named, or all three names when that list is
            // null or empty; otherwise one stored-value card name is used. Code "1" adds the
            // credit card name.
            cardType = marketDetailR.getContent().getOptions().getCardtype();
            card_Type = marketDetailR.getContent().getOptions().getCard_type();
            if (cardType != null && cardType.size() != 0) {
                // With cardtype ["0","1"], change-card setting "1" and card_type ["20"], the text
                // becomes "汽油卡、赊销卡、" before the final separator is removed.
                for (int i = 0; i <= cardType.size() - 1; i++) {
                    switch (cardType.get(i)) {
                        case "0":
                            if(AppSpMgr.getInstance().getChangeCard().equals("1")){
                                if (card_Type != null && card_Type.size() != 0) {
                                    for (int j = 0; j < card_Type.size(); j++) {
                                        switch (card_Type.get(j)) {
                                            case "10":
                                                MemberCardType += "通用卡、";
                                                break;
                                            case "20":
                                                MemberCardType += "汽油卡、";
                                                break;
                                            case "30":
                                                MemberCardType += "柴油卡、";
                                                break;
                                        }
                                    }
                                    // This break leaves the outer switch, so the all-three
                                    // fallback below runs only when card_type is null or empty.
                                    break;
                                }
                                MemberCardType += "通用卡、汽油卡、柴油卡、";
                                break;
                            }
                            MemberCardType += "储值卡、";
                            break;
                        case "1":
                            MemberCardType += "赊销卡、";
                            break;
                    }
                }
                // Every name is appended with a trailing "、", and this drops the last character to
                // remove the final one. The text is left unset when no name was appended.
                if (!TextUtils.isEmpty(MemberCardType)) {
                    mMemberCardType.setText(MemberCardType.substring(0, MemberCardType.length() - 1));
                }
            }
        }


        //会员等级
        if (marketDetailR.getContent().getOptions().getLevel() != null
                && marketDetailR.getContent().getOptions().getLevel().size() != 0) {
            // Levels "0" to "3" map to tier names joined by " 、" with none after the last, so
            // ["0","2"] gives "普卡 、金卡"; unknown codes add only a separator.
            levelType = marketDetailR.getContent().getOptions().getLevel();
            for (int i= 0; i <= levelType.size() -1;i++) {
                switch (levelType.get(i)){
                    case "0":
                        MemberType += "普卡";
                        break;
                    case "1":
                        MemberType += "银卡";
                        break;
                    case "2":
                        MemberType += "金卡";
                        break;
                    case "3":
                        MemberType += "钻石卡";
                        break;
                }
                // no separator after the last entry
                if (i >= levelType.size() - 1) break;
                MemberType += " 、";

            }
            mMemberType.setText(MemberType);
        }


        //油品类型
        if (marketDetailR.getContent().getOptions().getOiltype() != null
                && marketDetailR.getContent().getOptions().getOiltype().size() != 0) {
            // Names come from comparing each station oil type's productid with each selected id,
            // so they appear in the station list's order and a selected id missing from list is
            // dropped; with an empty list the view stays unset.
            oilType = marketDetailR.getContent().getOptions().getOiltype();
            if (oilType != null && oilType.size() != 0 && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < oilType.size(); j++) {
                        if(list.get(i).getProductid().equals(oilType.get(j))){
                            oilTypeStr += list.get(i).getName();
                            oilTypeStr += " 、";
                        }
                    }
                }
                if (!TextUtils.isEmpty(oilTypeStr)) {
                    // Only the final "、" is removed, so the text ends with the space that came
                    // before it.
                    oilTypeStr = oilTypeStr.substring(0,oilTypeStr.length() - 1);
                }
                mOilNameType.setText(oilTypeStr);
            }
        }


        //短信提醒
        if (!TextUtils.isEmpty(marketDetailR.getContent().getOptions().getMsg())) {
            // The message arrives Base64-encoded; the decoded bytes become a String in the
            // platform default charset.
            String msg = new String(Base64.decode(marketDetailR.getContent().getOptions().getMsg()));
            mMarketAdvTv.setText(msg);
        }

    }

    /**
     * Confirm dismisses the dialog and then sends the delete request; cancel only dismisses, so
     * nothing is sent.
     */
    private void deleteActivity() {
        final EnsureDialog mDialog = new EnsureDialog(this, "点击确定删除活动", 2);
        mDialog.show(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             mDialog.dismiss();
                             deleteActivityRequest(DELETE_BTN_CODE);
                         }
                     },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
    }
}
