/*
 * Shows a settlement report for a date range supplied by the launching intent, and lets the user
 * switch between two report modes, open breakdown dialogs and email an export. initView binds the
 * views and reads start_time and end_time. processLogic sends the report request, and onFinish
 * routes the response by task code to refreshUI, which fills every amount view, the run counts and
 * the oil list from the returned RecordBillBean. That bean is kept in a field so the breakdown
 * taps in onClick can open DataSplitDialog on its detail lists; those taps do nothing until a
 * response has arrived. The mode popup, the date result in onActivityResult and the export dialog
 * update the date range, isAllType or strEmail fields that the two request builders read.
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
import com.melvero.oilonlineconsumer.manage.record.bean.DataSplitBean;
import com.melvero.oilonlineconsumer.manage.record.bean.ProductInfoListBean;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordBillBean;
import com.melvero.oilonlineconsumer.manage.record.dialog.DataSplitDialog;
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

public class NewRecordCountActivity extends BaseActivity implements View.OnClickListener {

    private TextView mMonthTxt;
    /**
     * Backing list handed to oilTypeAdapter; refreshUI clears and refills it on every report
     * response, so it holds only the latest oil rows.
     */
    private List<ProductInfoListBean> list;
    /**
     * Start and end of the reporting range as plain strings; both come from the intent extras at
     * startup, are replaced by onActivityResult, and are sent unchanged by both request builders.
     */
    private String startTime;
    private String endTime;
    /**
     * True while the mode popup is open; level() reads it to choose between opening and closing,
     * and the popup's dismiss listener resets it.
     */
    private boolean isClickedLevel;
    /**
     * The two mode labels shown in the popup; the picked position maps to isAllType, with position
     * 0 giving "2" and any other position giving "1".
     */
    private List<String> stringList;
    private AllOrSysChoseAdapter allOrSysChoseAdapter;
    private PopupWindow m_levelPopupWindow;
    private ListView m_levelView;
    private View category_popView;
    /**
     * Content of the most recent report response; it stays null until refreshUI first receives
     * non-null content, which is why each breakdown tap checks it.
     */
    private RecordBillBean bean;
    private TextView mChenMoneyTV;
    private TextView mTongChenMoneyTV;
    private TextView mGasChenMoneyTV;
    private TextView mCaiChenMoneyTV;
    private TextView mCashMoneyTV;
    private TextView mCardMoneyTV;
    private TextView mCreditMoneyTV;
    private TextView mWeChatMoneyTV;
    private TextView mAliPayMoneyTV;
    private TextView mBankMoneyTV;
    private TextView mOtherMoneyTV;
    private TextView mCardPayTV;
    private TextView mMemberMoneyTV;
    private ListViewNoScroll mOilCountLv;
    private Button mExportBtn;
    private TextView mBillRecordTypeTV;
    private TextView mCardSplitTV;
    private TextView mMebPaySplitTV;
    private TextView mHuiPaySplitTV;
    private TextView mMebShiPaySplitTV;

    private OilTypeAdapter oilTypeAdapter;
    private ImageView mChenExplain;

    /**
     * Task codes passed with each request and matched again in onFinish to tell a report response
     * from an export response.
     */
    private final int RECORD_COUNT_CODE = 1;
    private final int REQUEST_CODE_EXPORT = 3;

    /**
     * Current export dialog; a new one is created on each tap of the export button, and onFinish
     * dismisses it once the export reports success.
     */
    private ExportDialog mDialogEmail;
    private String strEmail;
    private TextView mBillRecordAllCount;
    private TextView mBillRecordAll;
    private TextView mArrearsMoneyTV;
    private TextView mFeiOilMoneyTV;
    private TextView mFeiOilSumTV;
    private TextView mSellOilMoneyTV;
    private TextView mSellOilLTV;
    private TextView mYouHuiMoneyTV;
    private TextView mShiJiMoneyTV;
    private TextView mRecordIsAllTv;
    /**
     * Mode value sent as the request's type field; it stays null until the user picks a row in the
     * mode popup.
     */
    private String isAllType;
    private RelativeLayout isAllRecordRl;
    private TextView mOnlineSplitTV;
    private TextView mMebOnlinePayTv;
    private ImageView imageView;
    /**
     * Direction flag read by rotate(): true turns the arrow to 180 degrees, false turns it back to
     * 0.
     */
    private boolean isRotate;
    private TextView mCreditGiveTV;
    private TextView mGiveMoneyTV;
    private TextView mFeiOilExplainTV;
    private TextView mMethodMoneyTV;
    private TextView mMethodTruckTV;
    private RelativeLayout mIsTruckRl;
    private TextView mMethodRechargeCard;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup rootContainer,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_new_record_count, rootContainer, false);
    }

    /**
     * Binds every view, reads the date range and prepares the mode popup; no request is sent from
     * here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        //状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("班结报表");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        mMonthTxt = ((TextView) getViewById(R.id.tv_begin_date));
        list = new ArrayList<>();
        // Both extras are dereferenced at the end of this method when the range label is built, so
        // the launching intent must supply them.
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");

        mBillRecordTypeTV = ((TextView) getViewById(R.id.tv_record_bill_type));
        mBillRecordAll = ((TextView) getViewById(R.id.tv_record_bill_all));
        mBillRecordAllCount = ((TextView) getViewById(R.id.tv_record_bill_all_count));
        mChenMoneyTV = ((TextView) getViewById(R.id.te_chen_money));
        mChenExplain = ((ImageView) getViewById(R.id.iv_chen_money));//沉点说明
        mTongChenMoneyTV = ((TextView) getViewById(R.id.tv_tong_chen_money));
        mGasChenMoneyTV = ((TextView) getViewById(R.id.tv_gas_chen_money));
        mCaiChenMoneyTV = ((TextView) getViewById(R.id.tv_cai_chen_money));
        mArrearsMoneyTV = ((TextView) getViewById(R.id.tv_arrears_money));
        mSellOilMoneyTV = ((TextView) getViewById(R.id.tv_sell_oil_money));
        mSellOilLTV = ((TextView) getViewById(R.id.tv_sell_oil_l));
        mYouHuiMoneyTV = ((TextView) getViewById(R.id.tv_you_hui_money));
        mShiJiMoneyTV = ((TextView) getViewById(R.id.tv_sale_oil_shi_ji));
        mFeiOilMoneyTV = ((TextView) getViewById(R.id.tv_no_oil_money));
        mFeiOilSumTV = ((TextView) getViewById(R.id.tv_no_oil_shi_ji));
        mFeiOilExplainTV = ((TextView) getViewById(R.id.tv_no_oil_explain));

        mCashMoneyTV = ((TextView) getViewById(R.id.tv_method_cash_money));
        mCardMoneyTV = ((TextView) getViewById(R.id.tv_method_card_money));
        mCreditMoneyTV = ((TextView) getViewById(R.id.tv_method_credit));
        mWeChatMoneyTV = ((TextView) getViewById(R.id.tv_method_chat_money));
        mAliPayMoneyTV = ((TextView) getViewById(R.id.tv_method_ali_pay));
        mBankMoneyTV = ((TextView) getViewById(R.id.tv_method_bank));
        mOtherMoneyTV = ((TextView) getViewById(R.id.tv_method_other));
        mMethodMoneyTV = ((TextView) getViewById(R.id.tv_he_ji_method));
        mMethodTruckTV = ((TextView) getViewById(R.id.tv_method_huo_che_bang));
        mIsTruckRl = ((RelativeLayout) getViewById(R.id.rl_method_huo_che_bang));
        mMethodRechargeCard = ((TextView) getViewById(R.id.tv_method_recharge_card));

        mCardPayTV = ((TextView) getViewById(R.id.tv_member_pay));
        mMebOnlinePayTv = ((TextView) getViewById(R.id.tv_online_pay));
        mCreditGiveTV = ((TextView) getViewById(R.id.tv_member_credit));
        mGiveMoneyTV = ((TextView) getViewById(R.id.tv_member_give_money));
        mMemberMoneyTV = ((TextView) getViewById(R.id.tv_member_pay_shi_ji));
        mCardSplitTV = ((TextView) getViewById(R.id.tv_member_pay_split));
        mOnlineSplitTV = ((TextView) getViewById(R.id.tv_online_pay_split));
        mMebPaySplitTV = ((TextView) getViewById(R.id.tv_card_split));
        mHuiPaySplitTV = ((TextView) getViewById(R.id.tv_pay_hui_split));
        mMebShiPaySplitTV = ((TextView) getViewById(R.id.tv_meb_pay_shi_split));

        mOilCountLv = ((ListViewNoScroll) getViewById(R.id.lv_oil_type_count));
        mExportBtn = ((Button) getViewById(R.id.btn_export_report));

        mOilCountLv.setFocusable(false);

        // The adapter is created here but is attached to the list only in refreshUI, after data
        // arrives.
        if (oilTypeAdapter == null) {
            oilTypeAdapter = new OilTypeAdapter(this);
        }

        //班结类型选择
        stringList = new ArrayList<>();

        stringList.add("全站班结");
        stringList.add("油站宝班结");

        // The popup's view and list are inflated once here, and showLevelPop reuses them each time
        // it builds a new PopupWindow.
        category_popView = LayoutInflater.from(NewRecordCountActivity.this).inflate(R.layout.pay_search_type_pop, null);
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);
        if (allOrSysChoseAdapter == null) {
            allOrSysChoseAdapter = new AllOrSysChoseAdapter(NewRecordCountActivity.this);
            m_levelView.setAdapter(allOrSysChoseAdapter);
        } else {
            m_levelView.setAdapter(allOrSysChoseAdapter);
        }

        mRecordIsAllTv = ((TextView) getViewById(R.id.tv_total_record_change));
        isAllRecordRl = ((RelativeLayout) getViewById(R.id.rl_record_is_all));
        imageView = ((ImageView) getViewById(R.id.iv_total_record_change));

        // Each dash in the two dates becomes a dot, and the ends are joined with " - " to form the
        // range label.
        mMonthTxt.setText(startTime.replace("-", ".") + " - " + endTime.replace("-", "."));
    }

    /**
     * Every tap goes to onClick except taps on the popup list, whose item listener sets the mode
     * and reloads the report.
     */
    @Override
    protected void setOnClickListener() {
        isAllRecordRl.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        mChenExplain.setOnClickListener(this);
        mCardSplitTV.setOnClickListener(this);
        mMebPaySplitTV.setOnClickListener(this);
        mHuiPaySplitTV.setOnClickListener(this);
        mMebShiPaySplitTV.setOnClickListener(this);
        mFeiOilExplainTV.setOnClickListener(this);

        mExportBtn.setOnClickListener(this);
        mMebPaySplitTV.setOnClickListener(this);
        mOnlineSplitTV.setOnClickListener(this);

        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the chosen row in the adapter, closes the popup and shows the row's label
                // before reloading; picking the second row, for example, sends type "1".
                allOrSysChoseAdapter.setClicked(true, position);
                closeLevelPopWindow();
                mRecordIsAllTv.setText(stringList.get(position));
                if (position == 0) {
                    isAllType = "2";
                } else {
                    isAllType = "1";
                }
                // Refetches the report with the new mode and the current date range.
                processLogic();
            }
        });

    }

    /**
     * Also called after a mode pick and after a new date range arrives, so it always sends the
     * current field values.
     */
    @Override
    protected void processLogic() {
        //网络判断
        if (!NetConnection.checkConnection(getApplicationContext())) return;
        RecordCountRequest(RECORD_COUNT_CODE);
    }

    /**
     * Sends the export request for the current date range to the address in strEmail, which
     * showEmailPop validates before calling this; isAllType is not included. The result comes back
     * to onFinish under REQUEST_CODE_EXPORT.
     */
    private void reportExplode() {
        //导出报表到邮箱
        ExportReportRequestBean bean = new ExportReportRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.starttime = startTime;
        bean.endtime = endTime;
        bean.email = strEmail;
        ExportReportRequest net = new ExportReportRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "record_count", REQUEST_CODE_EXPORT);
        net.run();
    }

    /**
     * Builds the report request from the stored station and login ids, the date range and the
     * mode. The bean's fillter() result decides whether anything is sent, and the code passed in
     * comes back as taskCode in onFinish.
     */
    private void RecordCountRequest(int code) {
        RecordCountRequestBean bean = new RecordCountRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.starttime = startTime;
        bean.endtime = endTime;
        //全站和系统切换，2为全站
        bean.type = isAllType;

        if (!bean.fillter().bFilterFlag) return;
        RecordCountRequest request = new RecordCountRequest(PublicMgr.getInstance().getNetQueue(), this,
                bean, "record_count", code);
        request.run();
    }

    @Override
    public void onFinish(String url, int taskCode, Object responseObj) {
        super.onFinish(url, taskCode, responseObj);
        // Only the two codes used by this screen are handled; any other task code passes through
        // with no effect.
        switch (taskCode) {
            case RECORD_COUNT_CODE:
                refreshUI(responseObj);
                break;
            case REQUEST_CODE_EXPORT:
                ToastUtils.showToast(NewRecordCountActivity.this, "导出成功", Toast.LENGTH_SHORT);
                mDialogEmail.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String url, int taskCode, int resultCode, String responseString) {
        super.onRequestErr(url, taskCode, resultCode, responseString);
        return false;
    }

    /**
     * Fills every section of the report from one response and computes three totals from the raw
     * strings: net oil sales, all payment methods and member recharges.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUI(Object responseObj) {
        // The cast assumes a RECORD_COUNT_CODE response; a null content leaves both the views and
        // the previous bean untouched.
        RecordCountR result = (RecordCountR) responseObj;
        if (result.getContent() == null) return;
        bean = result.getContent();

        // Each amount is written only when its string is non-empty, so a missing field leaves the
        // view showing whatever it held before.
        if (!TextUtils.isEmpty(bean.getBalance())) {
            //沉点
            mChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance())));
        }
        // The three balance_info entries fill the three per-category views that sit under the
        // overall balance.
        if (!TextUtils.isEmpty(bean.getBalance_info().getInfo_10())) {
            mTongChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_info().getInfo_10())));
        }
        if (!TextUtils.isEmpty(bean.getBalance_info().getInfo_20())) {
            mGasChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_info().getInfo_20())));
        }
        if (!TextUtils.isEmpty(bean.getBalance_info().getInfo_30())) {
            mCaiChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_info().getInfo_30())));
        }
        if (!TextUtils.isEmpty(bean.getOwe())) {
            //赊欠
            mArrearsMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getOwe())));
        }

        //销售金额
        Double sellOilMoney = 0.0;
        // The net oil figure stays in raw units and is divided by 100 only for display: oil_money
        // "12345" with oil_discount "345" gives 12000.0, shown as qianweifenge(120.0). An empty
        // string simply drops its term.
        if (!TextUtils.isEmpty(bean.getOil_money())) {
            mSellOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getOil_money())));
            sellOilMoney += Double.parseDouble(bean.getOil_money());
        }

        // The volume string is divided by 1000 to two decimal places, so "56780" shows as 56.78.
        if (!TextUtils.isEmpty(bean.getOil_number())) {
            //升
            mSellOilLTV.setText(ArithmeticUtils.div(bean.getOil_number(), "1000", 2));

        }

        // The discount is shown with a leading minus sign and subtracted from the running net
        // total.
        if (!TextUtils.isEmpty(bean.getOil_discount())) {
            //优惠
            mYouHuiMoneyTV.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getOil_discount())));
            sellOilMoney -= Double.parseDouble(bean.getOil_discount());

        }
        //实际
        mShiJiMoneyTV.setText(WzPrice.qianweifenge(sellOilMoney / 100));

        //收款方式
        Double collectMethodAll = 0.0;
        // Every payment method that is present adds to one sum in raw units, and the sum is
        // divided by 100 for display; for example, cash "1000" plus wechat "2500" gives 3500.0,
        // shown as qianweifenge(35.0).
        if (!TextUtils.isEmpty(bean.getPay_cash())) {
            mCashMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_cash())));
            collectMethodAll += Double.parseDouble(bean.getPay_cash());
        }
        if (!TextUtils.isEmpty(bean.getPay_balance())) {
            mCardMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_balance())));
            collectMethodAll += Double.parseDouble(bean.getPay_balance());
        }
        if (!TextUtils.isEmpty(bean.getPay_credit())) {
            mCreditMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_credit())));
            collectMethodAll += Double.parseDouble(bean.getPay_credit());
        }
        if (!TextUtils.isEmpty(bean.getPay_wechat())) {
            mWeChatMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_wechat())));
            collectMethodAll += Double.parseDouble(bean.getPay_wechat());
        }
        if (!TextUtils.isEmpty(bean.getPay_alipay())) {
            mAliPayMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_alipay())));
            collectMethodAll += Double.parseDouble(bean.getPay_alipay());
        }
        if (!TextUtils.isEmpty(bean.getPay_bank())) {
            mBankMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_bank())));
            collectMethodAll += Double.parseDouble(bean.getPay_bank());
        }

        // is_truck "0" hides the truck row and leaves pay_truck out of the sum, and any other
        // non-empty value shows the row and adds pay_truck. A null or empty is_truck leaves the
        // row's visibility unchanged.
        if (bean.getIs_truck() != null && !TextUtils.isEmpty(bean.getIs_truck())) {
            if (bean.getIs_truck().equals("0")) {
                mIsTruckRl.setVisibility(View.GONE);
            } else {
                mMethodTruckTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_truck())));
                collectMethodAll += Double.parseDouble(bean.getPay_truck());
                mIsTruckRl.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(bean.getPay_other())) {
            mOtherMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_other())));
            collectMethodAll += Double.parseDouble(bean.getPay_other());
        }
        if (!TextUtils.isEmpty(bean.getPay_recharge_card())) {
            mMethodRechargeCard.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_recharge_card())));
            collectMethodAll += Double.parseDouble(bean.getPay_recharge_card());
        }

        if (collectMethodAll != null) {
            //合计
            mMethodMoneyTV.setText(WzPrice.qianweifenge(collectMethodAll / 100));
        }
        //会员出款,充值
        Double memberAll = 0.0;
        // The in-store and online recharge views are filled only when all three recharge strings
        // are present. The member total then starts from recharge_balance rather than those two,
        // adds recharge_owe and subtracts recharge_discount: balance "5000", owe "1000" and
        // discount "500" give 5500.0, shown as qianweifenge(55.0).
        if (!TextUtils.isEmpty(bean.getRecharge_balance()) && !TextUtils.isEmpty(bean.getRecharge_online()) && !TextUtils.isEmpty(bean.getRecharge_underline())) {
            mCardPayTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_underline())));
            mMebOnlinePayTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_online())));
            memberAll += Double.parseDouble(bean.getRecharge_balance());
        }
        if (!TextUtils.isEmpty(bean.getRecharge_owe())) {
            mCreditGiveTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_owe())));
            memberAll += Double.parseDouble(bean.getRecharge_owe());
        }
        if (!TextUtils.isEmpty(bean.getRecharge_discount())) {
            mGiveMoneyTV.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_discount())));
            memberAll -= Double.parseDouble(bean.getRecharge_discount());
        }
        if (memberAll != null) {
            mMemberMoneyTV.setText(WzPrice.qianweifenge(memberAll / 100));
        }

        //非油，收款
        if (!TextUtils.isEmpty(bean.getBalance_gift())) {
            // The same balance_gift value fills both the amount view and the sum view.
            mFeiOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_gift())));
            mFeiOilSumTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_gift())));
        }

        // The run counts appear only when both numbers are present. The response's type, not the
        // locally picked isAllType, decides which popup row is marked and which label is shown, so
        // the server's answer sets the displayed selection.
        if (!TextUtils.isEmpty(bean.getNumber_all()) && !TextUtils.isEmpty(bean.getNumber_sys())) {
            //总次数
            ColorStateList color = ColorStateList.valueOf(NewRecordCountActivity.this.getResources().getColor(R.color.ben_ban_text));
            if (bean.getType().equals("2")) {
                allOrSysChoseAdapter.setClicked(true, 0);
                mRecordIsAllTv.setText("全站班结");

                String stringAll = bean.getNumber_all() + "次";
                String stringSys = bean.getNumber_sys() + "次";
                SpannableStringBuilder numberSpanStringA = new SpannableStringBuilder(stringAll);
                // The span covers every character except the one-character suffix and styles the
                // digits at 34 px in the ben_ban_text color; for "12" the full string has length
                // 3, so the span runs from 0 to 2.
                numberSpanStringA.setSpan(new TextAppearanceSpan(null, 0, 34, color, null), 0, stringAll.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                SpannableStringBuilder numberSpanStringS = new SpannableStringBuilder(stringSys);
                numberSpanStringS.setSpan(new TextAppearanceSpan(null, 0, 34, color, null), 0, stringSys.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                mBillRecordTypeTV.setText(numberSpanStringA);
                mBillRecordAll.setText(",全站班结");
                mBillRecordAllCount.setText(numberSpanStringS);
            } else {

                // In this branch number_sys is not read, and both count views show the same
                // number_all span.
                allOrSysChoseAdapter.setClicked(true, 1);
                mRecordIsAllTv.setText("油站宝班结");

                String stringAll = bean.getNumber_all() + "次";

                SpannableStringBuilder numberSpanStringA = new SpannableStringBuilder(stringAll);
                numberSpanStringA.setSpan(new TextAppearanceSpan(null, 0, 34, color, null), 0, stringAll.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                mBillRecordTypeTV.setText(numberSpanStringA);
                mBillRecordAll.setText(",油站宝班结");
                mBillRecordAllCount.setText(numberSpanStringA);
            }
        }

        //油品列表
        list.clear();
        // A null or empty oil_info leaves the list empty, so the adapter is reset to show no rows.
        if (bean.getOil_info() != null && bean.getOil_info().size() != 0) {
            list.addAll(bean.getOil_info());
        }
        oilTypeAdapter.setList(list);
        // The adapter is attached again on every response, so the list rebuilds from the refilled
        // backing list.
        mOilCountLv.setAdapter(oilTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_record_is_all://全站班结或油站宝班结
                // After initView the label list always holds two entries, so the row is enabled
                // and the adapter receives the labels before level() toggles the popup.
                if (stringList == null || stringList.size() == 0) {
                    isAllRecordRl.setEnabled(false);
                } else {
                    isAllRecordRl.setEnabled(true);
                    allOrSysChoseAdapter.setTypes(stringList);
                }
                level();
                break;
            case R.id.iv_chen_money://沉点说明
                showExplainPop();
                break;
            // Each breakdown tap passes one detail list from the last response, plus a title, to
            // showSplitDialog.
            case R.id.tv_card_split:
                // bean is null until the first successful report response, so a tap before then
                // does nothing.
                if (bean == null) break;
                showSplitDialog(bean.getPay_balance_info(), "储值卡明细");
                break;
            case R.id.tv_member_pay_split:
                if (bean == null) break;
                showSplitDialog(bean.getRecharge_underline_info(), "店内储值");
                break;
            case R.id.tv_meb_pay_shi_split:
                if (bean == null) break;
                showSplitDialog(bean.getRecharge_money_pay_info(), "应收充值款项");
                break;
            case R.id.tv_pay_hui_split:
                //赠送
                if (bean == null) break;
                showSplitDialog(bean.getRecharge_discount_info(), "赠送金额");
                break;
            case R.id.tv_no_oil_explain:
                //赠送
                if (bean == null) break;
                showSplitDialog(bean.getBalance_gift_info(), "收款明细");
                break;
            // Opens a fresh email dialog; the export starts only after the dialog's confirm button
            // passes validation.
            case R.id.btn_export_report:
                //导出
                showEmailPop();
                break;
            case R.id.tv_online_pay_split://在线储值
                if (bean == null) break;
                showSplitDialog(bean.getRecharge_online_info(), "在线储值");
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a "chose_date" list is accepted whatever the request code. The first
        // entry becomes the start and the second the end of the range, and then the report
        // reloads.
        if (data == null) return;
        List<String> dateList = data.getStringArrayListExtra("chose_date");
        if ((dateList != null) && (dateList.size() > 0)) {
            startTime = dateList.get(0);
            endTime = dateList.get(1);

            mMonthTxt.setText(startTime.replace("-", ".") + " - " + endTime.replace("-", "."));
            processLogic();
        }

    }

    /**
     * Rotates the arrow (level() has already set isRotate to true), then wraps the reused popup
     * view in a new PopupWindow as wide as the mode row. The non-null background with outside
     * touch enabled lets a tap outside close it, which fires the dismiss listener.
     */
    private void showLevelPop() {
        rotate();
        int width = isAllRecordRl.getWidth();
        m_levelPopupWindow = new PopupWindow(category_popView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_levelPopupWindow.setFocusable(true);
        m_levelPopupWindow.setOutsideTouchable(true);
        // On API level 24 exactly, the popup is placed by hand just below the row, using the row's
        // window coordinates plus its height, instead of using showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //android 7.0
            int[] location = new int[2];
            isAllRecordRl.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            m_levelPopupWindow.showAtLocation(isAllRecordRl, Gravity.NO_GRAVITY,
                    location[0], location[1] + isAllRecordRl.getHeight());
        } else {
            m_levelPopupWindow.showAsDropDown(isAllRecordRl);
        }


        m_levelPopupWindow.update();

        // However the popup closes (an outside tap, an item pick or level()), this listener resets
        // both flags and turns the arrow back, which keeps the open/close toggle in step.
        m_levelPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isClickedLevel = false;
                        isRotate = false;

                        rotate();
                    }
                });
    }

    /**
     * Toggles the popup on each tap of the mode row: one tap opens it, and the next closes it
     * through closeLevelPopWindow, whose dismiss listener also resets the flags.
     */
    private void level() {
        if (!isClickedLevel) {
            isClickedLevel = true;
            isRotate = true;
            showLevelPop();
        } else {
            isClickedLevel = false;
            isRotate = false;

            closeLevelPopWindow();
        }
    }

    /**
     * Does nothing when no popup has been built yet or when it is already hidden.
     */
    private void closeLevelPopWindow() {
        if (m_levelPopupWindow == null) {
            return;
        }
        if (m_levelPopupWindow.isShowing()) {
            m_levelPopupWindow.dismiss();
        }
    }

    /**
     * Plays one of two rotation animations on the arrow, chosen by isRotate; setFillAfter leaves
     * the arrow at its end angle, so it stays flipped while the popup is open.
     */
    public void rotate() {
        Animation operatingAnim;
        if (isRotate) {
            operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_0_to_180);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setFillAfter(true);//到终点时保持动画状态
            operatingAnim.setInterpolator(lin);
            imageView.startAnimation(operatingAnim);
        } else {
            operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_180_to_0);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setFillAfter(true);//到终点时保持动画状态
            operatingAnim.setInterpolator(lin);
            imageView.startAnimation(operatingAnim);
        }
    }

    /**
     * Opens a DataSplitDialog for one breakdown list under the given title; its confirm button
     * only dismisses it.
     */
    private void showSplitDialog(DataSplitBean splitInfo, String title) {
        final DataSplitDialog splitDialog = new DataSplitDialog(NewRecordCountActivity.this, R.layout.data_split_explain_dialog, splitInfo, title);
        splitDialog.show(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                splitDialog.dismiss();
            }
        });
    }

    /**
     * 沉点说明
     */
    private void showExplainPop() {
        // Shows a fixed explanation layout in a SmsDialog whose confirm button only closes it.
        final SmsDialog dialog = new SmsDialog(NewRecordCountActivity.this, R.layout.chen_dian_explain);
        dialog.show(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Keeps the dialog in mDialogEmail so onFinish can dismiss it after the export succeeds.
     * Confirm checks the entry in order: an empty entry shows one toast, a failing
     * CheckUtils.isEmail shows another and keeps the dialog open, and a valid address is saved to
     * preferences only when it differs from the stored one, after which the export is sent and the
     * dialog closed.
     */
    private void showEmailPop() {
        mDialogEmail = new ExportDialog(NewRecordCountActivity.this);
        mDialogEmail.show(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                mDialogEmail.dismiss();
            }
        }, new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                strEmail = mDialogEmail.getEmailStr();
                if (TextUtils.isEmpty(strEmail)) {
                    ToastUtils.showToast(NewRecordCountActivity.this, "请填写邮箱", Toast.LENGTH_LONG);
                } else {
                    if (CheckUtils.isEmail(strEmail)) {
                        //存sp
                        if (!strEmail.equals(AppSpMgr.getInstance().getEmail())) {
                            AppSpMgr.getInstance().setEmail(strEmail);
                        }
                        reportExplode();
                        mDialogEmail.dismiss();
                    } else {
                        ToastUtils.showToast(NewRecordCountActivity.this, "邮箱格式不正确", Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }
}
