/*
 * Screen for setting a new password. The intent's "flag" extra selects either the recover title or
 * the change title. A TextWatcher on both password fields enables the confirm button only while
 * both fields are non-blank. A click validates again and then sends an update request with the
 * intent's mobile number and the new password. On success it opens LoginActivity prefilled with
 * that number and password and closes; on a request error it shows the server message.
 */
package com.melvero.oilonlineconsumer.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.user.protocol.UpdatePwdRequest;
import com.melvero.oilonlineconsumer.user.protocol.UpdatePwdRequestBean;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

/**
 * 忘记密码
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request flag passed to UpdatePwdRequest and matched in onFinish to recognise this screen's
     * update response.
     */
    private final int REQUEST_CODE_FORGET_CHANGEPWD = 444;
    private EditText mPassEt;
    private EditText mAgainPassEt;
    private Button mSureBtn;
    private int flag; //判断是 找回密码 1  还是 修改密码 2
    private String mobile;
    /**
     * password holds the trimmed text of the first field from the last confirm click, and onFinish
     * forwards that value to LoginActivity.
     */
    private String password;
    private String pwd;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.usermgr_findpwd_act, container, false);
    }

    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        mobile = getIntent().getStringExtra("mobile");
        // Any flag other than 1 or 2, including 0 when the extra is absent, leaves the title text
        // untouched.
        if (flag == 1) {
            m_TitleTxt.setText(getResources().getString(R.string.find_pwd_title));
        } else if (flag == 2) {
            m_TitleTxt.setText(getResources().getString(R.string.update_pwd_title));
        }
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mPassEt = (EditText) getViewById(R.id.et_usermgr_findpwd_pwd);
        mAgainPassEt = (EditText) getViewById(R.id.et_usermgr_findpwd_again_pwd);
        mSureBtn = (Button) getViewById(R.id.btn_usermgr_findpwd_ok);

    }

    @Override
    protected void setOnClickListener() {
        mSureBtn.setOnClickListener(this);
        mPassEt.addTextChangedListener(textWatcher);
        mAgainPassEt.addTextChangedListener(textWatcher);
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields are trimmed, so a field of only spaces counts as empty and keeps the
            // button disabled with the normal background.
            if (mPassEt.getText().toString().trim().equals("") || mAgainPassEt.getText().toString().trim().equals("")) {
                mSureBtn.setEnabled(false);
                mSureBtn.setTextColor(getResources().getColor(R.color.login_cue));
                mSureBtn.setBackgroundResource(R.mipmap.usermgr_login_normal);
            }else {
                mSureBtn.setEnabled(true);
                mSureBtn.setTextColor(getResources().getColor(R.color.baise));
                mSureBtn.setBackgroundResource(R.drawable.public_button_shape_blue);
            }
        }
    };


    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        password = mPassEt.getText().toString().trim();
        pwd = mAgainPassEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_usermgr_findpwd_ok:
                // The watcher runs only after an edit, so before any typing the button's state
                // comes from the layout; this check covers a click in that state.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(FindPwdActivity.this, "密码不能为空", Toast.LENGTH_LONG);
                } else {
                    // The comparison happens after trimming: "abc " and "abc" match, while "abc"
                    // and "abd" show the mismatch toast.
                    if (!password.equals(pwd)) {
                        ToastUtils.showToast(FindPwdActivity.this, "两次密码不一致", Toast.LENGTH_LONG);
                    } else {
                        requestChangePwd();
                    }
                }
                break;
        }
    }

    private void requestChangePwd() {
        UpdatePwdRequestBean updateBean = new UpdatePwdRequestBean();
        updateBean.mobile = mobile;
        updateBean.password = password;

        HttpRequestBaseFilter tRbf = updateBean.fillter();

        // When the filter flag is false, no request is sent and nothing is shown.
        if (tRbf.bFilterFlag) {

            UpdatePwdRequest updateRequest = new UpdatePwdRequest(

                    PublicMgr.getInstance().getNetQueue(),

                    this, updateBean, "update", REQUEST_CODE_FORGET_CHANGEPWD);

            // This activity is passed in as the callback, so results come back to onFinish and
            // onRequestErr below.
            updateRequest.run();

        }
    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        // The base handler runs first. After it, only the update flag leads to navigation, and any
        // other flag is ignored here.
        super.onFinish(threadName, flag, respond);

        switch (flag) {

            case REQUEST_CODE_FORGET_CHANGEPWD:
                Intent intent = new Intent(FindPwdActivity.this, LoginActivity.class);
                intent.putExtra("phone", mobile);
                intent.putExtra("pwd", password);
                // Type 1 is the same value InfoCompleteActivity sends when it opens LoginActivity.
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();

                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        ToastUtils.showToast(FindPwdActivity.this, strMsg, Toast.LENGTH_LONG);
        return false;
    }
}
