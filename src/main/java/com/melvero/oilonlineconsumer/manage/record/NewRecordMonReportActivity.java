/*
 * Shows a monthly shift-settlement report for the logged-in station. It lets the user change the
 * month, switch between the two settlement scopes listed in stringList, open detail dialogs and
 * export the report by email. initView sets the default range to the previous month: the start is
 * a "yyyy-MM" month and the end is that month's last day. processLogic, the scope pop-up and the
 * month picker all send the count request using the shared startTime, endTime and isAllType.
 * Results come back through onFinish by action id: the count result goes to refreshUI, which
 * writes every section and keeps the content in bean for the detail dialogs, and the export result
 * only shows a toast.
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
import android.widget.LinearLayout;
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
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新班结月报
 */
public class NewRecordMonReportActivity extends BaseActivity implements View.OnClickListener{
    private ListViewNoScroll mOilCountLv;
    private Button mExportBtn;
    private TextView mMonthTxt,
                      mBillRecordTypeTV,mBillRecordAll,mBillRecordAllCount,
                      mChenMoneyTV,mTongChenMoneyTV,mGasChenMoneyTV,mCaiChenMoneyTV,mArrearsMoneyTV,
                      mShiJiMoneyTV,mSellOilMoneyTV,mYouHuiMoneyTV,mSellOilLTV,
                      mFeiOilSumTV,mFeiOilMoneyTV,mFeiOilExplainTV,
                      mMethodMoneyTV,mMethodTruckTV,mMethodRechargeCard,
                      mCashMoneyTV,mCardMoneyTV,mCreditMoneyTV,mWeChatMoneyTV,
                      mAliPayMoneyTV,mBankMoneyTV,mOtherMoneyTV,
                      mMemberMoneyTV,mCardPayTV,mMebOnlinePayTv,mCreditGiveTV,mGiveMoneyTV,
                      mCardSplitTV,mOnlineSplitTV,mMebPaySplitTV,mHuiPaySplitTV,
                      mMebShiPaySplitTV,mRecordIsAllTv;

    /**
     * Scope pop-up, rebuilt on each open in showLevelPop; it stays null until the first open,
     * which closeLevelPopWindow checks for.
     */
    private PopupWindow  m_levelPopupWindow;
    /**
     * Inflated once in initView and reused as the content of each new PopupWindow.
     */
    private View category_popView;
    private ListView m_levelView;
    /**
     * Holds the scope names and the highlighted row; refreshUI also sets the highlight from the
     * response type, so it matches whatever the server reports.
     */
    private AllOrSysChoseAdapter allOrSysChoseAdapter;
    private ImageView mChenExplain,imageView;
    /**
     * Kept as a field so the confirm listener can read the typed address and dismiss the same
     * dialog.
     */
    private ExportDialog mDialogEmail;
    private RelativeLayout mIsTruckRl,isAllRecordRl;

    /**
     * startTime is a "yyyy-MM" month and endTime is the last day of that month from
     * DateTimeUtil.getLastDayOfMonth; initView and the picker callback always rewrite them
     * together.
     */
    private String startTime,endTime;
    /**
     * Request type: "2" for the first pop-up entry and "1" for the second. It is null until the
     * user picks an entry, so the first request goes out with no type.
     */
    private String isAllType;
    /**
     * isClickedLevel records whether level last opened the pop-up; isRotate picks the arrow
     * animation direction in rotate.
     */
    private boolean isClickedLevel,isRotate;
    //请求标识
    private final int RECORD_COUNT_CODE=1;
    private final int REQUEST_CODE_EXPORT=3;

    /**
     * Set only from the export dialog after the address passes the checks in showEmailPop, then
     * read by reportExplode.
     */
    private String strEmail;
    private List<ProductInfoListBean>list;//油品统计集合
    private List<String>stringList;//全站班结/油站宝班结
    //实体
    private RecordBillBean bean;
    private OilTypeAdapter oilTypeAdapter;//油品统计的adapter

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the report layout without attaching it to container.
        return inflater.inflate(R.layout.activity_new_record_mon_report,container,false);
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("班结月报");
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        // The title option text is only relabelled here; the click listener goes on its
        // surrounding layout, not on this view.
        m_TitleOptionBtn =(TextView)getViewById(R.id.tv_public_title_option);
        m_TitleOptionBtn.setText("日期选择");
        mMonthTxt = (TextView)getViewById(R.id.tv_begin_date);
        list = new ArrayList<>();
        //交班明细
        mBillRecordTypeTV = (TextView) getViewById(R.id.tv_record_bill_type);
        mBillRecordAll = (TextView) getViewById(R.id.tv_record_bill_all);
        mBillRecordAllCount = (TextView) getViewById(R.id.tv_record_bill_all_count);
        //余额
        mChenMoneyTV = (TextView) getViewById(R.id.te_chen_money);
        mChenExplain = (ImageView) getViewById(R.id.iv_chen_money);
        mTongChenMoneyTV = (TextView) getViewById(R.id.tv_tong_chen_money);
        mGasChenMoneyTV = (TextView) getViewById(R.id.tv_gas_chen_money);
        mCaiChenMoneyTV = (TextView) getViewById(R.id.tv_cai_chen_money);
        mArrearsMoneyTV = (TextView) getViewById(R.id.tv_arrears_money);
        //加油收款
        mSellOilMoneyTV = (TextView) getViewById(R.id.tv_sell_oil_money);
        mSellOilLTV = (TextView) getViewById(R.id.tv_sell_oil_l);
        mYouHuiMoneyTV = (TextView) getViewById(R.id.tv_you_hui_money);
        mShiJiMoneyTV = (TextView) getViewById(R.id.tv_sale_oil_shi_ji);
            //非加油收款
        mFeiOilMoneyTV = (TextView) getViewById(R.id.tv_no_oil_money);
        mFeiOilSumTV = (TextView) getViewById(R.id.tv_no_oil_shi_ji);
        mFeiOilExplainTV = (TextView) getViewById(R.id.tv_no_oil_explain);
        //收款方式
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
        //会员收款
        mCardPayTV = (TextView) getViewById(R.id.tv_member_pay);
        mMebOnlinePayTv = (TextView) getViewById(R.id.tv_online_pay);
        mCreditGiveTV = (TextView) getViewById(R.id.tv_member_credit);
        mGiveMoneyTV = (TextView) getViewById(R.id.tv_member_give_money);
        mMemberMoneyTV = (TextView) getViewById(R.id.tv_member_pay_shi_ji);
            //明细
        mCardSplitTV = (TextView) getViewById(R.id.tv_member_pay_split);
        mOnlineSplitTV = (TextView) getViewById(R.id.tv_online_pay_split);
        mMebPaySplitTV = (TextView) getViewById(R.id.tv_card_split);
        mHuiPaySplitTV = (TextView) getViewById(R.id.tv_pay_hui_split);
        mMebShiPaySplitTV = (TextView) getViewById(R.id.tv_meb_pay_shi_split);
        //油品统计
        mOilCountLv = (ListViewNoScroll)getViewById(R.id.lv_oil_type_count);
        //导出报表
        mExportBtn = (Button) getViewById(R.id.btn_export_report);
        mOilCountLv.setFocusable(false);
        // Created only when absent, so the same adapter instance survives a repeated initView.
        if(oilTypeAdapter==null)oilTypeAdapter = new OilTypeAdapter(this);
        //菜单弹窗
        stringList=new ArrayList<>();
        stringList.add("全站班结");
        stringList.add("油站宝班结");
        // Inflated with no parent because it becomes the content of a PopupWindow rather than part
        // of the page layout.
        category_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);
        // Both branches set the same adapter; the null check only avoids replacing an existing
        // instance.
        if(allOrSysChoseAdapter==null){
            allOrSysChoseAdapter = new AllOrSysChoseAdapter(this);
            m_levelView.setAdapter(allOrSysChoseAdapter);
        }else{
            m_levelView.setAdapter(allOrSysChoseAdapter);
        }
        mRecordIsAllTv =  (TextView) getViewById(R.id.tv_total_record_change);
        isAllRecordRl = (RelativeLayout) getViewById(R.id.rl_record_is_all);
        imageView = (ImageView) getViewById(R.id.iv_total_record_change);
        //初始化请求时间
        startTime= DateTimeUtil.getLastMonth();
        endTime = DateTimeUtil.getLastDayOfMonth(Integer.parseInt(startTime.split("-")[0]),Integer.parseInt(startTime.split("-")[1]));
        mMonthTxt.setText(startTime);

    }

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
        mMonthTxt.setOnClickListener(this);
        mMebPaySplitTV.setOnClickListener(this);
        mOnlineSplitTV.setOnClickListener(this);
        // Choosing a scope highlights the row, closes the pop-up, shows the name, maps the
        // position to isAllType and reloads through processLogic, so the connectivity check
        // applies.
        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                allOrSysChoseAdapter.setClicked(true, position);
                // Dismissing runs the pop-up's dismiss listener, which clears isClickedLevel and
                // isRotate and turns the arrow back.
                closeLevelPopWindow();
                mRecordIsAllTv.setText(stringList.get(position));
                if(position==0){
                    isAllType="2";
                }else{
                    isAllType="1";
                }
                processLogic();
            }
        });
    }

    @Override
    protected void processLogic() {
        // With no connection the request is skipped silently and the screen keeps its last data.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        RecordCountRequest(RECORD_COUNT_CODE);
    }
    /**
     * 导出报表
     */
    private void reportExplode(){
        ExportReportRequestBean bean=new ExportReportRequestBean();
        bean.stationid= AppSpMgr.getInstance().getStationId();
        bean.loginid=AppSpMgr.getInstance().getLoginId();
        // The export sends the first day of the month ("yyyy-MM" plus "-01") as its start, while
        // the count request sends the bare month; both send endTime as the last day.
        bean.starttime=startTime+"-01";
        bean.endtime=endTime;
        bean.email=strEmail;
        // Sent on the shared network queue with REQUEST_CODE_EXPORT, so onFinish answers it with
        // the success toast.
        new ExportReportRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "record_count", REQUEST_CODE_EXPORT).run();
    }
    /**
     * 班结月报请求
     */
    private void RecordCountRequest(int code){
        RecordCountRequestBean requestBean=new RecordCountRequestBean();
        requestBean.stationid=AppSpMgr.getInstance().getStationId();
        requestBean.loginid=AppSpMgr.getInstance().getLoginId();
        requestBean.starttime=startTime;
        requestBean.endtime=endTime;
        requestBean.type=isAllType;
        // When the bean's fillter result has bFilterFlag false, no request is sent and the user
        // sees nothing.
        if (!requestBean.fillter().bFilterFlag) return;
        // code becomes the action id reported back to onFinish; both callers pass
        // RECORD_COUNT_CODE.
        new RecordCountRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "record_count", code).run();
    }

    @Override
    public void onFinish(String url, int actionId, Object result) {
        super.onFinish(url, actionId, result);
        // Any other action id gets only the base-class handling above.
        switch (actionId) {
            case RECORD_COUNT_CODE:
                refreshUI(result);
                break;
            case REQUEST_CODE_EXPORT:
                ToastUtils.showToast(this,"导出成功",Toast.LENGTH_SHORT);
                break;
        }

    }

    @Override
    public boolean onRequestErr(String url, int actionId, int resultCode, String resultMsg) {
        super.onRequestErr(url, actionId, resultCode, resultMsg);
        // Returns false for every error after the base handling; the displayed report is left as
        // it was.
        return false;
    }

    /**
     * 重新设置UI
     */
    @SuppressLint("SetTextI18n")
    private void refreshUI(Object object) {
        // The cast relies on onFinish routing only the count response here; a null content returns
        // early and leaves both the page and bean unchanged.
        RecordCountR baseR = (RecordCountR) object;
        if (baseR.getContent() == null) return;
        bean = baseR.getContent();
        // Each value is written only when its string is non-empty, so a field absent from this
        // response keeps the text from the previous load.
        if(!TextUtils.isEmpty(bean.getBalance())){
            mChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance())));
        }
        if(!TextUtils.isEmpty(bean.getBalance_info().getInfo_10())){
            mTongChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_info().getInfo_10())));
        }
        if(!TextUtils.isEmpty(bean.getBalance_info().getInfo_20())){
            mGasChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_info().getInfo_20())));
        }
        if(!TextUtils.isEmpty(bean.getBalance_info().getInfo_30())){
            mCaiChenMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_info().getInfo_30())));
        }
        if(!TextUtils.isEmpty(bean.getOwe())){
            mArrearsMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getOwe())));
        }
        // Running total built from the raw strings, not the formatted text: oil money is added and
        // the discount subtracted, then the net is divided by 100 once. For example, oil_money
        // "50000" and oil_discount "2000" give 48000, which is formatted from 480.0.
        Double sellTotal=0.00;
        if(!TextUtils.isEmpty(bean.getOil_money())){
            mSellOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getOil_money())));
            sellTotal+=Double.parseDouble(bean.getOil_money());

        }
        if(!TextUtils.isEmpty(bean.getOil_number())){
            // Volume is the raw number divided by 1000 at two-decimal scale, so "2500" yields 2.5;
            // it bypasses the thousands formatting used for money.
            mSellOilLTV.setText(ArithmeticUtils.div(bean.getOil_number(),"1000",2));
        }
        if(!TextUtils.isEmpty(bean.getOil_discount())){
            // Shown with a leading minus because the same amount is subtracted from sellTotal.
            mYouHuiMoneyTV.setText("-"+WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getOil_discount())));
            sellTotal-=Double.parseDouble(bean.getOil_discount());
        }
        mShiJiMoneyTV.setText(WzPrice.qianweifenge(sellTotal/100));
        // Sum of the raw payment-method amounts (cash, card balance, credit, WeChat, Alipay, bank,
        // truck when enabled, other and recharge card), divided by 100 once at the end.
        Double methodTotal=0.00;
        if(!TextUtils.isEmpty(bean.getPay_cash())){
            mCashMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_cash())));
            methodTotal+=Double.parseDouble(bean.getPay_cash());
        }
        if(!TextUtils.isEmpty(bean.getPay_balance())){
            mCardMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_balance())));
            methodTotal+=Double.parseDouble(bean.getPay_balance());
        }
        if(!TextUtils.isEmpty(bean.getPay_credit())){
            mCreditMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_credit())));
            methodTotal+=Double.parseDouble(bean.getPay_credit());
        }
        if(!TextUtils.isEmpty(bean.getPay_wechat())){
            mWeChatMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_wechat())));
            methodTotal+=Double.parseDouble(bean.getPay_wechat());
        }
        if(!TextUtils.isEmpty(bean.getPay_alipay())){
            mAliPayMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_alipay())));
            methodTotal+=Double.parseDouble(bean.getPay_alipay());
        }
        if(!TextUtils.isEmpty(bean.getPay_bank())){
            mBankMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_bank())));
            methodTotal+=Double.parseDouble(bean.getPay_bank());
        }
        //is_truck为"0"时隐藏，否则显示
        if(bean.getIs_truck()!=null&&!TextUtils.isEmpty(bean.getIs_truck())){
            if(bean.getIs_truck().equals("0")) {
                mIsTruckRl.setVisibility(View.GONE);
            }else{
                mMethodTruckTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_truck())));
                methodTotal+=Double.parseDouble(bean.getPay_truck());
                mIsTruckRl.setVisibility(View.VISIBLE);
            }
        }
        if(!TextUtils.isEmpty(bean.getPay_other())){
            mOtherMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_other())));
            methodTotal+=Double.parseDouble(bean.getPay_other());
        }
        if(!TextUtils.isEmpty(bean.getPay_recharge_card())){
            mMethodRechargeCard.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPay_recharge_card())));
            methodTotal+=Double.parseDouble(bean.getPay_recharge_card());
        }
        mMethodMoneyTV.setText(WzPrice.qianweifenge(methodTotal/100));
        // The member total adds recharge_balance and recharge_owe and subtracts recharge_discount;
        // recharge_online is displayed but not added. The first block needs both balance and
        // underline to be non-empty, shows underline and adds balance.
        Double memberTotal=0.00;
        if(!TextUtils.isEmpty(bean.getRecharge_balance())&&!TextUtils.isEmpty(bean.getRecharge_underline()) ){
            mCardPayTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_underline())));
            memberTotal+=Double.parseDouble(bean.getRecharge_balance());
        }
        if(!TextUtils.isEmpty(bean.getRecharge_online())){
            mMebOnlinePayTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_online())));
        }
        if(!TextUtils.isEmpty(bean.getRecharge_owe())){
            mCreditGiveTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_owe())));
            memberTotal+=Double.parseDouble(bean.getRecharge_owe());
        }
        if(!TextUtils.isEmpty(bean.getRecharge_discount())){
            mGiveMoneyTV.setText("-"+WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getRecharge_discount())));
            memberTotal-=Double.parseDouble(bean.getRecharge_discount());
        }
        mMemberMoneyTV.setText(WzPrice.qianweifenge(memberTotal/100));
        //非加油收款
        if(!TextUtils.isEmpty(bean.getBalance_gift())){
            mFeiOilMoneyTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_gift())));
            mFeiOilSumTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getBalance_gift())));
        }
        //交班次数
        if(!TextUtils.isEmpty(bean.getNumber_all())&&!TextUtils.isEmpty(bean.getNumber_sys())){
        ColorStateList oilblueColorList = ColorStateList.valueOf(getResources().getColor(R.color.ben_ban_text));
            // Type "2" puts number_all in the type row and number_sys beside the whole-station
            // label, and selects position 0 to match stringList.
            if(bean.getType().equals("2")){
                allOrSysChoseAdapter.setClicked(true,0);
                mRecordIsAllTv.setText("全站班结");
                String billReCount=bean.getNumber_all()+"次";//全部班结
                String billReCount2=bean.getNumber_sys()+"次";//油站宝班结
                SpannableStringBuilder billRe = new SpannableStringBuilder(billReCount);
                // The span runs from 0 to length minus 1, covering the digits but not the trailing
                // "次": for "12次" (length 3) it spans indexes 0 to 2. The span uses the default
                // family, style 0, 34 px text and the ben_ban_text color.
                billRe.setSpan(new TextAppearanceSpan(null,0,34, oilblueColorList,null), 0, billReCount.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                SpannableStringBuilder billRe2 = new SpannableStringBuilder(billReCount2);
                billRe2.setSpan(new TextAppearanceSpan(null,0,34, oilblueColorList,null), 0, billReCount2.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mBillRecordTypeTV.setText(billRe);
                mBillRecordAll.setText("全站班结");
                mBillRecordAllCount.setText(billRe2);
            }else{
                // For any other type only number_all is used, and the same styled text goes into
                // both count views.
                allOrSysChoseAdapter.setClicked(true,1);
                mRecordIsAllTv.setText("油站宝班结");
                String billReCount=bean.getNumber_all()+"次";//全部班结
                SpannableStringBuilder billRe = new SpannableStringBuilder(billReCount);
                billRe.setSpan(new TextAppearanceSpan(null,0,34, oilblueColorList,null), 0, billReCount.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mBillRecordTypeTV.setText(billRe);
                mBillRecordAll.setText("油站宝班结");
                mBillRecordAllCount.setText(billRe);
            }
        }
        // Clearing first means a null or empty oil_info empties the oil table instead of keeping
        // the previous month's rows.
        list.clear();
        if(bean.getOil_info()!=null&& bean.getOil_info().size()!=0){
            list.addAll(bean.getOil_info());
        }
        oilTypeAdapter.setList(list);
        // Setting the adapter on every refresh makes the list rebuild its rows from the updated
        // list.
        mOilCountLv.setAdapter(oilTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_record_is_all:
                // After initView stringList always holds two names, so the row stays enabled;
                // setTypes hands the names to the adapter before each toggle.
                if(stringList==null||stringList.size()==0){
                    isAllRecordRl.setEnabled(false);
                }else{
                    isAllRecordRl.setEnabled(true);
                    allOrSysChoseAdapter.setTypes(stringList);
                }
                // level both opens and closes, so a second tap on the row dismisses the pop-up.
                level();
                break;
            case R.id.rl_public_title_option_layout://日期选择筛选
                Intent intent_ss = new Intent(this, RecordChoseActivity.class);
                // Opens the date filter screen tagged "count_new"; this activity reads no result
                // back from it.
                intent_ss.putExtra("from_flag", "count_new");
                startActivity(intent_ss);
                break;
            case R.id.iv_chen_money://陈店说明提示
                showExplainPop();
                break;
            case R.id.tv_member_pay_split://店内储值
                // Detail taps do nothing until a report has loaded and bean is set.
                if(bean!=null)showSplitDialog(bean.getRecharge_underline_info(),"店内储值");
                break;
            case R.id.tv_online_pay_split://在线储值
                if(bean!=null)showSplitDialog(bean.getRecharge_online_info(),"在线储值");
                break;
            case R.id.tv_card_split://储值卡明细
                if(bean!=null)showSplitDialog(bean.getPay_balance_info(),"储值卡明细");
                break;
            case R.id.tv_pay_hui_split://赠送金额
                if(bean!=null)showSplitDialog(bean.getRecharge_discount_info(),"赠送金额");
                break;
            case R.id.tv_meb_pay_shi_split://应收充值款项
                if(bean!=null)showSplitDialog(bean.getRecharge_money_pay_info(),"应收充值款项");
                break;
            case R.id.tv_no_oil_explain://非加油说明
                if(bean!=null)showSplitDialog(bean.getBalance_gift_info(),"收款明细");
                break;
            case R.id.btn_export_report://导出报表
                showEmailPop();
                break;
            case R.id.tv_begin_date:
                // The current label becomes the picker's starting month, so the wheel opens on the
                // month last shown.
                startTime=mMonthTxt.getText().toString().trim();
                PickerViewUtils pickerViewUtils=new PickerViewUtils(this,mMonthTxt,startTime);
                pickerViewUtils.PickerDate();
                pickerViewUtils.setOnWheelCallListener(new WheelCallListener() {
                    @Override
                    public void finishCall(Date date) {
                        // Picking a month rewrites both start and end and calls RecordCountRequest
                        // directly, so this path skips processLogic's connectivity check.
                        startTime= DateTimeUtil.getFormatDate(date,"yyyy-MM");
                        mMonthTxt.setText(startTime);
                        endTime = DateTimeUtil.getLastDayOfMonth(Integer.parseInt(startTime.split("-")[0]),Integer.parseInt(startTime.split("-")[1]));
                        RecordCountRequest(RECORD_COUNT_CODE);
                    }
                });
                break;
        }
    }
    /**
     * Each open builds a new focusable PopupWindow as wide as the scope row, starts the arrow
     * rotation, and attaches a dismiss listener that resets the toggle state.
     */
    private void showLevelPop() {
        rotate();
        int width = isAllRecordRl.getWidth();
        m_levelPopupWindow = new PopupWindow(category_popView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside-touchable lets a touch outside close the
        // window, which then runs the dismiss listener.
        m_levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_levelPopupWindow.setFocusable(true);
        m_levelPopupWindow.setOutsideTouchable(true);
        // Only on API 24 is the pop-up placed by hand, at the row's window x and at its y plus its
        // height, directly under the row; other versions use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            isAllRecordRl.getLocationInWindow(location);
            m_levelPopupWindow.showAtLocation(isAllRecordRl, Gravity.NO_GRAVITY,
                    location[0], location[1] + isAllRecordRl.getHeight());
        }
        else {
            m_levelPopupWindow.showAsDropDown(isAllRecordRl);
        }
        m_levelPopupWindow.update();
        m_levelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both flags before rotate turns the arrow back however the pop-up
                // closed: an outside touch, an item choice or a second tap.
                isClickedLevel = false;
                isRotate = false;
                rotate();
            }
        });
    }

    /**
     * When the pop-up is closed, level sets both flags and opens it; when it is open, level clears
     * them and dismisses it, after which the dismiss listener clears them again and rotates the
     * arrow back.
     */
    private void level() {
        if (!isClickedLevel) {
            isClickedLevel = true;
            isRotate = true;
            showLevelPop();
        }
        else {
            isClickedLevel = false;
            isRotate = false;
            closeLevelPopWindow();
        }
    }

    private void closeLevelPopWindow() {
        // Returns quietly before the first open, while the window is still null, and skips a
        // window that is already dismissed.
        if (m_levelPopupWindow == null)
            return;
        if (m_levelPopupWindow.isShowing()) {
            m_levelPopupWindow.dismiss();
        }
    }

    public void rotate() {
        // While isRotate is true the arrow turns from 0 to 180 degrees, otherwise from 180 back to
        // 0; setFillAfter holds the end angle after the animation finishes.
        if (isRotate) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_0_to_180);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animation.setFillAfter(true);
            animation.setInterpolator(linearInterpolator);
            imageView.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_180_to_0);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            animation.setFillAfter(true);
            animation.setInterpolator(linearInterpolator);
            imageView.startAnimation(animation);
        }
    }

    /**
     * 各项明细数据弹窗
     */
    private void showSplitDialog(DataSplitBean beanDetail,String where){
        // Each call builds a new dialog from the given detail bean and title; its button only
        // dismisses it.
        final DataSplitDialog chongZhiSplitDialog=new DataSplitDialog(this, R.layout.data_split_explain_dialog, beanDetail,where);
        chongZhiSplitDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chongZhiSplitDialog.dismiss();
            }
        });
    }

    /**
     * 陈店提示展示
     */
    private void showExplainPop(){
        // The explanation layout is shown in an SmsDialog whose single listener closes it.
        final SmsDialog provedDialog = new SmsDialog(this,R.layout.chen_dian_explain);
        provedDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provedDialog.dismiss();
            }
        });
    }

    /**
     * 邮箱导出
     */
    private void showEmailPop(){
        // A new dialog is built each time; the first listener cancels and the second validates the
        // address and exports.
        mDialogEmail = new ExportDialog(this);
        mDialogEmail.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogEmail.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEmail = mDialogEmail.getEmailStr();
                // An empty or badly formed address shows a toast and keeps the dialog open; only a
                // valid address exports and closes it.
                if (TextUtils.isEmpty(strEmail)) {
                    ToastUtils.showToast(NewRecordMonReportActivity.this, "请填写邮箱", Toast.LENGTH_LONG);
                    return;
                }
                if (CheckUtils.isEmail(strEmail)) {
                    // A changed address is saved through AppSpMgr before the export request is
                    // sent.
                    if (!strEmail.equals(AppSpMgr.getInstance().getEmail())) {
                        AppSpMgr.getInstance().setEmail(strEmail);
                    }
                    reportExplode();
                    mDialogEmail.dismiss();
                } else {
                    ToastUtils.showToast(NewRecordMonReportActivity.this, "邮箱格式不正确", Toast.LENGTH_LONG);
                }
            }
        });

    }


}
