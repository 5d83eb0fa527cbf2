/*
 * Shows the details of one red-packet campaign, whose id comes from the "str_market_id" intent
 * extra. processLogic first asks for the station's oil types. onFinish appends them to list and
 * only then sends the campaign detail request. The detail reply goes to refreshUI, which writes
 * the campaign fields into the views and turns coded options into Chinese labels. These options
 * are weekdays, payment types, card types, member levels and oil product ids. The oil list has to
 * arrive first because refreshUI finds oil names by looking up product ids in it.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.FlowLayout;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.RedPackageRuleAdapter;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketDetailRequestBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.RedBaoDetailR;
import com.melvero.oilonlineconsumer.manage.market.protrol.RedBaoDetailRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeR;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包活动详情页面
 */
public class RedPackageDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout     mBackLayout;
    private TextView           mMarketName;
    private TextView           mMarketSort;
    private TextView           mMarketTime;
    private TextView           mMarketFrame;
    private TextView           mChoseDay;
    private TextView           mPayType;
    private TextView           mMemberType;
    private TextView           mMemberCardType;
    private TextView           mOilNameType;
    private FlowLayout         mRedLayout;

    private TextView mMarketAdvTv;
    /**
     * Campaign id read from the launching intent; it is sent unchanged as actid in the detail
     * request and is null if the extra is absent.
     */
    private String actId;

    /**
     * Station oil types from the first reply; refreshUI matches the campaign's oil codes against
     * the product ids here to find display names, so it must be filled before the detail reply is
     * handled.
     */
    private List<OilTypeInner> list;

    /**
     * onFinish routes each reply by these codes, so the two values must differ from each other.
     */
    private final int OIL_TYPE_CODE = 101;//油类Code
    private final int DETAIL_REQUEST_CODE = 2;
    /**
     * Label buffers that refreshUI builds by appending; as fields rather than locals they start
     * empty only once per activity instance.
     */
    private String   MemberType     = "";
    private String   MemberCardType = "";
    private String   oilTypeStr     = "";
    private String   payTypeStr     = "";

    /**
     * Weekday codes copied from the detail reply; their count and contents choose the cycle label.
     */
    private ArrayList<String> mDayList  = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_red_package_detail, parent, false);
    }

    @Override
    protected void initView() {
        actId = this.getIntent().getStringExtra("str_market_id");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        ((TextView) getViewById(R.id.tv_manage_setting_titlename)).setText("红包活动详情");
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);
        mRedLayout = (FlowLayout) getViewById(R.id.fl_red_bao);
        mMarketName = (TextView) getViewById(R.id.tv_act_name);
        mMarketSort = (TextView) getViewById(R.id.tv_act_sort);
        mMarketTime = (TextView) getViewById(R.id.tv_act_time);
        mMarketFrame = (TextView) getViewById(R.id.tv_time_frame);
        mChoseDay = (TextView) getViewById(R.id.chose_day_txt);
        mPayType = (TextView) getViewById(R.id.tv_pay_type_market);
        mMemberType = (TextView) getViewById(R.id.tv_market_member_type);
        mMemberCardType = (TextView) getViewById(R.id.tv_market_card_type);
        mOilNameType = (TextView) getViewById(R.id.tv_market_oil_type);
        mMarketAdvTv = (TextView) getViewById(R.id.tv_market_adv_txt);
        // Created here so the oil reply in onFinish has a list to addAll into.
        list = new ArrayList<>();
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // With no connection nothing is requested, and every view keeps its layout default.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // Only the oil request starts here; the detail request is chained from its reply rather
        // than sent in parallel.
        oilListRequest(OIL_TYPE_CODE);
    }

    /**
     * 获取油号
     */
    private void oilListRequest(int requestCode) {
        OIlTypeRequestBean oilTypeRequestBean = new OIlTypeRequestBean();
        oilTypeRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        oilTypeRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        oilTypeRequestBean.sign = "1";
        // This activity is passed as the callback together with the request code, and onFinish
        // receives that code back to tell the oil reply from the detail reply.
        OIlTypeRequest oilTypeRequest = new OIlTypeRequest(PublicMgr
                .getInstance().getNetQueue(), this, oilTypeRequestBean,
                "red_bao_p", requestCode);
        oilTypeRequest.run();
    }

    /**
     * Builds the detail request from the stored station id, login id and actId; its reply comes
     * back to onFinish under DETAIL_REQUEST_CODE.
     */
    private void detailActivityRequest() {
        MarketDetailRequestBean bean = new MarketDetailRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.actid = actId;
        RedBaoDetailRequest redBaoDetailRequest = new RedBaoDetailRequest(PublicMgr
                .getInstance().getNetQueue(), this, bean,
                "red_bao", DETAIL_REQUEST_CODE);
        redBaoDetailRequest.run();
    }

    @Override
    public void onFinish(String url, int callbackCode, Object response) {
        // The base handling runs before the reply is cast by request code.
        super.onFinish(url, callbackCode, response);
        switch (callbackCode) {
            case OIL_TYPE_CODE:
                OilTypeR oilTypeR = (OilTypeR) response;
                // When the oil reply has no content the chain stops: the detail request is never
                // sent and the page stays unfilled.
                if(oilTypeR.getContent() == null)
                    return;
                list.addAll(oilTypeR.getContent().getList());
                // Sent only after list holds the station's oil types.
                detailActivityRequest();
                break;

            case DETAIL_REQUEST_CODE:
                refreshUI(response);
                break;

            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(Object response) {
        RedBaoDetailR baoDetailR = (RedBaoDetailR) response;
        // Null content leaves every view unchanged.
        if (baoDetailR.getContent() != null) {
            if (!TextUtils.isEmpty(baoDetailR.getContent().getName())) {
                mMarketName.setText(baoDetailR.getContent().getName());
            }
            if (!TextUtils.isEmpty(baoDetailR.getContent().getSort())) {
                mMarketSort.setText(baoDetailR.getContent().getSort());
            }
            // The time range is written only when both dates are present; if either one is empty,
            // the field keeps its default text.
            if (!TextUtils.isEmpty(baoDetailR.getContent().getStartdate())
                    && !TextUtils.isEmpty(baoDetailR.getContent().getEndate())) {
                mMarketTime.setText(DateTimeUtil.getTime(baoDetailR.getContent().getStartdate(), 8) + " - " +
                        DateTimeUtil.getTime(baoDetailR.getContent().getEndate(), 8));
            }

            if (baoDetailR.getContent().getList() != null) {
                // Cleared first so that a later reply replaces the rule cards instead of adding to
                // them.
                mRedLayout.removeAllViews();

                // Adds one card per rule, each with its own inflated layout and adapter holding
                // that rule's packets, numbered from 1. Min and max go through ArithmeticUtils.div
                // with "100" and 0, so min "5000" and max "20000" give "规则1:加油50-200元可领取".
                for (int i = 0; i < baoDetailR.getContent().getList().size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_red_package_layout, null);
                    ListViewNoScroll lvRedBao = (ListViewNoScroll) view.findViewById(R.id.lv_red_bao);
                    TextView tvRuleBao = (TextView) view.findViewById(R.id.tv_rule_bao);
                    RedPackageRuleAdapter adapter = new RedPackageRuleAdapter(this);
                    lvRedBao.setAdapter(adapter);
                    adapter.setList(baoDetailR.getContent().getList().get(i).getBao());
                    tvRuleBao.setText("规则" + (i + 1) + ":加油"
                            + ArithmeticUtils.div(baoDetailR.getContent().getList().get(i).getMin(), "100", 0)
                            + "-"
                            + ArithmeticUtils.div(baoDetailR.getContent().getList().get(i).getMax(), "100", 0)
                            + "元可领取");
                    // The tag is overwritten on every pass, so after the loop it holds the last
                    // card's view.
                    mRedLayout.setTag(view);
                    mRedLayout.addView(view);
                }
            }

            //未设置时段时显示全天
            if(!TextUtils.isEmpty(baoDetailR.getContent().getPeriod())) {
                // Any other non-empty period is shown as sent; an empty one leaves the field as it
                // was.
                if(baoDetailR.getContent().getPeriod().equals("-")) {
                    mMarketFrame.setText("00:00-24:00");
                } else {
                    mMarketFrame.setText(baoDetailR.getContent().getPeriod());
                }
            }

            // With no options, none of the labels below are set, and neither is the promotion
            // text.
            if(baoDetailR.getContent().getOptions() == null)
                return;

            if(baoDetailR.getContent().getOptions().getCycle() != null) {
                mDayList.addAll(baoDetailR.getContent().getOptions().getCycle());
                // The checks run in this order: no entries means birthday only, seven means every
                // day, exactly "6" and "7" means weekend, and five entries without "6" or "7"
                // means workdays. Anything else is spelled out day by day.
                if (mDayList.size() == 0) {
                    mChoseDay.setText("仅生日当天生效");
                } else if (mDayList.size() == 7) {
                    mChoseDay.setText("每天");
                } else if(mDayList.size() == 2 && mDayList.contains("6") && mDayList.contains("7")) {
                    mChoseDay.setText("周末");
                } else if(mDayList.size() == 5 && !mDayList.contains("6") && !mDayList.contains("7")) {
                    mChoseDay.setText("工作日");
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Days appear in the order the reply gives them, each followed by two spaces,
                    // and unknown codes are skipped; for example ["1","3"] gives "周一  周三  ".
                    for (int i = 0; i < mDayList.size(); i++) {
                        switch (mDayList.get(i)) {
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
                            default:
                                break;
                        }
                    }
                    mChoseDay.setText(sb);
                }
            }

            if(baoDetailR.getContent().getOptions().getPaytype() != null && baoDetailR.getContent().getOptions().getPaytype().size() != 0) {
                List<String> paytype = baoDetailR.getContent().getOptions().getPaytype();
                if (paytype != null && paytype.size() != 0) {
                    // Each known code adds a payment name; an unknown code adds nothing but still
                    // gets a separator. " 、" goes only between entries, because the last index
                    // breaks out first, so ["500","600"] gives "微信 、支付宝".
                    for (int k = 0; k <= paytype.size() - 1; k++) {
                        switch (paytype.get(k)) {
                            case "100":
                                payTypeStr = payTypeStr + "加油卡";
                                break;
                            case "200":
                                payTypeStr = payTypeStr + "银行卡";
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
                            case "900":
                                payTypeStr = payTypeStr + "其它";
                                break;
                        }
                        if (k + 1 <= paytype.size() - 1) {
                            payTypeStr = payTypeStr + " 、";
                        } else if (k + 1 > paytype.size() - 1) {
                            break;
                        }
                    }
                    mPayType.setText(payTypeStr);
                }
            }

            if(baoDetailR.getContent().getOptions().getCardtype() != null && baoDetailR.getContent().getOptions().getCardtype().size() != 0) {
                List<String> cardtype = baoDetailR.getContent().getOptions().getCardtype();
                // These sub-types matter only when cardtype contains "0" and the stored
                // change-card flag is "1".
                List<String> card_Type = baoDetailR.getContent().getOptions().getCard_type();
                if (cardtype != null && cardtype.size() != 0) {
                    for (int j = 0; j <= cardtype.size() - 1; j++) {
                        switch (cardtype.get(j)) {
                            case "0":
                                // If the flag is anything other than "1", code "0" shows as the
                                // single stored-value label instead of its sub-types.
                                if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
                                    //判断是否多卡选中
                                    if (card_Type == null || card_Type.size() == 0) {
                                        // With no sub-types all three sub-card labels are listed;
                                        // this break leaves the switch, so the sub-type loop below
                                        // is skipped.
                                        MemberCardType = MemberCardType + "通用卡、汽油卡、柴油卡、";
                                        break;
                                    }
                                    // Sub-types "10", "20" and "30" each add a label; other values
                                    // add nothing.
                                    for (int k = 0; k < card_Type.size(); k++) {
                                        if (card_Type.get(k).equals("10")) {
                                            MemberCardType = MemberCardType + "通用卡、";
                                        } else if (card_Type.get(k).equals("20")) {
                                            MemberCardType = MemberCardType + "汽油卡、";
                                        } else if (card_Type.get(k).equals("30")) {
                                            MemberCardType = MemberCardType + "柴油卡、";
                                        }
                                    }
                                } else {
                                    MemberCardType = MemberCardType + "储值卡、";
                                }
                                break;
                            case "1":
                                MemberCardType = MemberCardType + "赊销卡、";
                                break;
                        }
                        // Leaves the loop on the last index, which is the same point where the
                        // loop condition would stop it.
                        if (j + 1 > cardtype.size() - 1) {
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(MemberCardType)) {
                        // Every label ends in "、", so cutting the last character removes only the
                        // final one. With the flag not "1", ["0","1"] gives "储值卡、赊销卡".
                        mMemberCardType.setText(MemberCardType.substring(0, MemberCardType.length() - 1));
                    }
                }
            }

            if(baoDetailR.getContent().getOptions().getLevel() != null && baoDetailR.getContent().getOptions().getLevel().size() != 0) {
                List<String> level = baoDetailR.getContent().getOptions().getLevel();
                // Levels "0" to "3" map to card tiers. On the last index the break runs before "
                // 、" is added, so the separator falls only between entries; ["0","2"] gives "普卡
                // 、金卡".
                for (int j = 0; j <= level.size() - 1; j++) {
                    switch (level.get(j)) {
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
                    if (j + 1 > level.size() - 1) {
                        break;
                    }
                    MemberType = MemberType + " 、";
                }
                mMemberType.setText(MemberType);
            }
            if(baoDetailR.getContent().getOptions().getOiltype() != null && baoDetailR.getContent().getOptions().getOiltype().size() != 0) {
                List<String> oiltype = baoDetailR.getContent().getOptions().getOiltype();
                // Names are shown only when the station list is non-empty. The outer loop walks
                // the station list, so names follow its order, not the reply's, and codes missing
                // from it are dropped.
                if (oiltype != null && oiltype.size() != 0 && list.size() != 0) {
                    for (int j = 0; j < list.size(); j++) {
                        for (int l = 0; l < oiltype.size(); l++) {
                            if (list.get(j).getProductid().equals(oiltype.get(l))) {
                                oilTypeStr = oilTypeStr + list.get(j).getName();
                                oilTypeStr = oilTypeStr + " 、";
                            }
                        }
                    }
                    //截取 末尾顿号必须去除
                    if (!TextUtils.isEmpty(oilTypeStr)) {
                        // Each match appends " 、", and cutting one character removes only the 、,
                        // so "A 、B 、" becomes "A 、B ".
                        oilTypeStr = oilTypeStr.substring(0, oilTypeStr.length() - 1);
                    }

                    mOilNameType.setText(oilTypeStr);
                }
            }
            if(!TextUtils.isEmpty(baoDetailR.getContent().getOptions().getMsg())) {
                // The promotion message arrives Base64-encoded; the decoded bytes become a String
                // in the platform default charset.
                byte[] textByte = Base64.decode(baoDetailR.getContent().getOptions().getMsg());
                String result = new String(textByte);
                mMarketAdvTv.setText(result);
            } else {
                mMarketAdvTv.setText("暂未提供");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, and it closes the page.
        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;
        }
    }
}
