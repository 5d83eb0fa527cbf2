/*
 * Order form for requesting a vehicle: the user picks a pickup date from a wheel dialog and enters
 * two route addresses and a phone number. On submit the fields are validated one at a time, then
 * requestFindCar fills a FindCarRequestBean, checks it with its filter and runs a FindCarRequest
 * tagged with REQUEST_CODE_FINDCAR. onFinish answers that code with a success toast and closes the
 * screen, while onRequestErr shows the server's message.
 */
package com.melvero.oilonlineconsumer.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.DateChooseWheelViewDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.protocol.FindCarRequest;
import com.melvero.oilonlineconsumer.main.protocol.FindCarRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.DateTimeUtil;

/**
 * 找车
 */
public class FindCarActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * onFinish switches on this value to recognise the reply to requestFindCar.
	 */
	private final int REQUEST_CODE_FINDCAR = 333;
	/**
	 * aptime stays null until the date dialog returns, and the submit check treats null as empty.
	 */
	private String aptime,initStartDateTime = DateTimeUtil.getDateToStringThree(System.currentTimeMillis());
	private String tiOil,xieOil,tel;
	private RelativeLayout mTimeLayout;
	private TextView mTimeTxt;
	private EditText mTiOilAddrEt;
	private EditText mXieOilAddrEt;
	private EditText mTelEt;
	private Button mSubmitBtn;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_findcar_act, parent,false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.mainmgr_findcar_title));
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		mTimeLayout = getViewById(R.id.rl_mainmgr_findcar_time_cue);
		mTimeTxt = getViewById(R.id.tv_mainmgr_findcar_time_cue);
		mTiOilAddrEt = getViewById(R.id.et_mainmgr_findcar_line_one);
		mXieOilAddrEt = getViewById(R.id.et_mainmgr_findcar_line_two);
		mTelEt = getViewById(R.id.et_mainmgr_findcar_tel);
		mSubmitBtn = getViewById(R.id.btn_mainmgr_findcar_submit);
	}

	@Override
	protected void setOnClickListener() {
		mSubmitBtn.setOnClickListener(this);
		mTimeLayout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View view) {
		// All three fields are read on every click, so a submit validates exactly what is on
		// screen at that moment.
		tiOil = mTiOilAddrEt.getText().toString().trim();
		xieOil = mXieOilAddrEt.getText().toString().trim();
		tel = mTelEt.getText().toString().trim();
		switch (view.getId()) {
		case R.id.rl_mainmgr_findcar_time_cue:
			DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(
					this, new DateChooseWheelViewDialog.DateChooseInterface() {
						@Override
						public void getDateTime(String time,
								boolean longTimeChecked) {
							// The picked string is kept both for submission and for display;
							// longTimeChecked is not used here.
							aptime = time;
							mTimeTxt.setText(aptime);
						}
					});
			endDateChooseDialog.setTimePickerGone(true);
			endDateChooseDialog.setDateDialogTitle("提油时间");
			endDateChooseDialog.showDateChooseDialog();
			break;

		case R.id.btn_mainmgr_findcar_submit:
			// When checkConnection returns false this method shows nothing and sends nothing.
			if(NetConnection.checkConnection(this))
			{
				// Checks run in the order route, time, phone, and only the first failure is
				// reported; with both addresses filled but no time or phone, only the time message
				// appears.
				if(!TextUtils.isEmpty(tiOil)&&!TextUtils.isEmpty(xieOil))
				{
					if(TextUtils.isEmpty(aptime))
					{
						ToastUtils.showToast(this, "提油时间不能为空", Toast.LENGTH_LONG);
					}else if(TextUtils.isEmpty(tel)){
						ToastUtils.showToast(this, "联系电话不能为空", Toast.LENGTH_LONG);
					}else{
						requestFindCar();
					}
				}else{
					ToastUtils.showToast(this, "行车路线不能为空", Toast.LENGTH_LONG);
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void requestFindCar(){
		FindCarRequestBean findcarRequest = new FindCarRequestBean();
		findcarRequest.aptime = aptime;
		findcarRequest.apaddress = tiOil;
		findcarRequest.unaddress = xieOil;
		findcarRequest.telephone = tel;
		// The request is sent only when the bean's filter sets bFilterFlag; otherwise this method
		// returns without a message.
		HttpRequestBaseFilter tRbf = findcarRequest.fillter();
		if(tRbf.bFilterFlag)
		{
			// REQUEST_CODE_FINDCAR is passed as the flag that onFinish matches.
			FindCarRequest findcar = new FindCarRequest(this, PublicMgr.getInstance().getNetQueue(), this, findcarRequest, "findcar", REQUEST_CODE_FINDCAR);
			findcar.run();
		}
	}
	
	@Override
	public void onFinish(String threadName, int flag, Object respond) {
		// The base handling runs first; flags other than REQUEST_CODE_FINDCAR are ignored here.
		super.onFinish(threadName, flag, respond);
		switch (flag) {
		case REQUEST_CODE_FINDCAR:
			ToastUtils.showToast(FindCarActivity.this,"提交成功",Toast.LENGTH_LONG);
			// Closing here ends the screen once the server has accepted the order.
			FindCarActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String threadName, int flag, int nRCode,
			String strMsg) {
		super.onRequestErr(threadName, flag, nRCode, strMsg);
		// Every error, whatever its code, is shown as the raw server message.
		ToastUtils.showToast(FindCarActivity.this, strMsg, Toast.LENGTH_LONG);
		return false;
	}

}
