/*
 * Displays a NoOilSaleInfo record: a total from getBalance_gift, plus a count and an amount for
 * each of the info_10, info_20 and info_30 entries of getBalance_gift_info. The record travels
 * through the fragment arguments. newInstance stores it, onCreate reads it back into info, and
 * initView binds the views and fills them through initUi. The per-entry detail block is hidden
 * when AppSpMgr reports a change-card value of "0".
 */
package com.melvero.oilonlineconsumer.manage.record.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.record.bean.NoOilSaleInfo;
import com.valvitec.wzframe.stringandfilter.WzPrice;

/**
 * 不能加油金额。
 */
public class NoOilSaleFragment extends BaseTabFragment {
    
    private NoOilSaleInfo info;
    
    private TextView noOilMoney,tongCount,gasCount,caiCount,tongMoney,gasMoney,caiMoney;

    private LinearLayout mDetailLayout;
    
    /**
     * Use this factory rather than the constructor, so the record is kept in the arguments and
     * restored with them when the system recreates the fragment.
     */
    public static NoOilSaleFragment newInstance(NoOilSaleInfo info) {
        NoOilSaleFragment fragment = new NoOilSaleFragment();
        Bundle bundle = new Bundle();
        // The "not_oil" key must match the key read in onCreate.
        bundle.putSerializable("not_oil", info);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, info stays null and initUi leaves every view with its layout text.
        if (bundle != null) {
            info = (NoOilSaleInfo) bundle.getSerializable("not_oil");
        }
    }
    
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_not_oil_sale, container, false);
    }

    @Override
    protected void initView() {
        noOilMoney = (TextView) getViewById(R.id.tv_no_oil_money);
        tongCount = (TextView) getViewById(R.id.tv_tong_count);
        gasCount = (TextView) getViewById(R.id.tv_gas_count);
        caiCount = (TextView) getViewById(R.id.tv_cai_count);
        tongMoney = (TextView) getViewById(R.id.tv_tong_money);
        gasMoney = (TextView) getViewById(R.id.tv_gas_money);
        caiMoney = (TextView) getViewById(R.id.tv_cai_money);
        mDetailLayout = (LinearLayout) getViewById(R.id.ll_detail_pay);
        // getChangeCard must not return null, because equals is called on its result. Any value
        // other than "0" keeps the detail block visible.
        if (AppSpMgr.getInstance().getChangeCard().equals("0")) {
            mDetailLayout.setVisibility(View.GONE);
        }
        // Uses info as it was read in onCreate; the views must be bound above before initUi writes
        // to them.
        initUi(info);
    }

    @Override
    protected void setOnClickListener() {
        
    }

    @Override
    protected void processLogic() {
        
    }
    
    /**
     * 给fragment的界面设置值
     * @param info
     */
    private void initUi(NoOilSaleInfo info){
        // Once info is non-null, getBalance_gift_info and its three info entries must all be
        // non-null. Only the strings inside them are checked for emptiness.
        if(info!=null){
            if(!TextUtils.isEmpty(info.getBalance_gift())){
                noOilMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getBalance_gift())));
            }
            if (!TextUtils.isEmpty(info.getBalance_gift_info().getInfo_10().getNum())) {
                // Counts are shown exactly as received, while money values are parsed and
                // formatted through WzPrice.
                tongCount.setText(info.getBalance_gift_info().getInfo_10().getNum());
            }
            if (!TextUtils.isEmpty(info.getBalance_gift_info().getInfo_10().getMoney())) {
                tongMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getBalance_gift_info().getInfo_10().getMoney())));
            }
            if (!TextUtils.isEmpty(info.getBalance_gift_info().getInfo_20().getNum())) {
                gasCount.setText(info.getBalance_gift_info().getInfo_20().getNum());
            }
            if (!TextUtils.isEmpty(info.getBalance_gift_info().getInfo_20().getMoney())) {
                gasMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getBalance_gift_info().getInfo_20().getMoney())));
            }
            if (!TextUtils.isEmpty(info.getBalance_gift_info().getInfo_30().getNum())) {
                caiCount.setText(info.getBalance_gift_info().getInfo_30().getNum());
            }
            if (!TextUtils.isEmpty(info.getBalance_gift_info().getInfo_30().getMoney())) {
                caiMoney.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getBalance_gift_info().getInfo_30().getMoney())));
            }
        }
    }
}
