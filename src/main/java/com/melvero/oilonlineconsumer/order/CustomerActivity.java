/*
 * Shows one product's details on an order form. initView reads a Serializable DetailBean from the
 * launching intent under the key "bean" and binds the text views and input fields. init then
 * copies the product name, source and price into them, while the title and back layout come from
 * BaseActivity fields. The quantity watcher, onClick and processLogic have empty bodies, so
 * nothing on this screen reacts to input.
 */
package com.melvero.oilonlineconsumer.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.main.bean.DetailBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;

/**
 * 客供油
 */
public class CustomerActivity extends BaseActivity implements View.OnClickListener{
    private TextView mNameTxt;
    private TextView mOilextractionAddrTxt;
    private TextView mPriceTxt;
    private TextView mAllPriceTxt;
    private TextView mNumTxt;
    private EditText mCustomerEt;
    private EditText mBeizhuEt;
    private DetailBean bean;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ordermgr_customer_act, container, false);
    }

    @Override
    protected void initView() {
        // The cast requires the extra to be a DetailBean; any other Serializable under "bean"
        // throws ClassCastException, and a missing extra yields null.
        bean = (DetailBean) getIntent().getSerializableExtra("bean");
        // Without a bean, the title, the back button and every view field stay unset, and init is
        // skipped.
        if (bean == null) return;
        m_TitleTxt.setText(getResources().getString(R.string.customer_order_title));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mNameTxt = getViewById(R.id.tv_ordermgr_customer_name);
        mPriceTxt = getViewById(R.id.tv_ordermgr_customer_price);
        mNumTxt = getViewById(R.id.tv_ordermgr_customer_num);
        mAllPriceTxt = getViewById(R.id.tv_ordermgr_customer_all_price);
        mOilextractionAddrTxt = getViewById(R.id.tv_ordermgr_customer_addr);
        mCustomerEt = getViewById(R.id.et_ordermgr_customer_input_num);
        mBeizhuEt = getViewById(R.id.et_ordermgr_customer_input_beizhu);
        init();
    }

    private void init() {
        // TextUtils.isEmpty treats null and "" alike, so a missing name or source keeps whatever
        // text the layout supplies.
        if(!TextUtils.isEmpty(bean.getProduct_name())){
            mNameTxt.setText(bean.getProduct_name());
        }
        if(!TextUtils.isEmpty(bean.getSource())){
            mOilextractionAddrTxt.setText(bean.getSource());
        }
        // 用户等级为"0"且有价格时显示价格，否则显示等级价格
        if(bean.getUser_level().equals("0")&&!TextUtils.isEmpty(bean.getPrice())){
            mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
        }else{
            mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getLevel_price()));
        }



    }

    @Override
    protected void setOnClickListener() {
        // The watcher is attached to the quantity text view, but its three callbacks are empty, so
        // changing the quantity updates no total or other view.
        mNumTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {

    }

}
