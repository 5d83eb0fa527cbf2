/*
 * Read-only summary of a submitted quote: it reads the "price", "content" and "bean" extras that
 * OilofferActivity sets and fills the grade, quantity, source, price and description labels,
 * leaving the label of any empty value as laid out. It has no listeners or request logic; only the
 * analytics calls in onResume and onPause run after setup.
 */
package com.melvero.oilonlineconsumer.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.main.bean.NeedBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 提交成功界面
 */
public class OilofferSucessActivity extends BaseActivity {

	private final int REQUEST_CODE_OFFER = 192;
	private NeedBean need;
	private String content,price;
	private TextView mLevelTxt,mNumTxt,mAddrTxt,mPriceTxt,mDesTxt;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_oiloffer_sucess_act, parent, false);
	}

	@Override
	protected void initView() {
		price = getIntent().getStringExtra("price");
		content = getIntent().getStringExtra("content");
		need = (NeedBean) getIntent().getSerializableExtra("bean");
		// Without a bean the method returns after reading price and content, so no labels are
		// looked up or filled.
		if(need==null)return;
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		m_TitleTxt.setText(getResources().getString(R.string.oiloffer_sucess_title));
		mLevelTxt = getViewById(R.id.tv_mainmgr_offer_sucess_level);
		mNumTxt = getViewById(R.id.tv_mainmgr_offer_sucess_num);
		mAddrTxt = getViewById(R.id.tv_mainmgr_offer_sucess_addr);
		mPriceTxt = getViewById(R.id.tv_mainmgr_offer_sucess_price);
		mDesTxt = getViewById(R.id.tv_mainmgr_offer_sucess_des);

		if(!TextUtils.isEmpty(need.getGood()))mLevelTxt.setText(need.getGood());
		if(!TextUtils.isEmpty(need.getNum()))
		{
			// Same conversion as the quote form: "8000" becomes 8.0, shown as "8吨".
			double d = Double.parseDouble(need.getNum())/1000;
			mNumTxt.setText(String.format("%.0f", d)+"吨");
		}
		if(!TextUtils.isEmpty(need.getSource()))mAddrTxt.setText(need.getSource());
		// The price is the text as typed, not the converted value sent with the request.
		if(!TextUtils.isEmpty(price))mPriceTxt.setText(price);
		if(!TextUtils.isEmpty(content))mDesTxt.setText(content);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page name shared by onPageStart and onPageEnd so the two calls pair up.
		MobclickAgent.onPageStart("报价成功");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("报价成功");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void processLogic() {
	}
}
