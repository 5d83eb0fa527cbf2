/*
 * Shows an oil product handed over in the launching Intent, takes a tonnage and a pickup date from
 * the user, and submits them as an order. initView reads the extras and fills the labels. The
 * submit listener checks the amount, the date, the network and a 60-second gap since the last
 * successful order, then calls requestOrder, which builds the bean and runs EntrustRequest. The
 * answer comes back through onFinish or onRequestErr with the same action code. A successful order
 * stores its time in AppSpMgr, opens ApplySuccessActivity with the order id and closes this
 * screen.
 */
package com.melvero.oilonlineconsumer.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.protocol.EntrustR;
import com.melvero.oilonlineconsumer.main.protocol.EntrustRequest;
import com.melvero.oilonlineconsumer.main.protocol.EntrustRequestBean;
import com.melvero.oilonlineconsumer.mine.collection.ApplySuccessActivity;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的业务购油信息展示及提交
 */
public class OilInfoSubmitActivity extends BaseActivity {
	/**
	 * Request code handed to PermissionsMgr.startPermissionsActivity when CALL_PHONE still has to
	 * be granted.
	 */
	public final static int PERMISSIONS_REQUEST_CODE=12;
	/**下单请求码*/
	private static final int REQUEST_CODE_ENTRUST=278;
	/**公司id*/
	private String companyId="";
	/**产品id*/
	private String productId="";
	/**购油吨数*/
	private String oilNum="";
	/**预计购油时间*/
	private String apTime="";
	/**油公司*/
	private String oilCompanyStr="";
	/**产品类型*/
	private String oilTypeStr="";
	/**油所地址*/
	private String oilPlaceStr="";
	/**价格*/
	private String oilPriceStr="";


	/**油公司名*/
	private TextView oilCompany;
	/**油品种类*/
	private TextView oilType;
	/**提货地点*/
	private TextView oilPlace;
	/**单价*/
	private TextView oilPrice;
	/**吨数*/
	private EditText oilNumber;
	/**购油时间*/
	private TextView oilBuyTime;
	/**提交订单*/
	private Button oilBuyBtn;
	/**打电话*/
	private LinearLayout callLayout;


	/**
	 * Returns the inflated layout without attaching it to m_Content, so attaching it is left to
	 * the caller.
	 */
	protected View setContentView(LayoutInflater inflater, ViewGroup m_Content, Bundle bundle) {
		return inflater.inflate(R.layout.activity_oil_info_submit, m_Content, false);
	}

	/**
	 * Nothing is loaded here; all setup happens in initView and in the listeners.
	 */
	protected void processLogic() {
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("确认下单");
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		// A missing extra yields null rather than "", and companyId and productId are passed
		// unchanged into the order bean in requestOrder.
		companyId=getIntent().getStringExtra("company_id");
		productId=getIntent().getStringExtra("product_id");
		oilCompanyStr=getIntent().getStringExtra("oilSource");
		oilTypeStr=getIntent().getStringExtra("productName");
		oilPlaceStr=getIntent().getStringExtra("oilAddress");
		oilPriceStr=getIntent().getStringExtra("OilPrice");
		//初始化控件
		oilBuyBtn=getViewById(R.id.btn_mainmgr_oil_info_sub);
		oilCompany=getViewById(R.id.tv_oil_company);
		oilType=getViewById(R.id.tv_oil_type);
		oilPlace=getViewById(R.id.tv_oil_place);
		oilPrice=getViewById(R.id.tv_oil_price);
		oilNumber=getViewById(R.id.tv_oil_number);
		oilBuyTime=getViewById(R.id.tv_buy_oil_time);
		callLayout=getViewById(R.id.ll_call_tel);

		// 赋值
		if(!TextUtils.isEmpty(oilCompanyStr)){
			// Reached only for a non-empty extra, so an empty value keeps the layout's own text;
			// the next three labels follow the same rule.
			oilCompany.setText(oilCompanyStr);
		}
		if(!TextUtils.isEmpty(oilTypeStr)){
			oilType.setText(oilTypeStr);
		}
		if(!TextUtils.isEmpty(oilPlaceStr)){
			oilPlace.setText(oilPlaceStr);
		}
		if(!TextUtils.isEmpty(oilPriceStr)){
			oilPrice.setText(oilPriceStr);
		}
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		oilBuyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提交下单
				oilNum=oilNumber.getText().toString().trim();
				// The date is read back from the label's text, because this label is handed to
				// PickerViewUtils in its own click listener.
				apTime=oilBuyTime.getText().toString().trim();
				//判断吨数和时间是否为空
				if(TextUtils.isEmpty(oilNum)||TextUtils.isEmpty(apTime)){
					ToastUtils.showToast(OilInfoSubmitActivity.this, "请输入完整信息", Toast.LENGTH_SHORT);
					return ;
				}
				// The amount is compared as a number, so "0.0" or "00" is rejected as zero, and
				// text that is not a number is rejected here.
				try{
					if(Double.parseDouble(oilNum)==0){
						ToastUtils.showToast(OilInfoSubmitActivity.this, "吨数不能为零", Toast.LENGTH_SHORT);
						return;
					}
				}catch(NumberFormatException e){
					ToastUtils.showToast(OilInfoSubmitActivity.this, "请输入完整信息", Toast.LENGTH_SHORT);
					return;
				}
				//判断日期是否合法
				Date date=new Date();
				// Today is formatted to day precision, so the comparison ignores the time of day.
				// A picked date equal to today gives a difference of 0 and passes, and an earlier
				// date gives a negative value and is rejected.
				SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
				String today=format.format(date);
				long timeByDate = DateTimeUtil.getChangeTime(apTime)-DateTimeUtil.getChangeTime(today);
				if(timeByDate<0){
					ToastUtils.showToast(OilInfoSubmitActivity.this, "请正确选择时间", Toast.LENGTH_SHORT);
					return;
				}

				// Tons entered become the sent amount times 1000 as a double string, e.g. "2.5"
				// becomes "2500.0". Non-numeric text was already rejected above.
				double theNum=Double.parseDouble(oilNum);
				// The field is overwritten with the scaled value. This does not compound across
				// clicks, because each click reads the raw text from the EditText again.
				oilNum=String.valueOf(theNum*1000);
				// Returns with no toast of its own when offline.
				if(NetConnection.checkConnection(getApplicationContext())==false){
					return;
				}
				long currTime=System.currentTimeMillis();
				long time = AppSpMgr.getInstance().getTime();
				// Elapsed time since the last successful submission saved in onFinish. For
				// example, a save 30 s ago gives 30000 ms, which is under 60000, so the order is
				// refused.
				long theTime=currTime-time;
				if(theTime<60*1000){
					ToastUtils.showToast(OilInfoSubmitActivity.this, "订单已提交，请勿频繁下单", Toast.LENGTH_LONG);
					return;
				}
				requestOrder();
			}
		});
		//提货时间
		oilBuyTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			InputMethodUtil.closeInputMethod(OilInfoSubmitActivity.this,oilNumber);
			String time =oilBuyTime.getText().toString().trim();
			// The picker receives the label's current text as its starting value and the label
			// itself as its target.
			PickerViewUtils pickerViewUtils=new PickerViewUtils(OilInfoSubmitActivity.this,oilBuyTime,time);
			pickerViewUtils.PickerYear();
			}
		});
		//打电话
		callLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callDialog();
			}
		});

	}
	/**下单*/
	private void requestOrder() {
		// 提交订单
		EntrustRequestBean entrustRequestBean=new EntrustRequestBean();
		// Session ids come from MainUiMgr and the rest from this screen's fields. If fillter()
		// clears bFilterFlag, no request is sent.
		entrustRequestBean.marketid=MainUiMgr.getInstance().getMarketId();
		entrustRequestBean.userid=MainUiMgr.getInstance().getUserid();
		entrustRequestBean.companyid=companyId;
		entrustRequestBean.productid=productId;
		entrustRequestBean.num=oilNum;
		entrustRequestBean.aptime=apTime;
		if(!entrustRequestBean.fillter().bFilterFlag){
			return;
		}
		// REQUEST_CODE_ENTRUST is the action value later matched in onFinish.
		new EntrustRequest(PublicMgr.getInstance().getNetQueue(), this, entrustRequestBean,
				"entrust", REQUEST_CODE_ENTRUST).run();
	}
	/**
	 * Only the order action is handled; other actions go just to the base class.
	 */
	public void onFinish(String url,int action,Object entity){
		super.onFinish(url, action, entity);
		if(action==REQUEST_CODE_ENTRUST){
			// 提交成功
			EntrustR entrustR=(EntrustR) entity;
			// Saved only on success, which starts the 60-second block checked in the submit
			// listener.
			AppSpMgr.getInstance().saveTime(System.currentTimeMillis());
			Intent intent=new Intent(OilInfoSubmitActivity.this, ApplySuccessActivity.class);
			// 传递订单编号
			intent.putExtra("order_id",entrustR.getContent().getOrderid());
			startActivity(intent);
			finish();
		}
	}

	/**打电话弹框*/
	private void callDialog(){
		// The first listener dismisses the dialog and goes on to the call; the second only
		// dismisses it.
		final CancelDialog mDialog=new CancelDialog(OilInfoSubmitActivity.this, getResources().getString(R.string.order_list_dialog),1);
		mDialog.show(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				gotoCallPhoneDialog();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	private void gotoCallPhoneDialog() {
		if(!FileTools.isCanUseSim(OilInfoSubmitActivity.this)){
			ToastUtils.showToast(getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
			return;
		}
		String[] permiss=new String[] { Manifest.permission.CALL_PHONE };
		// A true result opens the permission screen instead of dialling; a false result builds the
		// ACTION_CALL intent right away.
		boolean gotoPersimison=PermissionsMgr.checkCallPermissions(OilInfoSubmitActivity.this,permiss );
		if(gotoPersimison){
			PermissionsMgr.startPermissionsActivity(OilInfoSubmitActivity.this,PERMISSIONS_REQUEST_CODE,0,permiss);
		}else{
			String phoneNum = "10000000000";
			Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
			// The grant is checked again just before the call, and the method returns silently if
			// CALL_PHONE is not granted.
			if (ActivityCompat.checkSelfPermission(OilInfoSubmitActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			startActivity(intent);
		}
	}

	@Override
	public boolean onRequestErr(String url, int action, int errorNo,
			String errorMsg) {
		super.onRequestErr(url, action, errorNo, errorMsg);
		// A service error sends the user to the login screen; any other error shows errorMsg. Both
		// paths return false.
		if (errorNo==HttpRcode.HTTP_RCODE_SERVICEERR) {
			//退出,重新进入登录界面
			MainUiMgr.getInstance().toLoginActivity(OilInfoSubmitActivity.this, 0);
		}else{
			ToastUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT);
		}
		return false;
	}
}
