/*
 * Phone and SMS-code login screen. The code button checks the phone field, starts a 60-second
 * countdown and requests a code; the code in the reply is kept in strCheck. The login button
 * checks the phone, compares the typed code with strCheck locally, requires the agreement
 * checkbox, and then sends the login request. On success the user is stored through UserMgr and
 * the phone is added as a push tag. The screen then finishes, or, when launched with reCord 8,
 * runs a user check whose success opens OilStationLoginActivity. Replies arrive in onFinish or
 * onRequestErr, keyed by the request-code fields as thread flags.
 */
package com.melvero.oilonlineconsumer.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.CountDownTimerUtils;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.OsbIntroduceActivity;
import com.melvero.oilonlineconsumer.main.start.UserInstructionsActivity;
import com.melvero.oilonlineconsumer.manage.OilStationMgr;
import com.melvero.oilonlineconsumer.manage.login.OilStationLoginActivity;
import com.melvero.oilonlineconsumer.manage.login.protocol.CheckUserRequest;
import com.melvero.oilonlineconsumer.manage.login.protocol.CheckUserRequestBean;
import com.melvero.oilonlineconsumer.user.bean.UserBean;
import com.melvero.oilonlineconsumer.user.protocol.ForgetpwdCheckCodeR;
import com.melvero.oilonlineconsumer.user.protocol.ForgetpwdCheckCodeRequest;
import com.melvero.oilonlineconsumer.user.protocol.ForgetpwdCheckCodeRequestBean;
import com.melvero.oilonlineconsumer.user.protocol.LoginR;
import com.melvero.oilonlineconsumer.user.protocol.LoginRequest;
import com.melvero.oilonlineconsumer.user.protocol.LoginRequestBean;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpConstant;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener,Animation.AnimationListener{

    private Button mLoginBtn; //登录
    private Button mCheckCodeBtn; //获取验证码
    private EditText mPhoneEt; //输入手机号
    private EditText mCheckCodeEt; //输入手机验证码
    private ImageView mClearImg; //清除

    private CheckBox cb;
    private TextView tvYs;
    private TextView tvYhxy;

    /**
     * Request codes double as thread flags, and onFinish switches on them to tell the replies
     * apart.
     */
    private final int REQUEST_CODE_FORGET_CHECK_CODE = 888;
    private final int REQUEST_CODE_LOGIN = 22;
    private final int CHECK_USER_CODE = 531;
     /**
      * Refreshed from the phone box on every click; the login success handler uses whatever it
      * held at the last click.
      */
     private String strPhone="";
    /**
     * Holds the code from the check-code reply. It stays empty until that reply arrives, and the
     * empty-input check on the typed code makes any comparison before then fail.
     */
    private String strCheck="";
    private String check;
/**
 * Bound to the check-code button with a 60000 ms total and a 1000 ms interval; started in onClick
 * and cancelled in onPause.
 */
private CountDownTimerUtils mCountDownTimerUtils;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usermgr_login_act, container, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
        if(mCountDownTimerUtils!=null) {
            mCountDownTimerUtils.cancel();
        }
    }

    /**
     * Read from the launching intent with a default of 0. The value 8 makes a successful login go
     * on to a user check instead of finishing.
     */
    private int reCord ;
    @Override
    protected void initView() {
        reCord = getIntent().getIntExtra("reCord",0);
        m_TitleTxt.setText(getResources().getString(R.string.usermgr_login_submit));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mPhoneEt = getViewById(R.id.et_usermgr_login_phone);
        mCheckCodeEt = getViewById(R.id.et_usermgr_login_code);
        mCheckCodeBtn = getViewById(R.id.btn_usermgr_login_checkcode);
        mLoginBtn = getViewById(R.id.btn_usermgr_login_next);
        mClearImg = getViewById(R.id.iv_usermgr_login_clear);
        cb = getViewById(R.id.cb);
        tvYs = getViewById(R.id.tv_ys);
        tvYhxy = getViewById(R.id.tv_yhxy);
        mCountDownTimerUtils = new CountDownTimerUtils(mCheckCodeBtn, 60000, 1000);

     }

    @Override
    protected void setOnClickListener() {
        mLoginBtn.setOnClickListener(this);
        mCheckCodeBtn.setOnClickListener(this);
        mPhoneEt.addTextChangedListener(textWatcher);
        mClearImg.setOnClickListener(this);
        tvYs.setOnClickListener(this);
        tvYhxy.setOnClickListener(this);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb.setChecked(isChecked);
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the switch, so every click refreshes strPhone and check,
        // including clear and link clicks.
        strPhone = mPhoneEt.getText().toString().trim();
        check=mCheckCodeEt.getText().toString().trim();
        switch (v.getId()){
            case R.id.btn_usermgr_login_checkcode:
                if (!NetConnection.checkConnection(this)) {
                    return;
                }
                if(TextUtils.isEmpty(strPhone)){
                    ToastUtils.showToast(this, "手机号不能为空", Toast.LENGTH_LONG);
                    return;
                }else {
                    // Only a length under 11 is rejected: "1380013" (7 characters) fails, while
                    // any text of 11 or more characters passes.
                    if (strPhone.length() < 11){
                        ToastUtils.showToast(this, "手机号不正确", Toast.LENGTH_LONG);
                        return;
                    }
                }
                // The countdown starts before the request is built, so it runs even if
                // getCheckCode returns early or the request fails.
                mCountDownTimerUtils.start();
                getCheckCode();
                break;
            case R.id.btn_usermgr_login_next:
                if (!NetConnection.checkConnection(this)) {
                    return;
                }
                if(TextUtils.isEmpty(strPhone)){
                    ToastUtils.showToast(this, "手机号不能为空", Toast.LENGTH_LONG);
                    return;
                }else {
                    if (strPhone.length() < 11){
                        ToastUtils.showToast(this, "手机号不正确", Toast.LENGTH_LONG);
                        return;
                    }
                }
                if(TextUtils.isEmpty(check)){
                    ToastUtils.showToast(this, "验证码不能为空", Toast.LENGTH_LONG);
                    return;
                }
                // The typed code must equal the one from the check-code reply; a request for a new
                // code replaces that value only when the reply has a non-empty code.
                if(!check.equals(strCheck)){
                    ToastUtils.showToast(this, "验证码不正确", Toast.LENGTH_LONG);
                    return;
                }
                if(!cb.isChecked()){
                    ToastUtils.showToast(this, "请阅读并同意，隐私政策和用户协议", Toast.LENGTH_LONG);
                    return;
                }
                getLogin(strPhone);
                break;
            case R.id.iv_usermgr_login_clear:
                mPhoneEt.setText("");
                break;
            case R.id.tv_ys:
                // Flag "1" and the address go to UserInstructionsActivity as the "web_flag" and
                // "url" extras; the agreement link below uses flag "2".
                setWebView("https://www.oilapp.example/privacy.html","1");
                break;
            case R.id.tv_yhxy:
                setWebView("https://www.oilapp.example/agreement.html","2");
                break;
            default:
                break;

        }

    }

    private void setWebView(String url,String flag){
        Intent intent = new Intent();
        intent.setClass(context, UserInstructionsActivity.class);
        intent.putExtra("web_flag", flag);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
     * example "13800138000" matches, while "12800138000" and "1380013800" do not.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        String expression = "^1[34578]\\d{9}$";        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /*========================================手机输入框监听========================================*/

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Empty or all-space input hides the clear icon and greys out and disables the login
            // button; any other text shows the icon and enables the button.
            if (mPhoneEt.getText().toString().trim().equals("")){
                mClearImg.setVisibility(View.GONE);
                mLoginBtn.setEnabled(false);
                mLoginBtn.setTextColor(getResources().getColor(R.color.login_cue));
                mLoginBtn.setBackgroundResource(R.mipmap.usermgr_login_normal);
            }else{
                mClearImg.setVisibility(View.VISIBLE);
                mLoginBtn.setEnabled(true);
                mLoginBtn.setTextColor(getResources().getColor(R.color.bai_se));
                mLoginBtn.setBackgroundResource(R.drawable.public_button_shape_blue);
            }
        }
    };

    /*=========================================接口实现============================================*/

    //获取验证码
    private void getCheckCode() {
        // Sends the phone through the forget-password check-code request; the reply reaches
        // onFinish under REQUEST_CODE_FORGET_CHECK_CODE.
        ForgetpwdCheckCodeRequestBean bean = new ForgetpwdCheckCodeRequestBean();
        bean.mobile = strPhone;
        HttpRequestBaseFilter filter = bean.fillter();
        // A false filter flag stops the request without any message, although the countdown has
        // already started.
        if (!filter.bFilterFlag) {
            return;
        }
        new ForgetpwdCheckCodeRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "forget", REQUEST_CODE_FORGET_CHECK_CODE).run();
    }

    /*=========================================接口、检验实现============================================*/

    //登录接口
    private void getLogin(String strPhone) {
        LoginRequestBean bean = new LoginRequestBean();
        bean.mobile = strPhone;
        bean.code = check;
        // business_user is sent empty; the reply reaches onFinish under REQUEST_CODE_LOGIN.
        bean.business_user = "";
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        new LoginRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "login", REQUEST_CODE_LOGIN).run();
    }

    private void CheckUserRequest(int request_code){
        CheckUserRequestBean bean = new CheckUserRequestBean();
        // The mobile sent is the user name held by OilStationMgr, not the phone just typed.
        bean.mobile = OilStationMgr.getInstance().getUserName();
        // The request code passed in picks the onFinish case that handles the reply, here
        // CHECK_USER_CODE.
        CheckUserRequest req = new CheckUserRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "manage_login", request_code);
        req.run();
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Orange phone text marks a running animation; onAnimationEnd sets it back to grey.
        mPhoneEt.setTextColor(Color.rgb(250, 112, 44));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mPhoneEt.setTextColor(Color.rgb(122, 127, 129));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onFinish(String threadName, int threadFlag, Object obj) {
        // Base handling runs first; each case below only adds this screen's own steps.
        super.onFinish(threadName, threadFlag, obj);
        switch (threadFlag) {
            case REQUEST_CODE_LOGIN:
                ToastUtils.showToast(this,"登录成功",Toast.LENGTH_LONG);
                LoginR loginR = (LoginR) obj;
                UserBean userBean = new UserBean();
                userBean.userInfo = loginR.getContent();
                userBean.username = strPhone;
                // userpwd gets the reply's business_user value, not a typed password.
                userBean.userpwd = loginR.getContent().getBusiness_user();
                userBean.m_bIsLogin = true;
                // The stored bean is marked logged in, with the reply's content as user info and
                // the phone as the user name.
                UserMgr.getInstance().loginSucess(userBean);
                InputMethodUtil.chageInputState(getApplicationContext());
                // RESULT_OK is set before any finish, so the caller sees it on both the finish
                // path and the user-check path.
                setResult(Activity.RESULT_OK);
                // Resets the shared manage-login code to 0 after every successful login.
                HttpConstant.MANAGE_LOGIN_CODE = 0;

                Set<String> set = new HashSet<>();
                set.add(strPhone);
                // Tags this device's push registration with the phone number, using sequence 1.
                JPushInterface.addTags(this,1,set);
                // With reCord 8 the screen stays open for the user check; its success reply comes
                // back under CHECK_USER_CODE.
                if(reCord == 8){
                    CheckUserRequest(CHECK_USER_CODE);
                }else{
                    finish();
                }
                break;
            case REQUEST_CODE_FORGET_CHECK_CODE:
              final ForgetpwdCheckCodeR codeR = (ForgetpwdCheckCodeR) obj;
                // An empty code leaves strCheck unchanged, so a code received earlier can still be
                // used.
                if(!TextUtils.isEmpty(codeR.getContent().getCod())){
                    strCheck = codeR.getContent().getCod();
                }

                break;
            case CHECK_USER_CODE:
                Intent intent = new Intent();
                intent.setClass(this, OilStationLoginActivity.class);
                // Whatever result OilStationLoginActivity returns is handled in onActivityResult,
                // which closes this screen.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int threadFlag, int errcode, String errMsg) {
        // Base error handling runs first; the branches only add a toast or a redirect.
        super.onRequestErr(threadName, threadFlag, errcode, errMsg);
        if (errcode == HttpRcode.HTTP_RCODE_SERVICERUNERR){
            ToastUtils.showToast(this,"短信发送失败",Toast.LENGTH_LONG);
        }else if (errcode == 2245){
            Intent intent = new Intent();
            intent.setClass(this, OsbIntroduceActivity.class);
            intent.putExtra("login","login");
            startActivityForResult(intent, 99);
            overridePendingTransition(R.anim.activity_open_bottom, R.anim.act_open_close_alpha);
        }
        // Always returns false, whichever branch ran.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches test resultCode, not requestCode, and every branch finishes; a result code
        // of 1 is also passed back to the caller with an empty intent.
        if (resultCode == 1) {
            setResult(resultCode,new Intent());
            finish();
        } else if (resultCode == 99) {
            finish();
        }else {
            finish();
        }
    }
}
