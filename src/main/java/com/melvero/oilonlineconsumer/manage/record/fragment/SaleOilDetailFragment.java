/*
 * Displays the detail of one sale record, built from a RecordDetailOilInfo and a RecordPayDetail:
 * two formatted money totals, two lists filled by OilInfoOilListAdapter in "oil" and "gun" modes,
 * an activity list filled by PointActivityAdapter, and one formatted amount for each payment
 * getter. newInstance packs both beans into the argument Bundle, onCreate unpacks them, and
 * initView binds every view before passing the beans to setOilInfo. setOilInfo writes into the
 * views that initView binds, so it can only run after initView. It also reuses the list,
 * oilListAdapter and mAdapter fields across calls.
 */
package com.melvero.oilonlineconsumer.manage.record.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.manage.record.adapter.OilInfoOilListAdapter;
import com.melvero.oilonlineconsumer.manage.record.adapter.PointActivityAdapter;
import com.melvero.oilonlineconsumer.manage.record.bean.OilInfoOilList;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordDetailOilInfo;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordPayDetail;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售详情
 */
public class SaleOilDetailFragment extends BaseTabFragment {

    private TextView mSaleMoneyTV, mAddOilMoneyTV;
    private ListViewNoScroll mSaleOilLv, mAddOilHuiLv, mOilGunJiLv;
    private TextView mMethodCashTV, mMethodCardTV, mMethodCreditTV
            , mMethodChatTV, mMethodAliTV, mMethodBankTV, mMethodBangTV, mMethodOtherTV;
    private TextView mNoActTV;
    private RecordDetailOilInfo oilInfo;
    private RecordPayDetail pay_Info;
    private PointActivityAdapter mAdapter;
    /**
     * Backing list given to the "oil" adapter; initView creates it and setOilInfo appends to it.
     */
    private List<OilInfoOilList> list;
    /**
     * Holds whichever OilInfoOilListAdapter setOilInfo built last; once a gun list has been shown
     * it refers to the "gun" adapter.
     */
    private OilInfoOilListAdapter oilListAdapter;
    /**
     * Row that contains mMethodBangTV; the is_truck flag hides or shows it.
     */
    private RelativeLayout mIsTruckRl;

    /**
     * Both beans are stored as Serializable under the keys "oilInfo" and "pay_Info", which
     * onCreate must read back with the same keys; the framework restores fragment arguments when
     * the fragment is recreated.
     */
    public static SaleOilDetailFragment newInstance(RecordDetailOilInfo oilInfo,RecordPayDetail recordPayDetail){

        SaleOilDetailFragment fragment = new SaleOilDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("oilInfo",oilInfo);
        bundle.putSerializable("pay_Info",recordPayDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and initView leaves the views as the layout
        // defines them.
        if (getArguments() != null) {
            oilInfo = (RecordDetailOilInfo) getArguments().getSerializable("oilInfo");
            pay_Info = (RecordPayDetail) getArguments().getSerializable("pay_Info");
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated layout itself; the container only
        // supplies layout parameters.
        return inflater.inflate(R.layout.activity_sale_oil_detail, container, false);
    }

    @Override
    protected void initView() {
        mSaleMoneyTV = (TextView) getViewById(R.id.tv_sale_money);
        mAddOilMoneyTV = (TextView) getViewById(R.id.tv_add_oil_money);
        // The list must exist before setOilInfo, which initView may call below, appends to it.
        list = new ArrayList<OilInfoOilList>();
        mSaleOilLv = (ListViewNoScroll) getViewById(R.id.lv_sale_oil);
        mAddOilHuiLv = (ListViewNoScroll) getViewById(R.id.lv_add_oil_hui);
        mOilGunJiLv = (ListViewNoScroll) getViewById(R.id.lv_oil_gun_ji);

        mMethodCashTV = (TextView) getViewById(R.id.tv_method_cash_money);
        mMethodCardTV = (TextView) getViewById(R.id.tv_method_card_money);
        mMethodCreditTV = (TextView) getViewById(R.id.tv_method_credit);
        mMethodChatTV = (TextView) getViewById(R.id.tv_method_chat_money);
        mMethodAliTV = (TextView) getViewById(R.id.tv_method_ali_pay);
        mMethodBankTV = (TextView) getViewById(R.id.tv_method_bank);
        mMethodBangTV = (TextView) getViewById(R.id.tv_method_huo_che_bang);
        mMethodOtherTV = (TextView) getViewById(R.id.tv_method_other);
        mIsTruckRl = (RelativeLayout) getViewById(R.id.rl_method_huo_che_bang);
        mNoActTV = (TextView) getViewById(R.id.tv_no_act);

        // Population waits until here because setOilInfo writes into the views looked up above; if
        // either bean is missing, nothing is filled in.
        if (oilInfo != null && pay_Info != null) {
            setOilInfo(oilInfo,pay_Info);
        }
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Does nothing unless both beans are non-null. Each money string is written only when it is
     * non-empty, so a null or empty value leaves the view's earlier text. The method is public, so
     * callers must make sure initView has already bound the views.
     */
    public void setOilInfo(final RecordDetailOilInfo oilInfo,final RecordPayDetail pay_Info) {

        if (oilInfo != null && pay_Info != null) {
            // Money strings are parsed by WzPrice.getDoublePrice and then formatted by
            // WzPrice.qianweifenge before display.
            if (!TextUtils.isEmpty(oilInfo.getOil().getOrder_money())) {
                mSaleMoneyTV.setText(WzPrice.qianweifenge
                        (WzPrice.getDoublePrice(oilInfo.getOil().getOrder_money())));
            }
            if (!TextUtils.isEmpty(oilInfo.getActivity_money())) {
                mAddOilMoneyTV.setText(WzPrice.qianweifenge
                        (WzPrice.getDoublePrice(oilInfo.getActivity_money())));
            }

            // Sale items are appended to the shared list. An "oil" adapter is created and attached
            // only when there is no adapter yet or the ListView has none; otherwise the ListView
            // keeps the adapter it already holds.
            if (oilInfo.getOil().getList() != null) {
                list.addAll(oilInfo.getOil().getList());

                if (oilListAdapter == null || mSaleOilLv.getAdapter() == null) {
                    oilListAdapter = new OilInfoOilListAdapter(getActivity(), "oil");
                    oilListAdapter.setList(list);
                    mSaleOilLv.setAdapter(oilListAdapter);
                }
            }

            // Both branches build a fresh "gun" adapter for mOilGunJiLv and store it in
            // oilListAdapter, so after this block the field no longer refers to the sale list's
            // adapter.
            if (oilInfo.getGun().getList() != null) {

                if (oilListAdapter == null) {
                    oilListAdapter = new OilInfoOilListAdapter(getActivity(), "gun");
                    oilListAdapter.setList(oilInfo.getGun().getList());
                    mOilGunJiLv.setAdapter(oilListAdapter);
                } else {
                    oilListAdapter = new OilInfoOilListAdapter(getActivity(), "gun");
                    oilListAdapter.setList(oilInfo.getGun().getList());
                    mOilGunJiLv.setAdapter(oilListAdapter);
                }
            }

            // Trace: a null or empty activity list shows mNoActTV; a list of, say, 2 entries goes
            // to mAdapter and mNoActTV is hidden.
            if (oilInfo.getActivity() != null && oilInfo.getActivity().size() != 0) {

                // mAdapter is created on the first call and reused later; setAdapter runs again in
                // both branches so the ListView rebuilds from the new list.
                if (mAdapter == null) {

                    mAdapter = new PointActivityAdapter(getActivity());
                    mAdapter.setList(oilInfo.getActivity());
                    mAddOilHuiLv.setAdapter(mAdapter);
                } else {
                    mAdapter.setList(oilInfo.getActivity());
                    mAddOilHuiLv.setAdapter(mAdapter);
                }
                mNoActTV.setVisibility(View.GONE);
            } else {
                mNoActTV.setVisibility(View.VISIBLE);
            }

            // Each payment amount is written only when its string is non-empty; a null or empty
            // amount leaves its TextView unchanged.
            if (!TextUtils.isEmpty(pay_Info.getCash()))
                setSpannableString(mMethodCashTV, pay_Info.getCash());
            if (!TextUtils.isEmpty(pay_Info.getBalance()))
                setSpannableString(mMethodCardTV, pay_Info.getBalance());
            if (!TextUtils.isEmpty(pay_Info.getCredit()))
                setSpannableString(mMethodCreditTV, pay_Info.getCredit());
            if (!TextUtils.isEmpty(pay_Info.getWechat()))
                setSpannableString(mMethodChatTV, pay_Info.getWechat());
            if (!TextUtils.isEmpty(pay_Info.getAlipay()))
                setSpannableString(mMethodAliTV, pay_Info.getAlipay());
            if (!TextUtils.isEmpty(pay_Info.getBank()))
                setSpannableString(mMethodBankTV, pay_Info.getBank());

            // Only the exact string "0" hides the truck row. Null, empty or any other value, such
            // as "1", shows the row and writes the truck amount, which gets no emptiness check
            // first.
            if (!TextUtils.isEmpty(oilInfo.getIs_truck()) && oilInfo.getIs_truck().equals("0")) {
                mIsTruckRl.setVisibility(View.GONE);
            } else {
                mIsTruckRl.setVisibility(View.VISIBLE);
                setSpannableString(mMethodBangTV, pay_Info.getTruck());
            }
            if (!TextUtils.isEmpty(pay_Info.getOther()))
                setSpannableString(mMethodOtherTV, pay_Info.getOther());
        }
    }

    /**
     * 显示千位分隔后的金额
     */
    private void setSpannableString(TextView textView, String textPrice) {
        // Sets plain text: the string is converted by WzPrice.getDoublePrice and formatted by
        // WzPrice.qianweifenge, and no span is built.
        textView.setText(WzPrice.qianweifenge
                (WzPrice.getDoublePrice(textPrice)));
    }

}
