/*
 * Shows a monthly shift-settlement report for the logged-in station and lets the user change the
 * month, switch between two settlement types and export the report by email. initView builds the
 * views and sets the default month range, and processLogic sends the first count request.
 * RecordCountRequest sends the station and login ids, the month range in startTime and endTime,
 * and isAllType, and onFinish hands the answer to refreshUI by request code. refreshUI fills three
 * tables of amounts, the settlement counts and the oil list. The month picker and the type
 * dropdown rewrite that shared state and request again, and the export dialog sends the same range
 * with the chosen email through ExportReportRequest.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.CheckUtils;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.base.view.pickerview.WheelCallListener;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.record.adapter.AllOrSysChoseAdapter;
import com.melvero.oilonlineconsumer.manage.record.adapter.OilTypeAdapter;
import com.melvero.oilonlineconsumer.manage.record.bean.ProductInfoListBean;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordBillBean;
import com.melvero.oilonlineconsumer.manage.record.dialog.ExportDialog;
import com.melvero.oilonlineconsumer.manage.record.protocol.ExportReportRequest;
import com.melvero.oilonlineconsumer.manage.record.protocol.ExportReportRequestBean;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordCountR;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordCountRequest;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordCountRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.SmsDialog;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//月报
public class RecordMonReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed with the count request and matched in onFinish to route the response to refreshUI.
     */
    private final int RECORD_COUNT_CODE = 1; //月报统计
    /**
     * Request code of the export call; onFinish answers it with a success toast only.
     */
    private final int REQUEST_CODE_EXPORT = 3; //统计导出

    private TextView mMonthTxt; //日期选择
    private TextView mBillRecordTypeTV; //月报统计_上次账单记录（条）
    private TextView mBillRecordAll; //一表格
    private TextView mBillRecordAllCount; //一表格
    private TextView mSellOilMoneyTV; //一表格_售油总金额
    private TextView mSellOilLTV; //一表格_售油（升）
    private TextView mYouHuiMoneyTV; //一表格_优惠
    private TextView mShiJiMoneyTV; //一表格_实际
    private TextView mFeiOilMoneyTV; //一表格_赠送金额
    private TextView mFeiOilSumTV; //一表格_赠送总额
    private TextView mCashMoneyTV; //二表格_现金
    private TextView mCardMoneyTV; //二表格_储值卡
    private TextView mCreditMoneyTV; //二表格_记账
    private TextView mWeChatMoneyTV; //二表格_微信
    private TextView mAliPayMoneyTV; //二表格_支付宝
    private TextView mBankMoneyTV; //二表格_银行卡
    private TextView mOtherMoneyTV; //二表格_其它
    private TextView mMethodTruckTV; //二表格_货车帮
    /**
     * Hidden when the response's is_truck is "0", shown for any other non-empty value.
     */
    private RelativeLayout mIsTruckRl; //二表格_是否货车帮
    private TextView mMethodRechargeCard; //二表格_充值卡
    private TextView mMethodMoneyTV; //二表格_合计
    private TextView mCardPayTV; //三表格_会员线下充值
    private TextView mCreditGiveTV; //三表格_会员欠款
    private TextView mGiveMoneyTV; //三表格_会员赠送
    private TextView mMemberMoneyTV; //三表格_合计
    private TextView mChenMoneyTV; //沉淀金额
    private TextView mArrearsMoneyTV; //欠款金额
    private ListViewNoScroll mOilCountLv; //油品统计
    private TextView mMebOnlinePayTv; //会员线上支付
    /**
     * Tapping it opens the explanation dialog built in showExplainPop.
     */
    private ImageView mChenExplain;
    private Button mExportBtn; //导出报表
    private ExportDialog mDialogEmail;
    /**
     * Last address accepted in the export dialog; reportExplode sends it with the export request.
     */
    private String strEmail;
    /**
     * Holds null until an item in the dropdown is chosen, and RecordCountRequest copies it into
     * the request as it is.
     */
    private String isAllType; //是否全站（1系统，2全站）

    private TextView mRecordIsAllTv; //是否是全站
    private RelativeLayout isAllRecordRl;
    /**
     * Reused buffer for the oil rows; refreshUI clears and refills it before handing it to the
     * adapter.
     */
    private List<ProductInfoListBean> list;
    /**
     * True while the dropdown is treated as open; choseType toggles it and the dismiss listener
     * clears it.
     */
    private boolean isClickedType;//全站类型
    /**
     * Sets the direction rotate plays: true turns the arrow from 0 to 180, false turns it back
     * from 180 to 0.
     */
    private boolean isRotate; //旋转
    /**
     * Inflated once in initView and reused as the content of each new PopupWindow.
     */
    private View category_popView;
    private ListView m_levelView;
    /**
     * Recreated on every showLevelPop; closeLevelPopWindow allows it to still be null.
     */
    private PopupWindow mIsAllPop;
    private AllOrSysChoseAdapter allOrSysChoseAdapter;
    /**
     * Two labels; in the item click handler index 0 maps to type "2" and index 1 maps to type "1".
     */
    private List<String> stringList;
    private OilTypeAdapter oilTypeAdapter;
    private ImageView mDateChose;
    /**
     * Arrow next to the type label, animated by rotate.
     */
    private ImageView imageView;
    //日期选择
    private String startTime;
    /**
     * Result of DateTimeUtil.getLastDayOfMonth for startTime's year and month; used unchanged as
     * the end of both the count range and the export range.
     */
    private String endTime;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the base class decides where the view is placed.
        return inflater.inflate(R.layout.activity_record_mon_report, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        //系统状态栏颜色设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version guard.
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("班结月报");
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleOptionBtn = (TextView) getViewById(R.id.tv_public_title_option);
        m_TitleOptionBtn.setText("日期选择");
        mMonthTxt = (TextView) getViewById(R.id.tv_begin_date);
        list = new ArrayList<>();
        mBillRecordTypeTV = (TextView) getViewById(R.id.tv_record_bill_type);
        mBillRecordAll = (TextView) getViewById(R.id.tv_record_bill_all);
        mBillRecordAllCount = (TextView) getViewById(R.id.tv_record_bill_all_count);
        //统计表格
        mChenMoneyTV = (TextView) getViewById(R.id.te_chen_money);
        mChenExplain = (ImageView) getViewById(R.id.iv_chen_money);
        mArrearsMoneyTV = (TextView) getViewById(R.id.tv_arrears_money);
        mSellOilMoneyTV = (TextView) getViewById(R.id.tv_sell_oil_money);
        mSellOilLTV = (TextView) getViewById(R.id.tv_sell_oil_l);
        mYouHuiMoneyTV = (TextView) getViewById(R.id.tv_you_hui_money);
        mShiJiMoneyTV = (TextView) getViewById(R.id.tv_sale_oil_shi_ji);
        mFeiOilMoneyTV = (TextView) getViewById(R.id.tv_no_oil_money);
        mFeiOilSumTV = (TextView) getViewById(R.id.tv_no_oil_shi_ji);
        mCashMoneyTV = (TextView) getViewById(R.id.tv_method_cash_money);
        mCardMoneyTV = (TextView) getViewById(R.id.tv_method_card_money);
        mCreditMoneyTV = (TextView) getViewById(R.id.tv_method_credit);
        mWeChatMoneyTV = (TextView) getViewById(R.id.tv_method_chat_money);
        mAliPayMoneyTV = (TextView) getViewById(R.id.tv_method_ali_pay);
        mBankMoneyTV = (TextView) getViewById(R.id.tv_method_bank);
        mOtherMoneyTV = (TextView) getViewById(R.id.tv_method_other);

        mMethodMoneyTV = (TextView) getViewById(R.id.tv_he_ji_method);
        mMethodTruckTV = (TextView) getViewById(R.id.tv_method_huo_che_bang);
        mIsTruckRl = (RelativeLayout) getViewById(R.id.rl_method_huo_che_bang);
        mMethodRechargeCard = (TextView) getViewById(R.id.tv_method_recharge_card);
        mCardPayTV = (TextView) getViewById(R.id.tv_member_pay);
        mMebOnlinePayTv = (TextView) getViewById(R.id.tv_online_pay);
        mCreditGiveTV = (TextView) getViewById(R.id.tv_member_credit);
        mGiveMoneyTV = (TextView) getViewById(R.id.tv_member_give_money);
        mMemberMoneyTV = (TextView) getViewById(R.id.tv_member_pay_shi_ji);
        mOilCountLv = (ListViewNoScroll) getViewById(R.id.lv_oil_type_count);
        mExportBtn = (Button) getViewById(R.id.btn_export_report);
        mOilCountLv.setFocusable(false);
        // The null check keeps an existing adapter; refreshUI only sets its list and attaches it
        // to the list view.
        if (oilTypeAdapter == null) {
            oilTypeAdapter = new OilTypeAdapter(this);
        }
        //全站
        stringList = new ArrayList<>();
        stringList.add("全站班结");
        stringList.add("油站宝班结");
        // Inflated without a parent because it only becomes the content of the dropdown popup.
        category_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);
        if (allOrSysChoseAdapter == null) {
            allOrSysChoseAdapter = new AllOrSysChoseAdapter(this);
            m_levelView.setAdapter(allOrSysChoseAdapter);
        } else {
            m_levelView.setAdapter(allOrSysChoseAdapter);
        }
        mRecordIsAllTv = (TextView) getViewById(R.id.tv_total_record_change);
        isAllRecordRl = (RelativeLayout) getViewById(R.id.rl_record_is_all);
        imageView = (ImageView) getViewById(R.id.iv_total_record_change);
        //日期选择
        startTime = DateTimeUtil.getLastMonth();
        // Both ends are derived from the same month, so the range spans from that month to its
        // last day.
        endTime = DateTimeUtil.getLastDayOfMonth(Integer.parseInt(startTime.split("-")[0]), Integer.parseInt(startTime.split("-")[1]));
        mMonthTxt.setText(startTime);
    }

    @Override
    protected void setOnClickListener() {
        isAllRecordRl.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        mChenExplain.setOnClickListener(this);
        mExportBtn.setOnClickListener(this);
        mMonthTxt.setOnClickListener(this);
        // Choosing an item marks it in the adapter, closes the popup, updates the label and maps
        // the position to the server type, then reloads through processLogic.
        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allOrSysChoseAdapter.setClicked(true, position);
                closeLevelPopWindow();
                mRecordIsAllTv.setText(stringList.get(position));
                // Position 0 is the first label, so it sends "2"; any other position sends "1".
                if (position == 0) {
                    isAllType = "2";
                } else {
                    isAllType = "1";
                }
                processLogic();
            }

        });
    }

    @Override
    protected void processLogic() {
        // With no connection nothing is requested and the screen keeps its current values.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        RecordCountRequest(RECORD_COUNT_CODE);
    }

    /**
     * The export covers the month on screen; the start becomes a full date by appending -01 to
     * yyyy-MM, while the end is already a full date from getLastDayOfMonth.
     */
    private void reportExplode() {
        ExportReportRequestBean exportReportRequestBean = new ExportReportRequestBean();
        exportReportRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        exportReportRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        exportReportRequestBean.starttime = startTime + "-01";  //当月1日
        exportReportRequestBean.endtime = endTime;
        exportReportRequestBean.email = strEmail;
        // Uses the same tag as the count request; onFinish tells the two answers apart only by
        // request code.
        ExportReportRequest exportReport = new ExportReportRequest(PublicMgr.getInstance().getNetQueue(), this, exportReportRequestBean, "record_count", REQUEST_CODE_EXPORT);
        exportReport.run();
    }

    /**
     * Shared by processLogic and the month picker; both rely on startTime, endTime and isAllType
     * being set before the call.
     */
    private void RecordCountRequest(int iRequestCode) {
        RecordCountRequestBean recordCountRequestBean = new RecordCountRequestBean();
        recordCountRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        recordCountRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        recordCountRequestBean.starttime = startTime;
        recordCountRequestBean.endtime = endTime;
        recordCountRequestBean.type = isAllType;  //类型 :1系统，2全站
        // If the bean's own filter rejects the fields, the method returns and no request is sent.
        if (!recordCountRequestBean.fillter().bFilterFlag) return;
        RecordCountRequest recordCountRequest = new RecordCountRequest(PublicMgr.getInstance().getNetQueue(),
                this, recordCountRequestBean, "record_count", iRequestCode);
        recordCountRequest.run();
    }

    @Override
    public void onFinish(String sTag, int iRequestCode, Object result) {
        // super runs first so the base activity handles the response before it is routed by
        // request code; any other code falls through the switch and changes nothing.
        super.onFinish(sTag, iRequestCode, result);
        switch (iRequestCode) {
            case RECORD_COUNT_CODE:
                refreshUI(result);
                break;
            case REQUEST_CODE_EXPORT:  //统计导出
                ToastUtils.showToast(RecordMonReportActivity.this, "导出成功", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String sTag, int iRequestCode, int iErrorNo, String eString) {
        // Returns false after the base handling; the screen keeps the values it already showed.
        super.onRequestErr(sTag, iRequestCode, iErrorNo, eString);
        return false;
    }

    private void refreshUI(Object result) {
        // The cast relies on only count responses reaching this method, which onFinish ensures by
        // request code.
        RecordCountR recordCountR = (RecordCountR) result;
        // With no content the whole refresh is skipped and every view stays as it was; each later
        // field is also skipped when it is empty, so text from an earlier month can remain.
        if (recordCountR.getContent() == null) return;
        RecordBillBean recordBillBean = recordCountR.getContent();

        //------------一------------------
        if (!TextUtils.isEmpty(recordBillBean.getBalance())) {
            //账单统计
            mChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getBalance())));
        }

        if (!TextUtils.isEmpty(recordBillBean.getOwe())) {
            mArrearsMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getOwe())));
        }

        // Running raw sum of oil money minus oil discount, kept in server units and divided by 100
        // only for display; for example oil_money 50000 and oil_discount 2000 give 48000, which is
        // shown as 480 after WzPrice formatting.
        Double oilTotal = 0.0;
        if (!TextUtils.isEmpty(recordBillBean.getOil_money())) {
            mSellOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getOil_money())));
            oilTotal += Double.parseDouble(recordBillBean.getOil_money());
        }

        // Litres are the raw oil_number divided by 1000 through ArithmeticUtils.div with 2
        // decimals, so 125500 becomes 125.5.
        if (!TextUtils.isEmpty(recordBillBean.getOil_number())) {
            //售油（升）
            mSellOilLTV.setText(ArithmeticUtils.div(recordBillBean.getOil_number(), "1000", 2));
        }

        if (!TextUtils.isEmpty(recordBillBean.getOil_discount())) {
            // The discount is shown with a leading minus and subtracted from the running total, so
            // the total field holds money after discount.
            mYouHuiMoneyTV.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getOil_discount())));
            oilTotal -= Double.parseDouble(recordBillBean.getOil_discount());
        }

        // Written even when both fields are empty, in which case it shows 0.
        mShiJiMoneyTV.setText(WzPrice.qianweifenge(oilTotal / 100));

        //------------二--------------------
        Double payTotal = 0.0;
        // payTotal sums each payment channel that is present, in raw units, for the combined
        // figure below; a channel with an empty value adds nothing and keeps its old text.
        if (!TextUtils.isEmpty(recordBillBean.getPay_cash())) {
            //现金
            mCashMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_cash())));
            payTotal += Double.parseDouble(recordBillBean.getPay_cash());
        }

        if (!TextUtils.isEmpty(recordBillBean.getPay_balance())) {
            //储值卡
            mCardMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_balance())));
            payTotal += Double.parseDouble(recordBillBean.getPay_balance());
        }

        if (!TextUtils.isEmpty(recordBillBean.getPay_credit())) {
            //记账
            mCreditMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_credit())));
            payTotal += Double.parseDouble(recordBillBean.getPay_credit());
        }

        if (!TextUtils.isEmpty(recordBillBean.getPay_wechat())) {
            //微信
            mWeChatMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_wechat())));
            payTotal += Double.parseDouble(recordBillBean.getPay_wechat());
        }

        if (!TextUtils.isEmpty(recordBillBean.getPay_alipay())) {
            //支付宝
            mAliPayMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_alipay())));
            payTotal += Double.parseDouble(recordBillBean.getPay_alipay());
        }

        if (!TextUtils.isEmpty(recordBillBean.getPay_bank())) {
            //银行卡
            mBankMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_bank())));
            payTotal += Double.parseDouble(recordBillBean.getPay_bank());
        }
        // The truck row follows is_truck: "0" hides it and adds nothing, and any other non-empty
        // value shows the row and adds pay_truck to the total; an empty is_truck leaves the row's
        // visibility as it was.
        if (recordBillBean.getIs_truck() != null && !TextUtils.isEmpty(recordBillBean.getIs_truck())) {
            if (recordBillBean.getIs_truck().equals("0")) {
                //是否货车帮显示
                mIsTruckRl.setVisibility(View.GONE);
            } else {
                //货车帮
                mMethodTruckTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_truck())));
                payTotal += Double.parseDouble(recordBillBean.getPay_truck());
                mIsTruckRl.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(recordBillBean.getPay_other())) {
            //其他
            mOtherMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_other())));
            payTotal += Double.parseDouble(recordBillBean.getPay_other());
        }

        if (!TextUtils.isEmpty(recordBillBean.getPay_recharge_card())) {
            //充值卡
            mMethodRechargeCard.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_recharge_card())));
            payTotal += Double.parseDouble(recordBillBean.getPay_recharge_card());
        }

        if (payTotal != null) {
            // Uses the same divide-by-100 scaling as the oil total, so a raw sum of 30000 is shown
            // as 300.
            mMethodMoneyTV.setText(WzPrice.qianweifenge(payTotal / 100));
        }

        //-----------三-------------------
        Double rechargeTotal = 0.0;
        // The offline and online top-ups are shown only when all three recharge values are
        // present, and then only recharge_balance enters the total, not the two shown parts.
        if (!TextUtils.isEmpty(recordBillBean.getRecharge_balance()) && !TextUtils.isEmpty(recordBillBean.getRecharge_online()) && !TextUtils.isEmpty(recordBillBean.getRecharge_underline())) {
            mCardPayTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_underline())));
            mMebOnlinePayTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_online())));
            rechargeTotal += Double.parseDouble(recordBillBean.getRecharge_balance());
        }

        if (!TextUtils.isEmpty(recordBillBean.getRecharge_owe())) {
            //会员欠款
            mCreditGiveTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_owe())));
            rechargeTotal += Double.parseDouble(recordBillBean.getRecharge_owe());
        }

        if (!TextUtils.isEmpty(recordBillBean.getRecharge_discount())) {
            mGiveMoneyTV.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_discount())));
            // The member gift is shown negative and subtracted, so the member total is balance
            // plus owe minus discount, divided by 100 on display.
            rechargeTotal -= Double.parseDouble(recordBillBean.getRecharge_discount());
        }
        if (rechargeTotal != null) {
            mMemberMoneyTV.setText(WzPrice.qianweifenge(rechargeTotal / 100));
        }

        // balance_gift fills both the amount cell and its sum cell with the same value.
        if (!TextUtils.isEmpty(recordBillBean.getBalance_gift())) {
            //非油相关的赠送
            mFeiOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getBalance_gift())));
            mFeiOilSumTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getBalance_gift())));
        }

        //---------------全局班结------------------
        if (!TextUtils.isEmpty(recordBillBean.getNumber_all()) && !TextUtils.isEmpty(recordBillBean.getNumber_sys())) {
            // One highlight color shared by every count span below.
            ColorStateList colorStateList1 = ColorStateList.valueOf(getResources().getColor(R.color.ben_ban_text));
            // The response's own type, not isAllType, decides which item the adapter marks and
            // which label is shown.
            if (recordBillBean.getType().equals("2")) {  //类型 :1系统，2全站
                allOrSysChoseAdapter.setClicked(true, 0);
                mRecordIsAllTv.setText("全站班结");

                String allNum = recordBillBean.getNumber_all() + "次";
                String sysNum = recordBillBean.getNumber_sys() + "次";
                SpannableStringBuilder builderCount = new SpannableStringBuilder(allNum);
                // The span runs from 0 to length minus 1, so it styles the digits at 34 px in the
                // highlight color and leaves the trailing 次 plain; for 12次 it covers 12.
                builderCount.setSpan(new TextAppearanceSpan(null, 0, 34, colorStateList1, null), 0, allNum.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                SpannableStringBuilder builderCountSy = new SpannableStringBuilder(sysNum);
                builderCountSy.setSpan(new TextAppearanceSpan(null, 0, 34, colorStateList1, null), 0, sysNum.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                mBillRecordTypeTV .setText(builderCount);
                mBillRecordAll.setText("全站班结");
                // The whole-station mode shows number_all in the top line and number_sys in the
                // detail count.
                mBillRecordAllCount.setText(builderCountSy);
            } else {
                allOrSysChoseAdapter.setClicked(true, 1);
                mRecordIsAllTv.setText("油站宝班结");

                String allNum = recordBillBean.getNumber_all() + "次";
                SpannableStringBuilder builderCount = new SpannableStringBuilder(allNum);
                builderCount.setSpan(new TextAppearanceSpan(null, 0, 34, colorStateList1, null), 0, allNum.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mBillRecordTypeTV .setText(builderCount);
                mBillRecordAll.setText("油站宝班结");
                // In the other mode the same styled number_all text is used in both places.
                mBillRecordAllCount.setText(builderCount);
            }
        }

        //---------oil_info--------------------
        list.clear();
        if (recordBillBean.getOil_info() != null && recordBillBean.getOil_info().size() != 0) {
            list.addAll(recordBillBean.getOil_info());
        }
        oilTypeAdapter.setList(list);
        // Setting the adapter again after setList makes the list view rebuild its rows.
        mOilCountLv.setAdapter(oilTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chen_money:      //月报说明
                showExplainPop();
                break;
            case R.id.rl_record_is_all:
                // With no labels the row is disabled, but choseType still runs and opens or closes
                // the popup.
                if (stringList == null || stringList.size() == 0) {
                    isAllRecordRl.setEnabled(false);
                } else {
                    isAllRecordRl.setEnabled(true);
                    // The labels are pushed into the adapter on each tap, just before the popup is
                    // toggled.
                    allOrSysChoseAdapter.setTypes(stringList);
                }
                choseType();
                break;
            case R.id.rl_public_title_option_layout:    //日期选择
                //转向日期选择页面
                Intent intent = new Intent(this, RecordChoseActivity.class);
                intent.putExtra("from_flag", "count_old");
                startActivity(intent);
                break;
            case R.id.btn_export_report:   //导出报表
                showEmailPop();
                break;
            case R.id.tv_begin_date: //日期选择
                // The picker starts from the month currently shown in the label.
                startTime = mMonthTxt.getText().toString().trim();
                PickerViewUtils pickerViewUtils = new PickerViewUtils(this, mMonthTxt, startTime);
                pickerViewUtils.PickerDate();
                pickerViewUtils.setOnWheelCallListener(new WheelCallListener() {
                    @Override
                    public void finishCall(Date date) {
                        // The chosen date is cut to yyyy-MM, endTime is rebuilt from it, and the
                        // count is reloaded directly, without the connection check that
                        // processLogic makes.
                        startTime = DateTimeUtil.getFormatDate(date, "yyyy-MM");
                        mMonthTxt.setText(startTime);
                        endTime = DateTimeUtil.getLastDayOfMonth(Integer.parseInt(startTime.split("-")[0]), Integer.parseInt(startTime.split("-")[1]));

                        RecordCountRequest(RECORD_COUNT_CODE);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 月报介绍
     */
    private void showExplainPop() {
        // SmsDialog is shown with the explanation layout, and its button only dismisses it.
        final SmsDialog smsDialog = new SmsDialog(this, R.layout.chen_dian_explain);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        });
    }

    /**
     * 全站班结下拉框
     */
    private void showLevelPop() {
        rotate();
        // The popup takes the row's width measured at show time, so the row must already be laid
        // out.
        int width = isAllRecordRl.getWidth();
        // Focusable true so the popup receives touches and the back key while it is open.
        mIsAllPop = new PopupWindow(category_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background, together with setOutsideTouchable, lets an outside touch dismiss
        // the popup.
        mIsAllPop.setBackgroundDrawable(new BitmapDrawable());
        mIsAllPop.setFocusable(true);
        mIsAllPop.setOutsideTouchable(true);
        mIsAllPop.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 only, the popup is placed by hand at the row's window position plus its
        // height, directly below the row; other versions use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            isAllRecordRl.getLocationInWindow(location);
            mIsAllPop.showAtLocation(isAllRecordRl, Gravity.NO_GRAVITY, location[0], location[1] + isAllRecordRl.getHeight());
        } else {
            mIsAllPop.showAsDropDown(isAllRecordRl);
        }

        mIsAllPop.update();
        // Every dismissal, whether by outside touch, item click or toggle, resets both flags and
        // turns the arrow back, keeping the flags in step with the popup.
        mIsAllPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;  //没有点击
                isRotate = false; //旋转
                rotate();
            }
        });
    }

    /**
     * 全站班结逻辑控制
     */
    private void choseType() {
        // A second tap while the popup is open closes it, and the dismiss listener then runs
        // rotate with isRotate false.
        if (!isClickedType) {//下拉框未打开
            isClickedType = true; //已经点击
            isRotate = true; //旋转
            showLevelPop();
        } else {
            isClickedType = false;  //没有点击
            isRotate = false; //旋转
            closeLevelPopWindow();
        }
    }

    /**
     * 关闭全站班结下拉框
     */
    private void closeLevelPopWindow() {
        // Null before the first showLevelPop, so a close request before then does nothing.
        if (mIsAllPop == null) return;
        if (mIsAllPop.isShowing()) {
            mIsAllPop.dismiss();
        }
    }

    public void rotate() {
        // setFillAfter keeps the arrow at its end angle after each animation, so repeated calls
        // switch it between the two positions.
        if (isRotate) {
            Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_0_to_180);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(lin);
            if (rotateAnim != null) {
                imageView.startAnimation(rotateAnim);
            }
        } else {
            Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_180_to_0);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(lin);
            if (rotateAnim != null) {
                imageView.startAnimation(rotateAnim);
            }
        }
    }

    //导出对话框
    private void showEmailPop() {
        // A new dialog is built each time; its first listener only closes it and the second checks
        // the address.
        mDialogEmail = new ExportDialog(this);
        mDialogEmail.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogEmail.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调接口发送到邮箱
                strEmail = mDialogEmail.getEmailStr();
                // An empty or badly formed address only shows a toast and keeps the dialog open; a
                // valid one is saved to AppSpMgr when it differs from the stored value, then
                // exported, then the dialog closes.
                if (TextUtils.isEmpty(strEmail)) {
                    ToastUtils.showToast(RecordMonReportActivity.this, "请填写邮箱", Toast.LENGTH_LONG);
                } else if (CheckUtils.isEmail(strEmail)) {
                    if (!strEmail.equals(AppSpMgr.getInstance().getEmail())) {
                        AppSpMgr.getInstance().setEmail(strEmail);
                    }
                    //明细导出
                    reportExplode();
                    mDialogEmail.dismiss();
                } else {
                    ToastUtils.showToast(RecordMonReportActivity.this, "邮箱格式不正确", Toast.LENGTH_LONG);
                }
            }
        });
    }

}
