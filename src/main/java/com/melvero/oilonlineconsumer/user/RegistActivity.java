/*
 * Runs the registration screen. It collects a phone number, a password and its confirmation, a
 * verification code, and the et_usermgr_regist_please_code field, which is sent as business_user.
 * Tapping the code link starts a 60-second countdown and requests a code; the content of that
 * response is stored in checkcode. Submit checks the fields locally, including comparing the typed
 * code with checkcode, then sends a RegistRequest. A successful result opens InfoCompleteActivity
 * with the phone and password and closes this screen. The agreement checkbox state lives in
 * isClickedProtocol and is also persisted through AppSpMgr, so it survives between visits.
 */
package com.melvero.oilonlineconsumer.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.valvitec.wzframe.utils.CountDownTimerUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.user.protocol.CheckCodeR;
import com.melvero.oilonlineconsumer.user.protocol.CheckCodeRequest;
import com.melvero.oilonlineconsumer.user.protocol.CheckCodeRequestBean;
import com.melvero.oilonlineconsumer.user.protocol.RegistRequest;
import com.melvero.oilonlineconsumer.user.protocol.RegistRequestBean;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

/**
 * @Description:用户注册页面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener,
		Animation.AnimationListener {
	/**
	 * mPleasePassTxt is an input field, not a label; getRegist sends its text as business_user.
	 */
	private EditText mPhoneEt, mPassWordEt, mPleasePassTxt,mCheckCodeEt;
	private EditText mSurdPwdEt;
	private Button mRegistBtn;
	/**
	 * Flags passed with each request and matched in onFinish to tell the registration and code
	 * responses apart.
	 */
	private final int REQUEST_CODE_REGIST = 33;
	private TextView mProtocolTxt, mRegistProtocolTxt,mCodeTxt;
	/**
	 * Must be true for submit to proceed; it is restored from AppSpMgr in initView and saved again
	 * on every toggle.
	 */
	private boolean isClickedProtocol;
	private CountDownTimerUtils mCountDownTimerUtils;
	private Animation m_ShakeAnimation;
    private final int REQUEST_CODE_CHECKCODE = 55;
    /**
     * Last non-empty code returned by the server; it stays null until a code response arrives, so
     * the submit comparison fails until then.
     */
    private String checkcode;
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.usermgr_regist_act, container, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer ticks against mCodeTxt once the activity is gone.
		if (mCountDownTimerUtils != null) {
			mCountDownTimerUtils.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(this.getResources().getString(
				R.string.usermgr_login_regist));
		mPhoneEt = (EditText) getViewById(R.id.et_usermgr_regist_phone);
		mPassWordEt = (EditText) getViewById(R.id.et_usermgr_regist_pwd);
        mSurdPwdEt = (EditText) getViewById(R.id.et_usermgr_regist_again_pwd);
        mCheckCodeEt = (EditText) getViewById(R.id.et_usermgr_regist_code);
		mPleasePassTxt = (EditText) getViewById(R.id.et_usermgr_regist_please_code);
		mRegistBtn = (Button) getViewById(R.id.btn_usermgr_regist_submit);
		mProtocolTxt = (TextView) getViewById(R.id.tv_usermgr_regist_protocol);
		mRegistProtocolTxt = (TextView) getViewById(R.id.tv_usermgr_regist_protocol_half);
        mCodeTxt = (TextView) getViewById(R.id.tv_usermgr_regist_checkcode);
		m_ShakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// The listener's start and end callbacks switch the phone text between orange and grey.
		m_ShakeAnimation.setAnimationListener(this);
		// 60000 ms total with 1000 ms ticks gives 60 updates on mCodeTxt.
		mCountDownTimerUtils = new CountDownTimerUtils(mCodeTxt, 60000L, 1000L);
		// Shows the checked or unchecked icon to match the saved agreement state.
		if (AppSpMgr.getInstance().getProtocol()) {
			isClickedProtocol = true;
			setImg(mProtocolTxt, R.mipmap.usermgr_regist_checked);
		} else {
			setImg(mProtocolTxt, R.mipmap.usermgr_regist_check);
		}

	}
	/**
	 * Sets the given drawable on the left of the TextView; bounds are set from its minimum size
	 * because setCompoundDrawables does not size the drawable itself.
	 */
	private void setImg(TextView tv,int img){
		Drawable drawable = getResources().getDrawable(img);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	protected void setOnClickListener() {
		mRegistBtn.setOnClickListener(this);
		// Only the phone field is watched, so the submit button's enabled state depends on the
		// phone alone.
		mPhoneEt.addTextChangedListener(textWatcher);
		mProtocolTxt.setOnClickListener(this);
		mRegistProtocolTxt.setOnClickListener(this);
        mCodeTxt.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}
	/**
	 * Copies of the inputs taken on the last click; requestCheckCode, getRegist and onFinish read
	 * these rather than the views.
	 */
	private String strPhone = "";
	private String strCheckcode = "";
	private String strPass = "";
	private String strPleaseCode = "";
	@Override
	public void onClick(View v) {
		// Every click refreshes all four values before dispatching, so the code request always
		// uses the phone as typed at that moment.
		strPhone = mPhoneEt.getText().toString().trim();
		strPass = mPassWordEt.getText().toString().trim();
		strPleaseCode = mPleasePassTxt.getText().toString().trim();
		strCheckcode = mCheckCodeEt.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_usermgr_regist_protocol:
			if (isClickedProtocol) {
				isClickedProtocol = false;
				setImg(mProtocolTxt, R.mipmap.usermgr_regist_check);
				AppSpMgr.getInstance().saveProtocol(false);

			} else {
				isClickedProtocol = true;
				setImg(mProtocolTxt, R.mipmap.usermgr_regist_checked);
				AppSpMgr.getInstance().saveProtocol(true);
			}
			break;
        case R.id.tv_usermgr_regist_checkcode:
            // Without a network connection nothing happens; with one, the countdown starts before
            // the request is sent, whatever the response turns out to be.
            if (NetConnection.checkConnection(this)) {
				//设置倒计时
				mCountDownTimerUtils.start();
				requestCheckCode();
            }
            break;

		case R.id.btn_usermgr_regist_submit:
			if (NetConnection.checkConnection(this)) {
				// Checks run in order and the first failure shows its toast and returns; for
				// example, "1380013800" has 10 characters and stops here with the format message.
				if (strPhone.length() < 11) {
					ToastUtils.showToast(getApplicationContext(), "手机号格式不对", Toast.LENGTH_SHORT);
					return;
				}else if (TextUtils.isEmpty(strPhone)) {
					ToastUtils.showToast(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT);
					return;
				} else if (TextUtils.isEmpty(strCheckcode)) {
                    ToastUtils.showToast(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                }else if (!strCheckcode.equals(checkcode)) {
                    ToastUtils.showToast(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT);
                    return;
				}else if (TextUtils.isEmpty(strPass)) {
					ToastUtils.showToast(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT);
					return;
				} else if (!strPass.equals(mSurdPwdEt.getText().toString()
						.trim())) {
					ToastUtils.showToast(getApplicationContext(), "两次输入的密码不一致",
							Toast.LENGTH_SHORT);
					return;
				} else if (!isClickedProtocol) {
					ToastUtils.showToast(getApplicationContext(), "请先同意用户协议", Toast.LENGTH_SHORT);
					return;
				} else {
					getRegist();
				}
			}
			break;
		default:
			break;
		}
	}
    /**
     * Sends the code request for strPhone only if the bean's filter allows it; the response comes
     * back through onFinish with REQUEST_CODE_CHECKCODE.
     */
    private void requestCheckCode() {
        CheckCodeRequestBean check = new CheckCodeRequestBean();
        check.mobile = strPhone;
        HttpRequestBaseFilter tRbf = check.fillter();
        if (tRbf.bFilterFlag) {
            CheckCodeRequest checkRequest = new CheckCodeRequest(PublicMgr.getInstance()
                    .getNetQueue(), this, check, "check", REQUEST_CODE_CHECKCODE);
            checkRequest.run();
        }
    }
	/**
	 * Builds the registration bean from the cached strings and queues it; success returns through
	 * onFinish with REQUEST_CODE_REGIST and failures through onRequestErr.
	 */
	private void getRegist() {
		RegistRequestBean requestBean = new RegistRequestBean();
		requestBean.mobile = strPhone;
		requestBean.password = strPass;
		requestBean.business_user = strPleaseCode;
		HttpRequestBaseFilter tRbf = requestBean.fillter();
		if (tRbf.bFilterFlag) {
			RegistRequest registRequest = new RegistRequest(this,
					PublicMgr.getInstance().getNetQueue(), this, requestBean,
					"login", REQUEST_CODE_REGIST);
			registRequest.run();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mPhoneEt.setTextColor(Color.rgb(122, 127, 129));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		mPhoneEt.setTextColor(Color.rgb(250, 112, 44));
	}
	/**
	 * The base handling runs first, then the flag chooses which response this is.
	 */
	@Override
	public void onFinish(String threadName, int flag, Object respond) {
		super.onFinish(threadName, flag, respond);
		switch (flag) {
		case REQUEST_CODE_REGIST:
			Intent intent = new Intent(this,InfoCompleteActivity.class);
			intent.putExtra("phone", strPhone);
			intent.putExtra("pwd", strPass);
			startActivity(intent);
			// finish removes the registration screen from the back stack once the next screen
			// starts.
			finish();
			break;
        case REQUEST_CODE_CHECKCODE:
            CheckCodeR codeR = (CheckCodeR) respond;
            // An empty content keeps any previously received code.
            if(!TextUtils.isEmpty(codeR.getContent())){
                checkcode = codeR.getContent();
            }
            break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String threadName, int flag, int nRCode,
			String strMsg) {
		super.onRequestErr(threadName, flag, nRCode, strMsg);
		// Shows the error message and returns false.
		ToastUtils.showToast(this, strMsg, Toast.LENGTH_SHORT);
		return false;
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A blank (or all-space) phone disables the submit button and greys it out; any text
			// re-enables it with the blue style.
			if (mPhoneEt.getText().toString().trim().equals("")) {
				mRegistBtn.setEnabled(false);
				mRegistBtn.setTextColor(getResources().getColor(R.color.login_cue));
				mRegistBtn
						.setBackgroundResource(R.mipmap.usermgr_login_normal);
			} else {
				mRegistBtn.setEnabled(true);
				mRegistBtn.setTextColor(getResources().getColor(R.color.baise));
				mRegistBtn
						.setBackgroundResource(R.drawable.public_button_shape_blue);
			}
		}
	};


}
