/*
 * Shows the details of one shift-close record, fetched by record id and filled into a fixed
 * layout. When the screen starts, `initView` reads the `record_id` and `str_is_all` extras and
 * binds the views. Then `processLogic` sends a single request, and the network layer calls back
 * into `onFinish`, which hands the parsed `RecordDetailR` to `refreshUI`. `refreshUI` stores the
 * response in `recordDetailR`, the only state the click handlers share: until a response with
 * content arrives, the three detail rows ignore taps. The shared app setting `getChangeCard()`
 * picks between the two-card and the single-card layout, both here and when the icon is set up.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.record.bean.DataSplitBean;
import com.melvero.oilonlineconsumer.manage.record.dialog.DataSplitDialog;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordDetailR;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordDetailRequest;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;

/**
 * Built on `BaseActivity`: the layout comes from `setContentView`, and the base class calls
 * `initView`, `setOnClickListener` and `processLogic`, and delivers request results to `onFinish`
 * and `onRequestErr`.
 */
public class RecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the detail request and checked in `onFinish`, so other results that
     * come back through the same callback are not drawn.
     */
    private static final int ACCOUNT_DETAIL_CODE = 1;
    /**
     * Amount and count views filled by `refreshUI`; a row whose server field is empty keeps
     * whatever text the layout gives it.
     */
    private TextView mSaleOilDetail,//销油明细
            mFenChangeDetail,//积分变化明细
            strRecordTime,//记录时间
            mSaleOilMoney,//销油金额
            mSaleHuiMoney,//优惠金额
            mMemberPay,//会员充值
            mMemberCreditGive,//会员赊销还款
            mMemberGive,//充多赠少
            mGiveFen,//赠送积分
            mDuiFen,//兑换积分
            mAddMemberCount,//新增会员数
            mMemberFan,//会员返现
            mMethodCardSplit,//支付方式会员卡的拆分
            mShouldMoneyTV,//应收金额
            mMethodCashTV,//现金方式
            mMethodCardTV,//会员储值卡方式
            mMethodCreditTV, //会员赊销方式
            mMethodChatTV,//微信方式
            mMethodAliTV,//支付宝方式
            mMethodBankTV,//银联方式
            mMethodBangTV,//货车帮方式
            mMethodOtherTV,//其他方式
            mTongMebCount,//合计会员数
            mGasMebCount,//油类充值方式
            mCaiMebCount,//百货充值方式
            mCreditMebCount,//欠款会员数
            mMethodRechargeCardTV,//充值卡方式
            mPaidMoneyTV,//实收金额
            mPayOnlineTv,//线上赊销汇总
            mFeiOilMoney;//非油金额
    /**
     * Truck row, hidden or shown in `refreshUI` according to the `is_truck` flag of the response.
     */
    private RelativeLayout mIsTruckRl;
    private LinearLayout mGasAndCaiLayout; //两种卡到一张卡之前的支付方式LAYOUT；
    private TextView mChuCardTv;//储值卡；


    /**
     * Last response that had content; null before loading and after a response without content,
     * which makes the click handlers return early.
     */
    private RecordDetailR recordDetailR;
    /**
     * Read from the `record_id` extra and sent as `recordid`.
     */
    private String recordId; //记录id
    /**
     * Read from the `str_is_all` extra and sent unchanged as `is_all`.
     */
    private String isAll;//是否汇总

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching (`false`), so the base class decides where the view goes.
        return inflater.inflate(R.layout.activity_account_detail, parent, false);
    }

    @Override
    protected void initView() {

        // Both extras are read here, before any request, because `processLogic` builds its request
        // from these fields.
        recordId = getIntent().getStringExtra("record_id");

        isAll = getIntent().getStringExtra("str_is_all");

        //设置状态栏颜色；
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // `setStatusBarColor` exists only from API 21, hence the version check around it.
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));

        m_TitleTxt.setText("班结详情");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        // The view lookups must run before `setOnClickListener`, which registers listeners on
        // three of these views.
        mSaleOilDetail = getViewById(R.id.tv_sale_oil_detail);
        mFenChangeDetail = getViewById(R.id.tv_fen_change);
        strRecordTime = getViewById(R.id.tv_record_detail_time);
        mSaleOilMoney = getViewById(R.id.tv_sale_oil_money);
        mSaleHuiMoney = getViewById(R.id.tv_sale_oil_l);
        mMemberPay = getViewById(R.id.tv_member_pay);
        mMemberCreditGive = getViewById(R.id.tv_member_credit_give);
        mMemberGive = getViewById(R.id.tv_member_give);
        mGiveFen = getViewById(R.id.tv_give_fen);
        mDuiFen = getViewById(R.id.tv_dui_fen);
        mAddMemberCount = getViewById(R.id.tv_add_member_count);
        mMemberFan = getViewById(R.id.tv_member_fan);
        mMethodCardSplit = getViewById(R.id.tv_method_card_split);
        mShouldMoneyTV = getViewById(R.id.tv_yin_money);
        mMethodCashTV = getViewById(R.id.tv_method_cash_money);
        mMethodCardTV = getViewById(R.id.tv_method_card_money);
        mMethodCreditTV = getViewById(R.id.tv_method_credit);
        mMethodChatTV = getViewById(R.id.tv_method_chat_money);
        mMethodAliTV = getViewById(R.id.tv_method_ali_pay);
        mMethodBankTV = getViewById(R.id.tv_method_bank);
        mMethodBangTV = getViewById(R.id.tv_method_huo_che_bang);
        mMethodOtherTV = getViewById(R.id.tv_method_other);
        mIsTruckRl = getViewById(R.id.rl_method_huo_che_bang);
        mTongMebCount = getViewById(R.id.tv_tong_meb_count);
        mGasMebCount = getViewById(R.id.tv_gas_meb_count);
        mCaiMebCount = getViewById(R.id.tv_cai_meb_count);
        mCreditMebCount = getViewById(R.id.tv_credit_meb_count);
        mMethodRechargeCardTV = getViewById(R.id.tv_method_recharge_card);
        mPaidMoneyTV = getViewById(R.id.tv_shi_ji_money);
        mFeiOilMoney = getViewById(R.id.tv_fei_oil_money);
        mGasAndCaiLayout = getViewById(R.id.ll_gas_cai_layout);
        mChuCardTv = getViewById(R.id.tv_account_balance);
        mPayOnlineTv = getViewById(R.id.tv_pay_online);


        //两卡版本时，在会员卡拆分项右侧显示图标
        if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
            // The hint icon is added only in two-card mode, but the split row's click listener is
            // registered in both modes.
            setRightDrawable(R.mipmap.iv_market_note, mMethodCardSplit);
        }

    }

    @Override
    protected void setOnClickListener() {
        // Only these three rows open more detail; each handler needs `recordDetailR` to be loaded.
        mSaleOilDetail.setOnClickListener(this);
        mFenChangeDetail.setOnClickListener(this);
        mMethodCardSplit.setOnClickListener(this);
        m_TitleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a `main` extra equal to "main", the back arrow starts `MainActivity` and
                // does not finish this screen. Any other value, or no extra at all, finishes it.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("main"))) {
                    if (getIntent().getStringExtra("main").equals("main")) {
                        Intent intent = new Intent(RecordDetailActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    protected void processLogic() {
        // Without a connection no request is made, so the screen keeps its layout defaults.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        // The only place the detail is requested, so the request runs once per call of
        // `processLogic`.
        RecordDetailRequest(ACCOUNT_DETAIL_CODE);
    }

    @Override
    public void onBackPressed() {
        // Applies the same `main` extra rule as the title back arrow. `super.onBackPressed()`
        // still runs after either branch.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("main"))) {
            if (getIntent().getStringExtra("main").equals("main")) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                finish();
            }
        } else {
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // One intent and bundle are shared by the switch; each case sets its own target class and
        // extras.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_sale_oil_detail://销油明细
                // Returns before any navigation if no response with content has been loaded.
                if (recordDetailR == null) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                // Passes the serializable sections of the response to `BenBanDataActivity`.
                // `oil_info` already holds the `is_truck` tag that `refreshUI` wrote into it.
                bundle.putSerializable("member_pay_info", recordDetailR.getContent().getRecharge_info());
                bundle.putSerializable("oil_info", recordDetailR.getContent().getOil_info());
                bundle.putSerializable("pay_info", recordDetailR.getContent().getPay_info());
                bundle.putSerializable("not_oil", recordDetailR.getContent().getGift_info());
                bundle.putSerializable("store_info", recordDetailR.getContent().getStore_info());
                intent.setClass(this, BenBanDataActivity.class);
                intent.putExtras(bundle);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.tv_method_card_split:
                if (recordDetailR == null) {
                    return;
                }
                // Opens the split dialog on `balance_info` from `paytype`, titled as the
                // stored-value card detail.
                showSplitDialog(recordDetailR.getContent().getPaytype().getBalance_info(), "储值卡明细");
                break;
            case R.id.tv_fen_change://会员变化积分明细
                if (recordDetailR == null) {
                    return;
                }
                // Only the points section is passed on to `PointInfoDetailActivity`.
                bundle.putSerializable("point_info", recordDetailR.getContent().getPoints_info());
                intent.setClass(this, PointInfoDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    /**
     * 班结详情（记录详情）
     */
    private void RecordDetailRequest(int requestCode) {
        // Station and login come from the shared app settings, and record and summary flags come
        // from the intent extras.
        RecordDetailRequestBean recordDetailRequestBean = new RecordDetailRequestBean();
        recordDetailRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        recordDetailRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        recordDetailRequestBean.is_all = isAll;
        recordDetailRequestBean.recordid = recordId;
        // If the bean's `fillter()` check fails, nothing is sent and no callback will arrive.
        if (!recordDetailRequestBean.fillter().bFilterFlag) {
            return;
        }
        // Uses the shared network queue with this activity as callback; the result returns under
        // the key "account_detail" and the given request code.
        RecordDetailRequest comquest = new RecordDetailRequest(PublicMgr.getInstance().getNetQueue(), this, recordDetailRequestBean, "account_detail", requestCode);
        comquest.run();

    }


    @Override
    public void onFinish(String jsonKey, int requestCode, Object result) {
        // The base class handles the result first; this screen then draws only its own request
        // code.
        super.onFinish(jsonKey, requestCode, result);

        if (requestCode == ACCOUNT_DETAIL_CODE) {//记录详情
            refreshUI(result);
        }
    }


    @Override
    public boolean onRequestErr(String jsonKey, int requestCode, int errorCode, String errorReason) {
        // Delegates to the base class and adds nothing; returning false is the only
        // screen-specific choice here.
        super.onRequestErr(jsonKey, requestCode, errorCode, errorReason);

        return false;
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(Object result) {

        // Receivable total, built from the raw server strings and divided by 100 only when it is
        // displayed.
        Double shouldMoney = 0.0;//应收款

        // Stored before the content check and cleared again when the content is missing, so click
        // handlers only treat a response with content as loaded.
        recordDetailR = (RecordDetailR) result;

        // With no content, the method returns here, so no view is touched and the earlier text
        // stays.
        if (recordDetailR.getContent() == null) {
            recordDetailR = null;
            return ;
        }

        //记录时间
        if (!TextUtils.isEmpty(recordDetailR.getContent().getStarttime()) && !TextUtils.isEmpty(recordDetailR.getContent().getEndtime())) {
            strRecordTime.setText(recordDetailR.getContent().getStarttime() + " - " + recordDetailR.getContent().getEndtime());
        }

        //销油金额
        if (!TextUtils.isEmpty(recordDetailR.getContent().getOil_money_pay())) {
            // The displayed value goes through `getDoublePrice`/`qianweifenge`, while the total
            // uses `Double.parseDouble` on the raw string, so the field must be numeric text.
            mSaleOilMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getOil_money_pay())));
            shouldMoney +=  Double.parseDouble(recordDetailR.getContent().getOil_money_pay());
        }

        //优惠金额
        if (!TextUtils.isEmpty(recordDetailR.getContent().getOil_dicount())) {
            mSaleHuiMoney.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getOil_dicount())));
            // Discounts are shown with a leading "-" and subtracted from the total.
            shouldMoney -=  Double.parseDouble(recordDetailR.getContent().getOil_dicount());
        }

        //会员充值
        if (!TextUtils.isEmpty(recordDetailR.getContent().getUnderline_money())) {
            mMemberPay.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getUnderline_money())));
            // The receivable counts every recharge order of the shift (balance_order_money, the
            // in-store plus the online recharge), not only the in-store amount shown here.
            if (!TextUtils.isEmpty(recordDetailR.getContent().getBalance_order_money())) {
                // `balance_order_money` is added only when `underline_money` is non-empty. With
                // `underline_money` empty it is skipped even if it has a value.
                shouldMoney +=  Double.parseDouble(recordDetailR.getContent().getBalance_order_money());
            }
        }

        //线上赊销汇总
        if (!TextUtils.isEmpty(recordDetailR.getContent().getOnline_money())) {
            // Online credit is shown only; it does not enter the receivable total.
            mPayOnlineTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getOnline_money())));
        }

        //会员赊销还款
        if (!TextUtils.isEmpty(recordDetailR.getContent().getOwe_order_money())) {
            mMemberCreditGive.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getOwe_order_money())));
            // Credit repayments are added to the receivable.
            shouldMoney +=  Double.parseDouble(recordDetailR.getContent().getOwe_order_money());
        }

        //充多赠少
        if (!TextUtils.isEmpty(recordDetailR.getContent().getRecharge_discount())) {
            mMemberGive.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getRecharge_discount())));
            // Recharge bonuses reduce the receivable.
            shouldMoney -=  Double.parseDouble(recordDetailR.getContent().getRecharge_discount());
        }

        //会员返现
        if (!TextUtils.isEmpty(recordDetailR.getContent().getRecharge_fan())) {
            mMemberFan.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getRecharge_fan())));
            // Member cashback reduces the receivable as well.
            shouldMoney -=  Double.parseDouble(recordDetailR.getContent().getRecharge_fan());
        }

        //非油金额
        if (!TextUtils.isEmpty(recordDetailR.getContent().getGift_money()) && recordDetailR.getContent().getGift_money() != null) {
            // Non-oil sales add to the total. An empty field shows "0.00" rather than leaving the
            // layout default.
            mFeiOilMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(recordDetailR.getContent().getGift_money())));
            shouldMoney +=  Double.parseDouble(recordDetailR.getContent().getGift_money());
        } else {
            mFeiOilMoney.setText("0.00");
        }


        //应收金额
        mShouldMoneyTV.setText(WzPrice.qianweifenge(shouldMoney/100));


        //赠送积分
        if (!TextUtils.isEmpty(recordDetailR.getContent().getAdd_points())) {
            // Points are shown as the raw strings, without price formatting.
            mGiveFen.setText(recordDetailR.getContent().getAdd_points());
        }

        //兑换积分
        if (!TextUtils.isEmpty(recordDetailR.getContent().getExchange())) {
            mDuiFen.setText(recordDetailR.getContent().getExchange());
        }

        //新增会员数、欠款会员数
        if (!TextUtils.isEmpty(recordDetailR.getContent().getMember_balance_num()) && !TextUtils.isEmpty(recordDetailR.getContent().getMember_owe_num())) {
            // Both counts must be integer text. For example, balance members "5" plus owing
            // members "2" shows 7 as new members, and the owing row shows "2".
            int count = Integer.parseInt(recordDetailR.getContent().getMember_balance_num()) + Integer.parseInt(recordDetailR.getContent().getMember_owe_num());
            mAddMemberCount.setText(String.valueOf(count));
            mCreditMebCount.setText(recordDetailR.getContent().getMember_owe_num());
        }

        //如果是两卡合并到一卡之前两卡版本的显示；
        if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
            //合计会员数
            if (!TextUtils.isEmpty(recordDetailR.getContent().getMember_balance_info().getInfo_10())) {
                // In two-card mode the three counts come from `member_balance_info` `info_10`,
                // `info_20` and `info_30`. Each one is set only if it is non-empty.
                mTongMebCount.setText(recordDetailR.getContent().getMember_balance_info().getInfo_10());
            }

            //油类充值会员数
            if (!TextUtils.isEmpty(recordDetailR.getContent().getMember_balance_info().getInfo_20())) {
                mGasMebCount.setText(recordDetailR.getContent().getMember_balance_info().getInfo_20());
            }

            //百货充值会员数
            if (!TextUtils.isEmpty(recordDetailR.getContent().getMember_balance_info().getInfo_30())) {
                mCaiMebCount.setText(recordDetailR.getContent().getMember_balance_info().getInfo_30());
            }

        } else { //两卡合并到一卡之后版本的显示
            // In single-card mode the per-card counts are hidden, and the total row reuses
            // `member_balance_num`.
            mGasAndCaiLayout.setVisibility(View.GONE);//移除两卡合并之前的框框；
            /**
             *  储值卡含义：
             *  以前 油类储值卡，百货储值卡；    //以前的两卡汇总到一卡
             *  现在 储值卡；
             */
            mChuCardTv.setText("储值卡");//以前的油类储值卡改为了储值卡；
            if (!TextUtils.isEmpty(recordDetailR.getContent().getMember_balance_num())) {
                mTongMebCount.setText(recordDetailR.getContent().getMember_balance_num()); //一卡汇总之后这里的会员的数据需要显示为第一种的数据；
            }
        }

        //支付方式--现金
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getCash())) {
            // Each payment row is filled only when its field is non-empty; empty fields keep the
            // layout text, but they still count as entries in the paid total below.
            setSpannableString(mMethodCashTV, recordDetailR.getContent().getPaytype().getCash());
        }

        //支付方式--会员卡
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getBalance())) {
            setSpannableString(mMethodCardTV, recordDetailR.getContent().getPaytype().getBalance());
        }

        //支付方式--赊销
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getCredit())) {
            setSpannableString(mMethodCreditTV, recordDetailR.getContent().getPaytype().getCredit());
        }

        //支付方式--微信
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getWechat())) {
            setSpannableString(mMethodChatTV, recordDetailR.getContent().getPaytype().getWechat());
        }

        //支付方式--支付宝
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getAlipay())) {
            setSpannableString(mMethodAliTV, recordDetailR.getContent().getPaytype().getAlipay());
        }

        //支付方式--银联
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getBank())) {
            setSpannableString(mMethodBankTV, recordDetailR.getContent().getPaytype().getBank());
        }

        //是否是卡车帮
        if (recordDetailR.getContent().getIs_truck() != null && !TextUtils.isEmpty(recordDetailR.getContent().getIs_truck())) {
            // A value of "0" hides the truck row. Any other non-empty value shows it with the
            // truck amount. The matching "0"/"1" tag is written into `oil_info`, which the
            // sale-oil detail screen receives. A null or empty flag leaves both the row and the
            // tag untouched.
            if (recordDetailR.getContent().getIs_truck().equals("0")) {//不显示卡车帮
                mIsTruckRl.setVisibility(View.GONE);
                recordDetailR.getContent().getOil_info().setIs_truck("0");//给详情一个标识是否需要显示卡车帮的model，用作详情界面的展示。
            } else {
                recordDetailR.getContent().getOil_info().setIs_truck("1");//给详情一个标识是否需要显示卡车帮的model，用作详情界面的展示。
                mIsTruckRl.setVisibility(View.VISIBLE);
                setSpannableString(mMethodBangTV, recordDetailR.getContent().getPaytype().getTruck());
            }
        }

        //支付方式--其他
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getOther())) {
            setSpannableString(mMethodOtherTV, recordDetailR.getContent().getPaytype().getOther());
        }
        //支付方式--充值卡
        if (!TextUtils.isEmpty(recordDetailR.getContent().getPaytype().getRecharge_card())) {
            setSpannableString(mMethodRechargeCardTV, recordDetailR.getContent().getPaytype().getRecharge_card());
        }


        //实收款
        Double paidMoney = WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getCash()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getBalance()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getCredit()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getWechat()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getAlipay()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getBank()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getTruck()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getOther()) +
                WzPrice.getDoublePrice(recordDetailR.getContent().getPaytype().getRecharge_card());

        if (paidMoney != null) {
            mPaidMoneyTV.setText(WzPrice.qianweifenge(paidMoney));
        }


    }


    /**
     * Sets plain text only: the raw string goes through `getDoublePrice` and then `qianweifenge`,
     * the same steps the amount rows in `refreshUI` use.
     */
    private void setSpannableString(TextView tv, String content1) {
        tv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(content1)));
    }

    /**
     * 显示储值卡拆分的弹框
     */
    private void showSplitDialog(DataSplitBean bean, String title) {
        // The dialog is built from the split layout, the split bean and the title; the listener
        // handed to `show` only dismisses it.
        final DataSplitDialog splitDialog = new DataSplitDialog(this, R.layout.data_split_explain_dialog, bean, title);
        splitDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                splitDialog.dismiss();

            }
        });
    }

    /**
     * 设置textview右边的图片
     */
    private void setRightDrawable(int mipmapRes, TextView tv) {
        // Replaces all compound drawables, keeping only the right one at its intrinsic size. The
        // padding of 10 is in pixels.
        Drawable drawable = getResources().getDrawable(mipmapRes);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tv.setCompoundDrawablePadding(10);
    }

}
