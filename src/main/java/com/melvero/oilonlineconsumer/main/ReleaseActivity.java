/*
 * Collects a demand description and a contact phone, then posts them as a release request. Both
 * fields are trimmed and must be non-empty, and nothing happens on a tap while offline. A
 * successful reply opens ReleaseSucessActivity and closes this form. An error reply only shows the
 * server message and leaves the typed text in place.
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
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.protocol.ReleaseRequest;
import com.melvero.oilonlineconsumer.main.protocol.ReleaseRequestBean;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

/**
 * 发布需求
 * 
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 需求描述
     */
    private EditText mDesEt;

    /**
     * 电话
     */
    private EditText mTelEt;

    /**
     * 提交
     */
    private Button mSubmitBtn;

    /**
     * 需求描述
     */
    private String des;

    /**
     * 电话
     */
    private String tel;

    /**
     * 请求码
     */
    private final int REQUEST_CODE_RELEASE = 123;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_release_act, container, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired by name with the page end in onPause for the analytics session.
        MobclickAgent.onPageStart("发布需求");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布需求");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.mainmgr_release_title));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mDesEt = (EditText) getViewById(R.id.et_mainmgr_release_des);
        mTelEt = (EditText) getViewById(R.id.et_mainmgr_release_tel);
        mSubmitBtn = (Button) getViewById(R.id.btn_mainmgr_release_submit);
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
        // The fields are read on every click, before the id is checked. Trimming makes
        // whitespace-only input count as empty.
        des = mDesEt.getText().toString().trim();
        tel = mTelEt.getText().toString().trim();
        switch (view.getId()) {
        case R.id.btn_mainmgr_release_submit:
            // Offline, the tap does nothing, with no toast.
            if (NetConnection.checkConnection(ReleaseActivity.this)) {
                // Description is checked first, so at most one message is shown per tap, even when
                // both fields are empty.
                if (TextUtils.isEmpty(des)) {
                    ToastUtils.showToast(ReleaseActivity.this, "需求描述不能为空",
                            Toast.LENGTH_LONG);
                } else if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast(ReleaseActivity.this, "联系电话不能为空",
                            Toast.LENGTH_LONG);
                } else {
                    requestRelease();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 发布需求请求
     */
    private void requestRelease() {
        ReleaseRequestBean releaseBean = new ReleaseRequestBean();
        releaseBean.need = des;
        releaseBean.phone = tel;
        HttpRequestBaseFilter tRbf = releaseBean.fillter();
        // When the filter flag is false, nothing is sent and no callback follows, so the form just
        // stays open.
        if (tRbf.bFilterFlag) {
            ReleaseRequest loginRequest = new ReleaseRequest(
                    ReleaseActivity.this, PublicMgr.getInstance().getNetQueue(), ReleaseActivity.this,
                    releaseBean, "release", REQUEST_CODE_RELEASE);
            loginRequest.run();
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode,
            String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        // The form keeps its contents, so the user can tap submit again.
        ToastUtils.showToast(ReleaseActivity.this, strMsg, Toast.LENGTH_LONG);
        return false;
    }

    @Override
    public void onFinish(String threadName, int flag, Object obj) {
        super.onFinish(threadName, flag, obj);
        switch (flag) {
        case REQUEST_CODE_RELEASE:
            // finish() after startActivity removes the form, so going back from the success screen
            // skips it.
            Intent intent = new Intent(ReleaseActivity.this,
                    ReleaseSucessActivity.class);
            startActivity(intent);
            finish();
            break;

        default:
            break;
        }
    }
}
