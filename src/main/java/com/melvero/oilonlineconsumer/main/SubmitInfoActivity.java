/*
 * Collects free text from the user and sends it as a feedback request, together with the user and
 * market ids from UserMgr and the "module" extra from the launching Intent. The title bar's option
 * button, inherited from BaseActivity, is greyed and unclickable while the text is blank, and
 * becomes active once the text has non-space characters. The submit button builds a
 * FeedbackRequest tagged "feedback". The BaseActivity callbacks onFinish and onRequestErr receive
 * the outcome: success shows a toast and closes the screen, and errors show the server's message.
 */
package com.melvero.oilonlineconsumer.main;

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
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.mine.message.protocol.FeedbackRequest;
import com.melvero.oilonlineconsumer.mine.message.protocol.FeedbackRequestBean;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

public class SubmitInfoActivity extends BaseActivity implements View.OnClickListener {
    private Button mSubmitBtn;
    private EditText m_ContentEt;


    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface and left
     * empty.
     */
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
            // The text is trimmed before the check, so a box holding only spaces counts as empty
            // and keeps the option disabled.
            String content = m_ContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.login_cue));
                m_TitleOptionLayout.setClickable(false);
            } else {
                m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.bai_se));
                m_TitleOptionLayout.setClickable(true);
            }
        }

    };

    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup parentView, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_submit_info, parentView,
                false);
    }

    @Override
    protected void initView() {
        // m_TitleBackLayout, m_TitleTxt and the option views come from BaseActivity, which must
        // have created them before initView runs.
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleTxt.setText("信息提交");
        m_ContentEt = getViewById(R.id.et_info_content);
        mSubmitBtn = getViewById(R.id.btn_info_submit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart must equal the one given to onPageEnd in onPause, or
        // the analytics page session does not pair up.
        MobclickAgent.onPageStart("信息提交");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("信息提交");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setOnClickListener() {
        mSubmitBtn.setOnClickListener(this);
        // The watcher is attached here, after initView has found m_ContentEt. Attaching it earlier
        // would meet a null field.
        m_ContentEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void processLogic() {
        // The box is empty before any edit, so the option starts unclickable. After that, the
        // watcher switches it on each change.
        m_TitleOptionLayout.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info_submit:
                // The text is trimmed here too, so the submit check follows the same blank rule as
                // the watcher.
                String content = m_ContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(this, "请输入提交内容", Toast.LENGTH_LONG);
                } else {
                    // The request is built only when checkConnection reports a connection. Without
                    // one, this click does nothing more here.
                    if (NetConnection.checkConnection(this)) {
                        FeedbackRequestBean feedbackRequestBean = new FeedbackRequestBean();
                        feedbackRequestBean.userid = UserMgr.getInstance().getUserid();
                        feedbackRequestBean.marketid = UserMgr.getInstance().getMarkerid();
                        feedbackRequestBean.content = content;
                        // This is null when the launcher passed no "module" extra.
                        feedbackRequestBean.module = getIntent().getStringExtra("module");
                        // The request is sent only when the bean's own fillter() sets bFilterFlag.
                        if (feedbackRequestBean.fillter().bFilterFlag) {
                            // "feedback" is the function name that comes back in onFinish, and
                            // that method matches on it.
                            FeedbackRequest feedbackRequest = new FeedbackRequest(PublicMgr.getInstance().getNetQueue(), this, feedbackRequestBean, "feedback", 0);
                            feedbackRequest.run();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFinish(String strFuncName, int nWhat, Object obj) {
        super.onFinish(strFuncName, nWhat, obj);

        // Other function names that reach this callback get only the base class handling.
        if ("feedback".equals(strFuncName)) {
            ToastUtils.showToast(this, "提交成功", Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public boolean onRequestErr(String strFuncName, int nWhat, int nErrCode,
                                String errInfo) {
        super.onRequestErr(strFuncName, nWhat, nErrCode, errInfo);
        // The server's error text is shown as it arrives, whatever the request name.
        ToastUtils.showToast(this, errInfo, Toast.LENGTH_SHORT);
        return false;
    }


}
