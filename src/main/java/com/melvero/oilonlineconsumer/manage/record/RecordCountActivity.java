/*
 * Shows a shift-settlement report for one date range. The range arrives as intent extras;
 * processLogic sends a count request for the station and login held in AppSpMgr, and onFinish
 * routes the reply to refreshUI, which fills the oil, payment, member and non-oil totals plus a
 * per-product list. A dropdown popup switches between whole-station and system-only settlement: it
 * sets isAllType and requests again, and the reply's type then re-selects the matching popup row.
 * A date picker result resets startTime and endTime and reloads. The export button opens an email
 * dialog, and the checked address is saved and sent with the same range in an export request.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own View.OnClickListener, so the registered views share onClick, which
 * dispatches on view id.
 */
public class RecordCountActivity extends BaseActivity implements View.OnClickListener {
    private TextView mMonthTxt;//查看的时间
    private TextView mBillRecordTypeTV;//全站班结/油站宝班结
    private TextView mBillRecordAll;//班结 ,全站班结/油站宝班结
    private TextView mBillRecordAllCount;//班结次数
    private TextView mChenMoneyTV;//沉店
    private ImageView mChenExplain;//沉店详解
    private TextView mArrearsMoneyTV;//欠账金额
    private TextView mSellOilMoneyTV;//卖油金额
    private TextView mSellOilLTV;//卖油升数
    private TextView mYouHuiMoneyTV;//优惠金额
    private TextView mShiJiMoneyTV;//实际加油金额
    private TextView mFeiOilMoneyTV;//非油金额
    private TextView mFeiOilSumTV;//实际非油销售金额
    private TextView mCashMoneyTV;//现金
    private TextView mCardMoneyTV;//会员卡账户余款
    private TextView mCreditMoneyTV;//赊帐使用
    private TextView mWeChatMoneyTV;//微信
    private TextView mAliPayMoneyTV;//支付宝
    private TextView mBankMoneyTV;//银行卡
    private TextView mOtherMoneyTV;//其他
    private TextView mMethodTruckTV;//货车帮
    private RelativeLayout mIsTruckRl;
    private TextView mMethodMoneyTV;//合计收款
    private TextView mMethodRechargeCard;//充值卡
    private TextView mCardPayTV;//会员缴费
    private TextView mCreditGiveTV;//会员转账
    private TextView mGiveMoneyTV;//赠送金额
    private TextView mMemberMoneyTV;//会员实际金额
    private ListViewNoScroll mOilCountLv;//油品统计列表
    private Button mExportBtn;//导出报表
    private TextView mMebOnlinePayTv;//会员卡线上缴费

    /**
     * Passed as the request code to RecordCountRequest and matched again in onFinish to route the
     * reply to refreshUI; the export code routes to a success toast instead.
     */
    private final int RECORD_COUNT_CODE = 1;//获取当前班次统计
    private final int REQUEST_CODE_EXPORT = 3;//导出报表

    private ImageView imageView;
    private TextView mRecordIsAllTv;//是否全站,全站/油站宝班结
    private RelativeLayout isAllRecordRl;//全站/油站宝班结
    /**
     * A new popup is built on every showLevelPop, while category_popView and its list are inflated
     * once in initView and reused as its content.
     */
    private PopupWindow mIsAllPop;//菜单弹窗
    private View category_popView;//分类里面的布局
    private ListView m_levelView;
    private AllOrSysChoseAdapter allOrSysChoseAdapter;

    /**
     * Together with isRotate, this is toggled by choseType and reset in the popup's dismiss
     * listener, so a second tap on the anchor row closes the popup and the arrow turns back.
     */
    private boolean isClickedType;//判断分类菜单是否点击
    private boolean isRotate;//判断是否旋转箭头

    /**
     * The single backing list for oilTypeAdapter; refreshUI clears and refills it instead of
     * replacing it.
     */
    private List<ProductInfoListBean> list;//油品统计列表
    private OilTypeAdapter oilTypeAdapter;//油品统计适配器

    /**
     * Index order matters: position 0 maps to type "2" and position 1 to type "1" in the item
     * click handler, and refreshUI selects row 0 or 1 from the reply's type the same way.
     */
    private List<String> stringList;//全站/油站宝选择
    /**
     * Sent as the request type; it stays null until the user picks a popup row, so the first
     * request carries no type and the reply's type decides which label is shown.
     */
    private String isAllType;//整站还是油站宝
    /**
     * Read from the intent on creation and replaced by the date picker result; both values are
     * sent unchanged in the count and export requests.
     */
    private String startTime;//传递的开始时间
    private String endTime;//传递的结束时间
    private String strEmail;//邮箱号
    private ExportDialog mDialogEmail;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_record_count, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        //判断api大于或等于21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取当前窗口
            Window window = getWindow();
            //设置颜色
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("班结报表");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        mMonthTxt = getViewById(R.id.tv_begin_date);
        list = new ArrayList<>();

        // Both extras are required, because the header text built at the end of initView calls
        // replace on each of them.
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");

        mBillRecordTypeTV = getViewById(R.id.tv_record_bill_type);
        mBillRecordAll = getViewById(R.id.tv_record_bill_all);
        mBillRecordAllCount = getViewById(R.id.tv_record_bill_all_count);
        mChenMoneyTV = getViewById(R.id.te_chen_money);
        mChenExplain = getViewById(R.id.iv_chen_money);
        mArrearsMoneyTV = getViewById(R.id.tv_arrears_money);
        mSellOilMoneyTV = getViewById(R.id.tv_sell_oil_money);
        mSellOilLTV = getViewById(R.id.tv_sell_oil_l);
        mYouHuiMoneyTV = getViewById(R.id.tv_you_hui_money);
        mShiJiMoneyTV = getViewById(R.id.tv_sale_oil_shi_ji);
        mFeiOilMoneyTV = getViewById(R.id.tv_no_oil_money);
        mFeiOilSumTV = getViewById(R.id.tv_no_oil_shi_ji);
        mCashMoneyTV = getViewById(R.id.tv_method_cash_money);
        mCardMoneyTV = getViewById(R.id.tv_method_card_money);
        mCreditMoneyTV = getViewById(R.id.tv_method_credit);
        mWeChatMoneyTV = getViewById(R.id.tv_method_chat_money);
        mAliPayMoneyTV = getViewById(R.id.tv_method_ali_pay);
        mBankMoneyTV = getViewById(R.id.tv_method_bank);
        mOtherMoneyTV = getViewById(R.id.tv_method_other);
        mMethodMoneyTV = getViewById(R.id.tv_he_ji_method);
        mMethodTruckTV = getViewById(R.id.tv_method_huo_che_bang);
        mIsTruckRl = getViewById(R.id.rl_method_huo_che_bang);
        mMethodRechargeCard = getViewById(R.id.tv_method_recharge_card);
        mCardPayTV = getViewById(R.id.tv_member_pay);
        mMebOnlinePayTv = getViewById(R.id.tv_online_pay);
        mCreditGiveTV = getViewById(R.id.tv_member_credit);
        mGiveMoneyTV = getViewById(R.id.tv_member_give_money);
        mMemberMoneyTV = getViewById(R.id.tv_member_pay_shi_ji);
        mOilCountLv = getViewById(R.id.lv_oil_type_count);
        mExportBtn = getViewById(R.id.btn_export_report);
        // Keeps the embedded non-scrolling list from taking focus inside the page.
        mOilCountLv.setFocusable(false);
        if (oilTypeAdapter == null) {
            oilTypeAdapter = new OilTypeAdapter(this);
        }

        // Popup labels; the position of each string decides the type code sent to the server.
        stringList = new ArrayList<>();
        stringList.add("全站班结");
        stringList.add("油站宝班结");

        //全站班结弹窗
        category_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);
        if (allOrSysChoseAdapter == null) {
            allOrSysChoseAdapter = new AllOrSysChoseAdapter(this);
            m_levelView.setAdapter(allOrSysChoseAdapter);
        } else {
            m_levelView.setAdapter(allOrSysChoseAdapter);
        }

        mRecordIsAllTv = (TextView) getViewById(R.id.tv_total_record_change);//是否全站,油站宝班结
        isAllRecordRl = (RelativeLayout) getViewById(R.id.rl_record_is_all);//是否全站,油站宝班结
        imageView = (ImageView) getViewById(R.id.iv_total_record_change);//向前向后箭头

        // Hyphens in the passed dates become dots for the header, and the two dates are joined by
        // " - ".
        mMonthTxt.setText(startTime.replace("-", ".") + " - " + endTime.replace("-", "."));
    }

    @Override
    protected void setOnClickListener() {
        isAllRecordRl.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        mChenExplain.setOnClickListener(this);
        mExportBtn.setOnClickListener(this);
        // Marks the chosen row and closes the popup, whose dismiss listener resets the toggle
        // flags and turns the arrow back. It then shows the label and requests again with the new
        // type.
        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                allOrSysChoseAdapter.setClicked(true, position);
                closeLevelPopWindow();
                mRecordIsAllTv.setText(stringList.get(position));
                if (position == 0) {
                    isAllType = "2";//全站班结
                } else {
                    isAllType = "1";
                }
                processLogic();
            }
        });
    }


    @Override
    protected void processLogic() {
        // Without a connection nothing is sent and the screen keeps its previous values.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        RecordCountRequest(RECORD_COUNT_CODE);
    }


    /**
     * Sends the export request with the current range and the email captured by the dialog;
     * strEmail must be set before this runs, which showEmailPop does.
     */
    private void reportExplode() {
        ExportReportRequestBean exportReportRequestBean = new ExportReportRequestBean();
        exportReportRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        exportReportRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        exportReportRequestBean.starttime = startTime;
        exportReportRequestBean.endtime = endTime;
        exportReportRequestBean.email = strEmail;
        new ExportReportRequest(PublicMgr.getInstance().getNetQueue(), this, exportReportRequestBean, "record_count", REQUEST_CODE_EXPORT).run();
    }

    /**
     * 班结接口
     */
    private void RecordCountRequest(final int isRefresh) {
        // The parameter named isRefresh is used only as the request code, so passing anything but
        // RECORD_COUNT_CODE would keep onFinish from reaching refreshUI.
        RecordCountRequestBean bean = new RecordCountRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.starttime = startTime;
        bean.endtime = endTime;
        bean.type = isAllType;

        // When the bean's own filter reports invalid parameters, the request is dropped silently,
        // with no message to the user.
        if (!bean.fillter().bFilterFlag) {
            //合法参数过滤
            return;
        }
        new RecordCountRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "record_count", isRefresh).run();
    }

    @Override
    public void onFinish(String identity, int requestCode, Object response) {
        // The base class handles the reply first; the switch then acts only on the two codes this
        // screen issues and ignores any other.
        super.onFinish(identity, requestCode, response);
        switch (requestCode) {
            case RECORD_COUNT_CODE://获取当前班次统计
                refreshUI(response);
                break;
            case REQUEST_CODE_EXPORT://导出报表
                ToastUtils.showToast(this, "导出成功", Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String identity, int requestCode, int errorCode, String errorMsg) {
        // Error handling is left to the base class, and the method then returns false.
        super.onRequestErr(identity, requestCode, errorCode, errorMsg);
        return false;
    }

    /**
     * 当天班结数据列表
     */
    private void refreshUI(Object response) {
        // The cast assumes the reply for RECORD_COUNT_CODE is a RecordCountR; a null content
        // leaves every field as it was.
        RecordCountR recordCountR = (RecordCountR) response;

        if (recordCountR.getContent() == null) {
            return;
        }
        RecordBillBean recordBillBean = recordCountR.getContent();

        //沉店
        if (!TextUtils.isEmpty(recordBillBean.getBalance())) {
            mChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getBalance())));
        }
        //欠账金额
        if (!TextUtils.isEmpty(recordBillBean.getOwe())) {
            mArrearsMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getOwe())));
        }
        // The actual oil amount is built from the raw parsed strings, not the displayed values:
        // sale minus discount, then divided by 100 for display. For example, oil_money "12345" and
        // oil_discount "345" give 12000, shown from 120.0. An empty field counts as zero.
        Double oilShiJi = 0.00;
        //卖油金额
        if (!TextUtils.isEmpty(recordBillBean.getOil_money())) {
            mSellOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getOil_money())));
            oilShiJi = oilShiJi + Double.parseDouble(recordBillBean.getOil_money());
        }
        //卖油升数
        if (!TextUtils.isEmpty(recordBillBean.getOil_number())) {
            // Litres are the raw volume divided by 1000 at two decimal places, so "12000" gives 12
            // at that scale.
            mSellOilLTV.setText(ArithmeticUtils.div(recordBillBean.getOil_number(), "1000", 2));
        }
        //优惠金额
        if (!TextUtils.isEmpty(recordBillBean.getOil_discount())) {
            // The discount is shown with a leading minus and subtracted from the running oil
            // total.
            mYouHuiMoneyTV.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getOil_discount())));
            oilShiJi = oilShiJi - Double.parseDouble(recordBillBean.getOil_discount());
        }
        if (oilShiJi != null) {
            //实际加油金额
            mShiJiMoneyTV.setText(WzPrice.qianweifenge(oilShiJi / 100.00));
        }

        // The total received sums every non-empty payment channel in raw units and divides by 100
        // once at the end. The channels are cash, card balance, credit, WeChat, Alipay, bank,
        // truck when enabled, other and recharge card. For example, cash "5000" plus WeChat "2500"
        // is shown from 75.0.
        Double payShiJiMoney = 0.00;
        //现金
        if (!TextUtils.isEmpty(recordBillBean.getPay_cash())) {
            mCashMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_cash())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_cash());
        }
        //会员卡支付
        if (!TextUtils.isEmpty(recordBillBean.getPay_balance())) {
            mCardMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_balance())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_balance());
        }
        //赊帐
        if (!TextUtils.isEmpty(recordBillBean.getPay_credit())) {
            mCreditMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_credit())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_credit());
        }
        //微信
        if (!TextUtils.isEmpty(recordBillBean.getPay_wechat())) {
            mWeChatMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_wechat())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_wechat());
        }
        //支付宝
        if (!TextUtils.isEmpty(recordBillBean.getPay_alipay())) {
            mAliPayMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_alipay())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_alipay());
        }
        //银行卡支付
        if (!TextUtils.isEmpty(recordBillBean.getPay_bank())) {
            mBankMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_bank())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_bank());
        }
        //货车帮
        if (recordBillBean.getIs_truck() != null && !TextUtils.isEmpty(recordBillBean.getIs_truck())) {
            if (recordBillBean.getIs_truck().equals("0")) {
                mIsTruckRl.setVisibility(View.GONE);
            } else {
                mMethodTruckTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_truck())));
                payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_truck());
                mIsTruckRl.setVisibility(View.VISIBLE);
            }
        }
        //其他
        if (!TextUtils.isEmpty(recordBillBean.getPay_other())) {
            mOtherMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_other())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_other());
        }
        //充值卡
        if (!TextUtils.isEmpty(recordBillBean.getPay_recharge_card())) {
            mMethodRechargeCard.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getPay_recharge_card())));
            payShiJiMoney = payShiJiMoney + Double.parseDouble(recordBillBean.getPay_recharge_card());
        }
        if (payShiJiMoney != null) {
            //合计收款
            mMethodMoneyTV.setText(WzPrice.qianweifenge(payShiJiMoney / 100.00));
        }

        // The member actual amount is recharge_balance plus recharge_owe minus recharge_discount,
        // in raw units, divided by 100 for display. For example, 10000 + 2000 - 1000 gives 11000,
        // shown from 110.0.
        Double huiyuanShiJiMoney = 0.00;
        //会员缴费
        if (!TextUtils.isEmpty(recordBillBean.getRecharge_balance()) && !TextUtils.isEmpty(recordBillBean.getRecharge_online()) && !TextUtils.isEmpty(recordBillBean.getRecharge_underline())) {
            mCardPayTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_underline())));
            mMebOnlinePayTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_online())));
            huiyuanShiJiMoney = huiyuanShiJiMoney + Double.parseDouble(recordBillBean.getRecharge_balance());
        }
        //赊账
        if (!TextUtils.isEmpty(recordBillBean.getRecharge_owe())) {
            mCreditGiveTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_owe())));
            huiyuanShiJiMoney = huiyuanShiJiMoney + Double.parseDouble(recordBillBean.getRecharge_owe());
        }
        //赠送金额
        if (!TextUtils.isEmpty(recordBillBean.getRecharge_discount())) {
            // The gift amount is shown with a minus sign and subtracted from the member total.
            mGiveMoneyTV.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getRecharge_discount())));
            huiyuanShiJiMoney = huiyuanShiJiMoney - Double.parseDouble(recordBillBean.getRecharge_discount());
        }

        if (huiyuanShiJiMoney != null) {
            //会员实际收款
            mMemberMoneyTV.setText(WzPrice.qianweifenge(huiyuanShiJiMoney / 100.00));
        }

        //非油
        if (!TextUtils.isEmpty(recordBillBean.getBalance_gift())) {
            mFeiOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getBalance_gift())));
            mFeiOilSumTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordBillBean.getBalance_gift())));
        }

        //判断班结类型
        if (!TextUtils.isEmpty(recordBillBean.getNumber_all())) {
            if (!TextUtils.isEmpty(recordBillBean.getNumber_sys())) {
                ColorStateList colors = ColorStateList.valueOf(getResources().getColor(R.color.ben_ban_text));
                //全站班结
                if (recordBillBean.getType().equals("2")) {
                    allOrSysChoseAdapter.setClicked(true, 0);
                    mRecordIsAllTv.setText("全站班结");
                    String strOil = recordBillBean.getNumber_all() + "次";
                    String strSys = recordBillBean.getNumber_sys() + "次";
                    SpannableStringBuilder spannableOil = new SpannableStringBuilder(strOil);
                    // The span covers every character except the trailing "次", so only the digits
                    // take the colour and text appearance. For "12次" of length 3, the span runs
                    // from index 0 to an end of 2, covering the two digits.
                    spannableOil.setSpan(new TextAppearanceSpan(null, 0, 34, colors, null), 0, strOil.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    SpannableStringBuilder spannableSys = new SpannableStringBuilder(strSys);
                    spannableSys.setSpan(new TextAppearanceSpan(null, 0, 34, colors, null), 0, strSys.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    mBillRecordTypeTV.setText(spannableOil);
                    mBillRecordAll.setText(",全站班结");
                    mBillRecordAllCount.setText(spannableSys);
                } else { //油站宝班结
                    // For system-only settlement, the single number_all count fills both count
                    // views, and number_sys is not shown.
                    allOrSysChoseAdapter.setClicked(true, 1);
                    mRecordIsAllTv.setText("油站宝班结");
                    String strSys = recordBillBean.getNumber_all() + "次";
                    SpannableStringBuilder spannableOil = new SpannableStringBuilder(strSys);
                    spannableOil.setSpan(new TextAppearanceSpan(null, 0, 34, colors, null), 0, strSys.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mBillRecordTypeTV.setText(spannableOil);
                    mBillRecordAll.setText(",油站宝班结");
                    mBillRecordAllCount.setText(spannableOil);
                }
            }
        }

        //判断油品统计
        // The same list instance is refilled and handed to the adapter on each refresh.
        list.clear();
        // A null or empty oil_info leaves the list empty, so the adapter is still reset and the
        // table shows no rows.
        if (recordBillBean.getOil_info() != null && recordBillBean.getOil_info().size() != 0) {
            list.addAll(recordBillBean.getOil_info());
        }
        oilTypeAdapter.setList(list);
        mOilCountLv.setAdapter(oilTypeAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chen_money://沉店详解
                showExplainPop();
                break;
            case R.id.btn_export_report://导出报表
                showEmailPop();
                break;
            case R.id.rl_record_is_all: //全站,油站宝班结
                // The adapter gets its labels only here, on each tap. With a null or empty label
                // list the row is disabled, yet choseType still runs.
                if (stringList != null) {
                    if (stringList.size() == 0) {
                        isAllRecordRl.setEnabled(false);
                    } else {
                        isAllRecordRl.setEnabled(true);
                        allOrSysChoseAdapter.setTypes(stringList);
                    }
                } else {
                    isAllRecordRl.setEnabled(false);
                }
                choseType();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 沉店详解
     */
    private void showExplainPop() {
        // The explain dialog uses the chen_dian_explain layout, and its single listener only
        // dismisses it.
        SmsDialog smsDialog = new SmsDialog(this, R.layout.chen_dian_explain);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result carrying a "chose_date" list is treated as a new range, whatever the
        // request code. Its first two entries become the start and end, the header is redrawn and
        // the screen reloads.
        if (data == null) {
            return;
        }

        List<String> lists = data.getStringArrayListExtra("chose_date");
        if (lists != null && lists.size() > 0) {
            startTime = lists.get(0);
            endTime = lists.get(1);
            mMonthTxt.setText(startTime.replace("-", ".") + " - " + endTime.replace("-", "."));
            processLogic();
        }
    }

    /**
     * 展示下拉框内容
     */
    private void showLevelPop() {
        rotate();

        // The popup is as wide as the anchor row, so it must be shown after layout, when getWidth
        // returns the measured width.
        int widths = isAllRecordRl.getWidth();

        mIsAllPop = new PopupWindow(category_popView, widths, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击非弹框部分取消popwindow
        mIsAllPop.setBackgroundDrawable(new BitmapDrawable());
        mIsAllPop.setFocusable(true);
        mIsAllPop.setOutsideTouchable(true);
        mIsAllPop.setAnimationStyle(R.style.popmenu_animation);
        // On Android 7.0 alone, the popup is placed at the anchor's window position plus its
        // height, directly under the row; other versions use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) { // 7.0
            int[] location = new int[2];
            isAllRecordRl.getLocationInWindow(location);

            mIsAllPop.showAtLocation(isAllRecordRl, Gravity.NO_GRAVITY, location[0], location[1]
                    + isAllRecordRl.getHeight());
        } else {
            mIsAllPop.showAsDropDown(isAllRecordRl);
        }
        mIsAllPop.update();
        // Any dismissal, whether by item pick, outside touch or second tap, clears both flags and
        // plays the arrow back to its start.
        mIsAllPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                isRotate = false;
                rotate();
            }
        });
    }

    /**
     * Tap toggle: the first tap sets both flags and opens the popup with the arrow turning from 0
     * to 180 degrees; the next tap closes it.
     */
    private void choseType() {
        if (!isClickedType) {
            isClickedType = true;
            isRotate = true;
            showLevelPop();
        } else {
            isClickedType = false;
            isRotate = false;
            closeLevelPopWindow();
        }
    }

    private void closeLevelPopWindow() {
        // There is nothing to close until showLevelPop has built a popup.
        if (mIsAllPop == null) {
            return;
        }

        if (mIsAllPop.isShowing()) {
            mIsAllPop.dismiss();
        }
    }

    /**
     * 点击向前向后箭头
     */
    public void rotate() {
        // isRotate picks the direction: true turns the arrow from 0 to 180 degrees and false turns
        // it back from 180 to 0. Both run at constant speed, keep their end state, and load
        // through the base class's context.
        if (isRotate) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_0_to_180);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setFillAfter(true);  //这句是为了让控件在结束以后，保持动画结束时的状态
            animation.setInterpolator(lin);
            if (animation != null) {
                imageView.startAnimation(animation);
            }
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_180_to_0);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setFillAfter(true);
            animation.setInterpolator(lin);
            if (animation != null) {
                imageView.startAnimation(animation);
            }
        }
    }

    /**
     * 导出报表
     */
    private void showEmailPop() {
        // A new dialog is built on each tap, and its first listener only closes it. The second
        // listener requires a non-empty, valid email and saves it in AppSpMgr when it differs from
        // the stored one. It then sends the export and closes the dialog; otherwise it shows a
        // toast and keeps the dialog open.
        mDialogEmail = new ExportDialog(this);
        mDialogEmail.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogEmail.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strEmail = mDialogEmail.getEmailStr();
                if(TextUtils.isEmpty(strEmail)){
                    ToastUtils.showToast(RecordCountActivity.this,"请填写邮箱",Toast.LENGTH_LONG);
                } else {
                    if (CheckUtils.isEmail(strEmail)) {
                        if (!strEmail.equals(AppSpMgr.getInstance().getEmail())) {
                            AppSpMgr.getInstance().setEmail(strEmail);
                        }
                        reportExplode();
                        mDialogEmail.dismiss();
                    } else {
                        ToastUtils.showToast(RecordCountActivity.this, "邮箱格式不正确", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }
}
