/*
 * Shows a member recharge summary from two beans passed as fragment arguments. A
 * RecordDetailRechargeInfo holds order counts, amounts and activities, and a RecordPayDetail holds
 * amounts per payment method. initView binds the views and calls initUi only if both beans are
 * present. initUi writes counts with a styled "笔" suffix, formats amounts through WzPrice, fills
 * the activity list and toggles the no-activity text. When AppSpMgr's change-card flag is "1",
 * setOnClickListener marks three labels with a note icon and makes each open a dialog that breaks
 * down one figure.
 */
package com.melvero.oilonlineconsumer.manage.record.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.record.adapter.RechargeActivityAdapter;
import com.melvero.oilonlineconsumer.manage.record.bean.BalanceInfoBean;
import com.melvero.oilonlineconsumer.manage.record.bean.DataSplitBean;
import com.melvero.oilonlineconsumer.manage.record.bean.OilInfoActivity;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordDetailRechargeInfo;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordPayDetail;
import com.melvero.oilonlineconsumer.manage.record.dialog.DataSplitDialog;
import com.melvero.oilonlineconsumer.manage.record.dialog.RechargeDetailSplitDialog;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员充值详情
 */
public class RechargeDetailFragment extends BaseTabFragment {

    private TextView mMemberPayCount;
    private TextView mMemberPayMoney;
    private TextView mYuPayCount;
    private TextView mYuPayMoney;
    private TextView mOnlinePayCount;
    private TextView mOnlinePayMoney;
    private TextView mCreditGiveCount;

    private TextView mCreditGiveMoney;
    private TextView mPayHuiMoney;

    private ListViewNoScroll m_PayAct;
    private TextView mMethodCashTV;
    private TextView mMethodChatTV;
    private TextView mMethodAliTV;
    private TextView mMethodBankTV;
    private TextView mMethodOtherTV;
    private TextView mMethodRechargeCardTV;
    private TextView mNoActTV;
    private TextView mBalanceSplit;

    private TextView mOnlineSplit;
    private TextView mHuiSplitCard;



    /**
     * Created on the first initUi call that has activities; later calls keep the existing adapter.
     */
    private RechargeActivityAdapter mAdapter;

    /**
     * Backing list for the activity adapter. It is created in initView before initUi adds to it,
     * so initUi must not run before initView.
     */
    private List<OilInfoActivity> lists;

    private RecordDetailRechargeInfo rechargeInfo;

    private RecordPayDetail pay_Info;


    /**
     * Both beans are stored under the keys that onCreate reads back. Either may be null, and then
     * initView skips initUi entirely.
     */
    public static RechargeDetailFragment newInstance(RecordDetailRechargeInfo rechargeInfo, RecordPayDetail pay_Info) {
        RechargeDetailFragment fragment = new RechargeDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("rechargeInfo", rechargeInfo);
        args.putSerializable("pay_Info", pay_Info);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each key is read separately, so a missing key leaves only that bean null.
            rechargeInfo = (RecordDetailRechargeInfo)args.getSerializable("rechargeInfo");
            pay_Info = (RecordPayDetail)args.getSerializable("pay_Info");
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_pay_detail,container,false);
    }

    @Override
    protected void initView() {
        mMemberPayCount= (TextView) getViewById(R.id.tv_member_pay_count);
        mMemberPayMoney= (TextView) getViewById(R.id.tv_member_pay_money);
        mYuPayCount= (TextView) getViewById(R.id.tv_yu_count);
        mYuPayMoney= (TextView) getViewById(R.id.tv_yu_money);
        mOnlinePayCount= (TextView) getViewById(R.id.tv_online_count);
        mOnlinePayMoney= (TextView) getViewById(R.id.tv_online_money);
        mCreditGiveCount= (TextView) getViewById(R.id.tv_credit_give_count);
        mCreditGiveMoney= (TextView) getViewById(R.id.tv_credit_give_money);
        mPayHuiMoney= (TextView) getViewById(R.id.tv_pay_hui_money);
        mBalanceSplit= (TextView) getViewById(R.id.tv_balance_split_card);
        mOnlineSplit= (TextView) getViewById(R.id.tv_online_split);
        mHuiSplitCard= (TextView) getViewById(R.id.tv_hui_split_card);

        // Must exist before initUi runs, because initUi appends the activities to it.
        lists = new ArrayList<>();

        m_PayAct= (ListViewNoScroll) getViewById(R.id.lv_pay_act);

        mMethodCashTV= (TextView) getViewById(R.id.tv_method_cash_money);
        mMethodChatTV= (TextView) getViewById(R.id.tv_method_chat_money);
        mMethodAliTV= (TextView) getViewById(R.id.tv_method_ali_pay);
        mMethodBankTV= (TextView) getViewById(R.id.tv_method_bank);
        mMethodOtherTV= (TextView) getViewById(R.id.tv_method_other);
        mMethodRechargeCardTV= (TextView) getViewById(R.id.tv_method_recharge_card);

        mNoActTV= (TextView) getViewById(R.id.tv_no_act);

        // Without both beans nothing is written: the list stays empty and mNoActTV keeps its
        // layout visibility.
        if(rechargeInfo==null||pay_Info==null){
            return;
        }
        initUi(rechargeInfo,pay_Info);
    }

    @Override
    protected void processLogic() {

    }

    private void initUi(RecordDetailRechargeInfo rechargeInfo, RecordPayDetail pay_info) {

        // Repeated here so initUi also returns on its own when either bean is null.
        if(rechargeInfo==null||pay_info==null){

            return;
        }

        // Counts are written only when the balance, owe and online count strings are all
        // non-empty. The member total adds the balance and owe counts with Integer.parseInt, so
        // both must be plain integers. For example, "3" and "2" show 5, without the "笔" styling.
        if(!TextUtils.isEmpty(rechargeInfo.getBalance_order_num())&&!TextUtils.isEmpty(rechargeInfo.getOwe_order_num())&&!TextUtils.isEmpty(rechargeInfo.getOnline_order_num())){

            setCountNumber(rechargeInfo.getUnderline_order_num(),mYuPayCount);

            setCountNumber(rechargeInfo.getOnline_order_num(),mOnlinePayCount);

            setCountNumber(rechargeInfo.getOwe_order_num(),mCreditGiveCount);

            int payTotal = Integer.parseInt(rechargeInfo.getBalance_order_num()) + Integer.parseInt(rechargeInfo.getOwe_order_num());

            mMemberPayCount.setText(String.valueOf(payTotal));
        }

        // Amounts are filled only when the balance and owe pay strings are non-empty. The member
        // total is the double sum of those two; for example, 100.5 + 20 gives 120.5 before
        // formatting.
        if(!TextUtils.isEmpty(rechargeInfo.getBalance_order_money_pay())&&!TextUtils.isEmpty(rechargeInfo.getOwe_order_money_pay())){

            mYuPayMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(rechargeInfo.getUnderline_order_money())));

            mOnlinePayMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(rechargeInfo.getOnline_order_money())));

            mCreditGiveMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(rechargeInfo.getOwe_order_money_pay())));

            double yuMoney = WzPrice.getDoublePrice(rechargeInfo.getBalance_order_money_pay());

            double creditMoney = WzPrice.getDoublePrice(rechargeInfo.getOwe_order_money_pay());

            mMemberPayMoney.setText(WzPrice.qianweifenge(yuMoney + creditMoney));
        }

        if (!TextUtils.isEmpty(rechargeInfo.getActivity_money())) {

            mPayHuiMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(rechargeInfo.getActivity_money())));

        }
        // A null or empty activity list shows mNoActTV. Otherwise the activities are appended to
        // lists and that text is hidden.
        if (rechargeInfo.getActivity() != null&&rechargeInfo.getActivity().size()!=0){

            lists.addAll(rechargeInfo.getActivity());

            // The adapter is built and bound to the list view only once, with lists as the list it
            // is given.
            if (mAdapter == null) {

                mAdapter = new RechargeActivityAdapter(getActivity());

                mAdapter.setList(lists);

                m_PayAct.setAdapter(mAdapter);
            }

            mNoActTV.setVisibility(View.GONE);

        }else{

            mNoActTV.setVisibility(View.VISIBLE);
        }

        // Each payment-method amount is written only when its string is non-empty; otherwise that
        // view keeps its layout text.
        if (!TextUtils.isEmpty(pay_info.getRecharge_cash())) {
            mMethodCashTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(pay_info.getRecharge_cash())));
        }
        if (!TextUtils.isEmpty(pay_info.getRecharge_wechat())) {
            mMethodChatTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(pay_info.getRecharge_wechat())));
        }
        if (!TextUtils.isEmpty(pay_info.getRecharge_alipay())) {
            mMethodAliTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(pay_info.getRecharge_alipay())));
        }
        if (!TextUtils.isEmpty(pay_info.getRecharge_bank())) {
            mMethodBankTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(pay_info.getRecharge_bank())));
        }
        if (!TextUtils.isEmpty(pay_info.getRecharge_other())) {
            mMethodOtherTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(pay_info.getRecharge_other())));
        }
        if (!TextUtils.isEmpty(pay_info.getRecharge_card())) {
            mMethodRechargeCardTV.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(pay_info.getRecharge_card())));
        }
    }

    @Override
    protected void setOnClickListener() {
        // The icons and listeners are added only when the stored change-card flag equals "1".
        // Otherwise the three labels stay plain and get no click handler here.
        if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
            setRightDrawable(R.mipmap.iv_market_note, mBalanceSplit);

            setRightDrawable(R.mipmap.iv_market_note, mOnlineSplit);

            setRightDrawable(R.mipmap.iv_market_note, mHuiSplitCard);

            // The handlers read rechargeInfo when clicked, not when attached, so they use the bean
            // loaded in onCreate.
            mBalanceSplit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRechargeSplitDialog(rechargeInfo.getUnderline_info(), "店内储值");
                }
            });

            mOnlineSplit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRechargeSplitDialog(rechargeInfo.getOnline_info(), "线上储值");
                }
            });

            mHuiSplitCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This one uses DataSplitDialog with a DataSplitBean. The two above use
                    // RechargeDetailSplitDialog with a BalanceInfoBean, on the same dialog layout.
                    showSplitDialog(rechargeInfo.getBalance_discount_info(), "充值优惠");
                }
            });
        }
    }


    /**
     * Writes s followed by "笔" and styles only that last character, at 34 px in the login_cue
     * color. For example, "12" becomes "12笔" with the span covering index 2 to 3. An empty or null
     * s leaves tv unchanged.
     */
    private void setCountNumber(String s, TextView tv) {
        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.login_cue));
        if(!TextUtils.isEmpty(s)){
            String scoreData = s + "笔";
            SpannableStringBuilder scoreBuilder = new SpannableStringBuilder(scoreData);
            scoreBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 34, colorStateList, null),
                    scoreData.length() - 1, scoreData.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setText(scoreBuilder);
        }
    }

    /**
     * The dialog is final so the close listener can reach it; the listener passed to show
     * dismisses the dialog on click.
     */
    private void showSplitDialog(DataSplitBean bean,String type) {
        final DataSplitDialog splitDialog = new DataSplitDialog(getActivity(), R.layout.data_split_explain_dialog, bean, type);
        splitDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitDialog.dismiss();
            }
        });
    }

    private void showRechargeSplitDialog(BalanceInfoBean bean,String type){
        final RechargeDetailSplitDialog splitDialog = new RechargeDetailSplitDialog(getActivity(), R.layout.data_split_explain_dialog, bean, type);
        splitDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitDialog.dismiss();
            }
        });
    }

    /**
     * Places the drawable to the right of the text with a 10 px gap and clears the left, top and
     * bottom slots.
     */
    private void setRightDrawable(int drawable, TextView tv) {

        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(drawable), null);

        tv.setCompoundDrawablePadding(10);
    }
}
