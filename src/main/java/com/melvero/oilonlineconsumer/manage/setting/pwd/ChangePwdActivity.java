/*
 * Lets a signed-in user change their login password through two requests sent on the shared
 * network queue. A get-code click requests a verification code for the stored user name and starts
 * a countdown on that button. A change click validates the form and then sends the MD5 hash of the
 * new password. Both replies arrive in onFinish, told apart by request code. The code from the
 * first reply is kept in mGetCodeStr, and the change click compares the typed code against it, so
 * fetching a code must come first.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.CreateMD5;
import com.valvitec.wzframe.utils.CountDownTimerUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.ChangPwdRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.ChangPwdRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.GetCodeR;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.GetCodeRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.GetCodeRequestBean;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.valvitec.wzframe.utils.ToastUtils;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPwdEt;                      //密码
    private TextView mAgainPwdEt;                      //密码
    private TextView mCodeEt;                      //验证码
    private Button mChangePwdBtn;
    private Button mGetCodeBtn;
    /**
     * Created once in initView and bound to the get-code button; started on each get-code click
     * that has a user name, and cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    private String pwdStr;
    /**
     * Set only from a get-code reply and null until one arrives, so a change attempt before that
     * always fails the code check.
     */
    private String mGetCodeStr;
    private String strPhone;

    /**
     * These values route replies in onFinish; each must be the code passed to the matching request
     * constructor.
     */
    private final int REQUEST_GET_CODE = 102;
    private final int REQUEST_CHANGE_PWD = 103;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_change_pwd, container, false);
    }

    @Override
    protected void initView() {
        // Setting the status bar colour needs API 21 or later, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("修改密码");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        mPwdEt = getViewById(R.id.et_login_pwd);
        mAgainPwdEt = getViewById(R.id.et_again_login_pwd);
        mCodeEt = getViewById(R.id.et_yan_code);
        mGetCodeBtn = getViewById(R.id.btn_get_code);
        mChangePwdBtn = getViewById(R.id.btn_change_pwd);
        mCountDownTimerUtils = new CountDownTimerUtils(mGetCodeBtn, 60000, 1000);
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        mGetCodeBtn.setOnClickListener(this);
        mChangePwdBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_pwd:  //修改密码
                // Trimming happens before the checks, so "  12345 " becomes "12345" and is then
                // rejected as five characters.
                pwdStr = mPwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(pwdStr)) {
                    ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                if (pwdStr.length() < 6) {
                    ToastUtils.showToast(this, "密码不能少于六位", Toast.LENGTH_SHORT);
                    return;
                }
                String codeStr = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(codeStr)) {
                    ToastUtils.showToast(this, "验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                String againpwdStr = mAgainPwdEt.getText().toString().trim();
                // The confirmation is compared only after the length and code checks, so an empty
                // confirmation is reported as a mismatch, not as missing.
                if (!againpwdStr.equals(pwdStr)) {
                    ToastUtils.showToast(this, "两次密码不一致", Toast.LENGTH_SHORT);
                    return;
                }
                // The typed code is checked here against the one returned by the server, so a
                // wrong code never reaches the network.
                if (!codeStr.equals(mGetCodeStr)) {
                    ToastUtils.showToast(this, "验证码不正确", Toast.LENGTH_SHORT);
                    return;
                }
                // pwdStr is overwritten with the MD5 hash, so only the hash goes into the request.
                pwdStr = CreateMD5.getMd5(pwdStr);
                changePassword(pwdStr);
                break;
            case R.id.btn_get_code:  //获取验证码
                // With no stored user name the click does nothing: no request is sent and the
                // countdown does not start.
                strPhone = MineMgr.getInstance().getUserName();
                if (!TextUtils.isEmpty(strPhone)) {
                    getCheckCode();
                    // The countdown starts as soon as the request is sent, whatever the reply.
                    mCountDownTimerUtils.start();
                }
                break;
        }
    }

    @Override
    public void onFinish(String tag, int requestCode, Object result) {
        super.onFinish(tag, requestCode, result);
        switch (requestCode) {
            case REQUEST_GET_CODE:
                GetCodeR codeR = (GetCodeR) result;
                // An empty code in the reply leaves any earlier stored code in place.
                if (!TextUtils.isEmpty(codeR.getContent().getCode())) {
                    mGetCodeStr = codeR.getContent().getCode();
                }
                break;
            case REQUEST_CHANGE_PWD:
                ToastUtils.showToast(this, "密码修改成功", Toast.LENGTH_SHORT);
                // The screen closes only once the server confirms the change.
                finish();
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int rspType, String message) {
        super.onRequestErr(tag, requestCode, rspType, message);
        // The server's message is shown as the toast for errors from either request.
        ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
        return false;
    }

    //获取验证码
    private void getCheckCode() {
        GetCodeRequestBean bean = new GetCodeRequestBean();
        bean.mobile = strPhone;
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        // When the bean's fillter() result has bFilterFlag false, nothing is sent and no reply
        // will reach onFinish.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        GetCodeRequest request = new GetCodeRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "forget", REQUEST_GET_CODE);
        request.run();
    }

    //修改密码
    private void changePassword(String Password) {
        ChangPwdRequestBean requestBean = new ChangPwdRequestBean();
        // The password arrives here already hashed by the click handler.
        requestBean.password = Password;
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }
        ChangPwdRequest request = new ChangPwdRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "forget", REQUEST_CHANGE_PWD);
        request.run();
    }
}
