/*
 * Quote form for one posted oil need: the NeedBean passed as the "bean" extra supplies the grade,
 * quantity and source shown on screen, and the user enters a price and a description. Submitting
 * requires a logged-in user, a connection and both fields; submitOffer then fills an
 * OfferRequestBean, checks it with its filter and runs an OfferRequest tagged with
 * REQUEST_CODE_OFFER. On that reply onFinish opens OilofferSucessActivity with the same need and
 * the entered texts and closes this screen. Page views go to MobclickAgent in onResume and
 * onPause.
 */
package com.melvero.oilonlineconsumer.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.bean.NeedBean;
import com.melvero.oilonlineconsumer.main.protocol.OfferRequest;
import com.melvero.oilonlineconsumer.main.protocol.OfferRequestBean;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.stringandfilter.WzPrice;

/**
 * 油品报价
 */
public class OilofferActivity extends BaseActivity implements View.OnClickListener{

	private final int REQUEST_CODE_OFFER = 192;
	private ImageView mHeaderImg;
	private TextView mLevelTxt,mNumTxt,mAddrTxt;
	private Button mSubmitBtn;
	private EditText mInputPriceEt,mInputDesEt;
	/**
	 * strPrice and strDes are captured at click time and reused by onFinish to pass the submitted
	 * texts to the success screen.
	 */
	private String strNeedid,strPrice,strDes;
	private NeedBean need;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_oiloffer_act, parent,false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name must go to onPageStart and onPageEnd so the analytics can pair the
		// two calls.
		MobclickAgent.onPageStart("油品报价");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("油品报价");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void initView() {
		need = (NeedBean) getIntent().getSerializableExtra("bean");
		// Without a bean extra the method returns before the title and fields are set up.
		if(need==null)return;
		strNeedid = need.getNeedid();
		m_TitleTxt.setText(getResources().getString(R.string.oiloffer_title));
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		mHeaderImg = getViewById(R.id.iv_mainmgr_oiloffer_icon);
		mLevelTxt = getViewById(R.id.tv_mainmgr_offer_level);
		mNumTxt = getViewById(R.id.tv_mainmgr_offer_num);
		mAddrTxt = getViewById(R.id.tv_mainmgr_offer_addr);
		mSubmitBtn = getViewById(R.id.btn_mainmgr_offer_submit);
		mInputPriceEt = getViewById(R.id.et_mainmgr_offer_price);
		mInputDesEt = getViewById(R.id.et_mainmgr_offer_des);

		if(!TextUtils.isEmpty(need.getGood()))mLevelTxt.setText(need.getGood());
		if(!TextUtils.isEmpty(need.getNum()))
		{
			// Quantity is divided by 1000 and printed with no decimals plus the ton unit: "25600"
			// gives 25.6, shown as "26吨"; a non-numeric value throws NumberFormatException.
			double d = Double.parseDouble(need.getNum())/1000;
			mNumTxt.setText(String.format("%.0f", d)+"吨");
		}
		if(!TextUtils.isEmpty(need.getSource()))mAddrTxt.setText(need.getSource());
	}

	@Override
	protected void setOnClickListener() {
		mSubmitBtn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View view) {
		// Field texts are read before the switch, on every click.
		strPrice = mInputPriceEt.getText().toString().trim();
		strDes = mInputDesEt.getText().toString().trim();
		switch (view.getId()) {
		case R.id.btn_mainmgr_offer_submit:
			// The login check comes first, so a logged-out user is sent to login even when
			// offline, and nothing else happens on that click.
			if (!MainUiMgr.getInstance().get_UserMgr_isLogin()) {
				MainUiMgr.getInstance().toLoginActivity(this, 0);
				break;
			}
			if(NetConnection.checkConnection(this))
			{
				// Each failed check shows its own message and breaks out of the switch, so
				// submitOffer runs only with both texts filled; price is checked before
				// description.
				if(TextUtils.isEmpty(strPrice)){
					ToastUtils.showToast(this, "报价金额不能为空！", Toast.LENGTH_LONG);
					break;
				}
				if(TextUtils.isEmpty(strDes)){
					ToastUtils.showToast(this, "报价描述不能为空！", Toast.LENGTH_LONG);
					break;
				}
				
				submitOffer();
			}
			break;
		default:
			break;
		}
	}
	
	private void submitOffer() {
		OfferRequestBean offer = new OfferRequestBean();
		offer.marketid = MainUiMgr.getInstance().getMarketId();
		offer.userid = MainUiMgr.getInstance().getUserid();
		// Only this request field gets the WzPrice.getFen conversion; strPrice keeps the typed
		// text, which is what the success screen shows.
		offer.price = String.valueOf(WzPrice.getFen(strPrice));
		offer.description = strDes;
		offer.needid = strNeedid;
		
		HttpRequestBaseFilter tRbf = offer.fillter();
		// The request is sent only when the filter sets bFilterFlag; otherwise nothing is shown.
		if(tRbf.bFilterFlag)
		{
			OfferRequest findcar = new OfferRequest(this, PublicMgr.getInstance().getNetQueue(), this, 
					offer, "findcar", REQUEST_CODE_OFFER);
			findcar.run();
		}
	}
	
	@Override
	public void onFinish(String threadName, int flag, Object respond) {
		super.onFinish(threadName, flag, respond);
		switch (flag) {
		case REQUEST_CODE_OFFER:
			// The extras use the keys "bean", "price" and "content" that OilofferSucessActivity
			// reads; finishing afterwards removes the form from the back stack.
			Intent intent = new Intent(this,OilofferSucessActivity.class);
			intent.putExtra("bean", need);
			intent.putExtra("price", strPrice);
			intent.putExtra("content", strDes);
			startActivity(intent);
			OilofferActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String threadName, int flag, int nRCode,
			String strMsg) {
		super.onRequestErr(threadName, flag, nRCode, strMsg);
		ToastUtils.showToast(OilofferActivity.this, strMsg, Toast.LENGTH_LONG);
		return false;
	}

}
