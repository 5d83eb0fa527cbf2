/*
 * Fills a screen of sales figures for sales outside the store from one StoreClassDetailInfo bean.
 * newInstance stores the bean in the fragment arguments, and onCreate reads it back into info.
 * initView binds every TextView and then hands info to initUi. initUi formats money fields through
 * WzPrice, derives three totals with ArithmeticUtils, and writes count and points fields as they
 * come. Each money field has its own try block, so a value that fails to parse or format shows
 * "--" in that field while the rest still fill.
 */
package com.melvero.oilonlineconsumer.manage.record.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.manage.record.bean.StoreClassDetailInfo;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

/**
 * 非店内销售详情
 */
public class NoStoreSaleFragment extends BaseTabFragment{

    /**
     * Each view shows one figure. All of them are bound by id in initView and written only in
     * initUi.
     */
    TextView tvSaleAmount;//销售金额
    TextView tvSaleCount;//销售笔数
    TextView tvMebDis;//会员优惠
    TextView tvAcctAmount;//支出金额
    TextView tvAcctSendMoney;//赠送金额
    TextView tvRecCard;//余额
    TextView tvRecCash;//现金
    TextView tvRecWeixing;//微信
    TextView tvRecAlipay;//支付宝
    TextView tvRefundAmount;//退款金额
    TextView tvRefundCount;//退款笔数
    TextView tvPointNum;//积分笔数
    TextView tvPoint;//积分
    TextView tvRecBank;//刷卡收入
    TextView tvRecOther;//其他收入
    TextView tvAcctAmountTotal;//营业收入
    TextView tvRefundCard;//余额退款退款金额
    TextView tvRefundCash;//现金退款退款金额
    TextView tvExchangePoint;//兑换积分
    TextView tvExchangeNum;//兑换笔数
    TextView tvExchangeRevoke;//冲销积分
    TextView tvExchangeRevokeNum;//冲销笔数
    TextView tvExchangeAmountTotal;//兑换积分




    /**
     * Set only in onCreate from the "store_info" argument. It stays null when the fragment was
     * built without arguments; initUi then writes nothing, and the layout's own texts remain.
     */
    private StoreClassDetailInfo info;

    /**
     * The "store_info" key must match the one onCreate reads. The bean is stored as a Serializable
     * so it stays with the arguments when the fragment is recreated.
     */
    public static NoStoreSaleFragment newInstance(StoreClassDetailInfo info) {
        NoStoreSaleFragment fragment = new NoStoreSaleFragment();
        Bundle args = new Bundle();
        args.putSerializable("store_info", info);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            info = (StoreClassDetailInfo)args.getSerializable("store_info");
        }
    }
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_not_store_sale,container,false);
    }

    @Override
    protected void initView() {
        tvSaleAmount= (TextView) getViewById(R.id.tv_sale_amount);
        tvSaleCount= (TextView) getViewById(R.id.tv_sale_count);
        tvMebDis= (TextView) getViewById(R.id.tv_meb_dis);
        tvAcctAmount= (TextView) getViewById(R.id.tv_acct_amount);
        tvRecCard= (TextView) getViewById(R.id.tv_rec_card);
        tvRecCash= (TextView) getViewById(R.id.tv_rec_cash);
        tvRecWeixing= (TextView) getViewById(R.id.tv_rec_weixing);
        tvRecAlipay= (TextView) getViewById(R.id.tv_rec_alipay);
        tvRefundAmount= (TextView) getViewById(R.id.tv_refund_amount);
        tvRefundCount= (TextView) getViewById(R.id.tv_refund_count);
        tvPointNum= (TextView) getViewById(R.id.tv_point_num);
        tvPoint= (TextView) getViewById(R.id.tv_point);
        tvRecBank= (TextView) getViewById(R.id.tv_rec_bank);
        tvRecOther= (TextView) getViewById(R.id.tv_rec_other);
        tvAcctAmountTotal= (TextView) getViewById(R.id.tv_acct_amount_total);
        tvRefundCard= (TextView) getViewById(R.id.tv_refund_card);
        tvRefundCash= (TextView) getViewById(R.id.tv_refund_cash);
        tvAcctSendMoney= (TextView) getViewById(R.id.tv_acct_send_money);
        tvExchangePoint= (TextView) getViewById(R.id.tv_exchange_point);
        tvExchangeNum= (TextView) getViewById(R.id.tv_exchange_num);
        tvExchangeRevoke= (TextView) getViewById(R.id.tv_exchange_revoke);
        tvExchangeRevokeNum= (TextView) getViewById(R.id.tv_exchange_revoke_num);
        tvExchangeAmountTotal= (TextView) getViewById(R.id.tv_exchange_amount_total);
        // Runs only after the lookups above, because initUi writes straight into each of these
        // views.
        initUi(info);


    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {

    }

    private void initUi(StoreClassDetailInfo info) {
        if(info!=null){
            try{
                // Pattern for every money field: getDoublePrice turns the bean's string into a
                // number and qianweifenge formats it. Any exception from either call is printed,
                // and "--" is written to this field alone.
                tvSaleAmount.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getSale())));

            }catch (Exception e){
                e.printStackTrace();
                tvSaleAmount.setText("--");
            }
            // Counts are written as given, with no formatting and no fallback.
            tvSaleCount.setText(info.getOrder_num());
            try {
                // The discount total is the sum of four bean values: member, coupon, getMoney_ml
                // and dis_price. They are added pairwise, and each intermediate result is turned
                // back into a string for the next add. For example, 10 + 5 + 2 + 1 gives 18, which
                // is then formatted like the other amounts.
                String preferentialTotal = ArithmeticUtils.add(ArithmeticUtils.add(ArithmeticUtils.add(info.getMoney_member(),info.getMoney_coupon()).toString(),info.getMoney_ml()).toString(),info.getDis_price()).toString();
                tvMebDis.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(preferentialTotal)));

            }catch (Exception e){
                e.printStackTrace();
                tvMebDis.setText("--");
            }

            try {
                tvAcctAmount.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getMoney_pay())));

            }catch (Exception e){
                e.printStackTrace();
                tvAcctAmount.setText("--");
            }

            try {
                tvAcctSendMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getSend_price())));

            }catch (Exception e){
                e.printStackTrace();
                tvAcctSendMoney.setText("--");
            }
            try {
                // Business income is money_pay minus refund_money; for example, 150 - 30 leaves
                // 120. "0.00" is written directly only when the difference's string is exactly
                // "0". Any other string, including a zero with decimals, goes through the
                // formatter.
                String income = ArithmeticUtils.sub(info.getMoney_pay(),info.getRefund_money()).toString();
                tvAcctAmountTotal.setText("0".equals(income)?"0.00":WzPrice.qianweifenge(WzPrice.getDoublePrice(income)));

            }catch (Exception e){
                e.printStackTrace();
                tvAcctAmountTotal.setText("--");
            }
            try {
                tvRecCard.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPay_balance())));

            }catch (Exception e){
                e.printStackTrace();
                tvRecCard.setText("--");
            }

            try {
                tvRecCash.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPay_cash())));

            }catch (Exception e){
                e.printStackTrace();
                tvRecCash.setText("--");
            }

            try {
                tvRecWeixing.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPay_wechat())));

            }catch (Exception e){
                e.printStackTrace();
                tvRecWeixing.setText("--");
            }
            try {
                tvRecAlipay.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPay_alipay())));

            }catch (Exception e){
                e.printStackTrace();
                tvRecAlipay.setText("--");
            }

            try {
                tvRecBank.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPay_bank())));

            }catch (Exception e){
                e.printStackTrace();
                tvRecBank.setText("--");
            }
            try {
                tvRecOther.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPay_other())));

            }catch (Exception e){
                e.printStackTrace();
                tvRecOther.setText("--");
            }
            try {
                tvRefundCard.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getRefund_money_balance())));

            }catch (Exception e){
                e.printStackTrace();
                tvRefundCard.setText("--");
            }

            try {
                tvRefundCash.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getRefund_money_cash())));

            }catch (Exception e){
                e.printStackTrace();
                tvRefundCash.setText("--");
            }

            try {
                tvRefundAmount.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getRefund_money())));

            }catch (Exception e){
                e.printStackTrace();
                tvRefundAmount.setText("--");
            }
            // The refund count and all the points values below are written unformatted, like the
            // sale count.
            tvRefundCount.setText(info.getRefund_money_order());

            tvPoint.setText(info.getAdd_points());
            tvPointNum.setText(info.getAdd_points_num());

            tvExchangePoint.setText(info.getPay_points());
            tvExchangeNum.setText(info.getPoints_order());
            tvExchangeRevoke.setText(info.getRefund_points());
            tvExchangeRevokeNum.setText(info.getRefund_points_order());

            try {
                // Net exchanged points are pay_points minus refund_points, shown as a plain number
                // rather than a price; for example, 120 - 20 shows 100. If the subtraction fails,
                // "--" is shown.
                String exchangeTotal = ArithmeticUtils.sub(info.getPay_points(),info.getRefund_points()).toString();
                tvExchangeAmountTotal.setText(exchangeTotal);
            }catch (Exception e){
                e.printStackTrace();
                tvExchangeAmountTotal.setText("--");
            }

        }
    }

}
