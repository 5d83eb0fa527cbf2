/*
 * Lets the user send written feedback and offers a call to a service number. Submitting trims the
 * text, requires it to be non-empty and a connection to exist, then fills a FeedbackRequestBean
 * with the user and market ids and passes it through the bean's fillter check. It then sends a
 * FeedbackRequest tagged feedback, whose outcome arrives in onFinish or onRequestErr. The phone
 * row opens a confirm dialog whose OK path checks for a SIM, then the permission, then places the
 * call. A TextWatcher sets the title option button's colour and clickability by whether the text
 * is blank.
 */
package com.melvero.oilonlineconsumer.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.mine.message.protocol.FeedbackRequest;
import com.melvero.oilonlineconsumer.mine.message.protocol.FeedbackRequestBean;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText m_ContentEt;
    private Button mSubmitBtn;
    private RelativeLayout rlTel;
    /**
     * Passed to PermissionsMgr.startPermissionsActivity to tag the CALL_PHONE permission request.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 12;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.minemgr_mine_feedback_act, container, false);
    }

    @Override
    protected void initView() {
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleTxt.setText(getResources().getString(R.string.feedback_title));
        m_ContentEt = (EditText) getViewById(R.id.et_minemgr_about_feedback_content);
        mSubmitBtn = (Button) getViewById(R.id.btn_minemgr_about_feedback_submit);
        rlTel = (RelativeLayout) getViewById(R.id.rl_tel);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");// 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息。
        MobclickAgent.onPause(this);
    }

    @Override
    protected void setOnClickListener() {
        mSubmitBtn.setOnClickListener(this);
        rlTel.setOnClickListener(this);
        m_ContentEt.addTextChangedListener(textWatcher);

    }

    @Override
    protected void processLogic() {
        // The title option starts unclickable; textWatcher enables it once the text is non-blank.
        m_TitleOptionLayout.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.btn_minemgr_about_feedback_submit:
                // Trimming means input of only spaces counts as empty and gets the prompt toast.
                content = m_ContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(this, "请输入意见反馈内容", Toast.LENGTH_LONG);
                } else {
                    if (!NetConnection.checkConnection(getApplicationContext())) {
                        return;
                    }
                    FeedbackRequestBean bean = new FeedbackRequestBean();
                    bean.userid = UserMgr.getInstance().getUserid();
                    bean.marketid = UserMgr.getInstance().getMarkerid();
                    bean.content = content;
                    // When fillter reports a false flag the request is not sent, and nothing
                    // further is shown here.
                    if (!bean.fillter().bFilterFlag) {
                        return;
                    }
                    // The id feedback and request code 0 come back to onFinish and onRequestErr to
                    // identify this call.
                    FeedbackRequest request = new FeedbackRequest(PublicMgr.getInstance()
                            .getNetQueue(), this, bean, "feedback", 0);
                    request.run();
                }
                break;

            case R.id.rl_tel:
                cancelDialog();
                break;
        }
    }

    @Override
    public void onFinish(String id, int requestcode, Object object) {
        super.onFinish(id, requestcode, object);
        // Only the feedback id gives the success toast and closes the screen; other ids go only to
        // the base class.
        if ("feedback".equals(id)) {
            ToastUtils.showToast(this, "反馈成功", Toast.LENGTH_LONG);
            finish();
        }
    }

    @Override
    public boolean onRequestErr(String id, int requestcode, int errorcode, String msg) {
        super.onRequestErr(id, requestcode, errorcode, msg);
        // The message from the error callback is shown as is, and the screen stays open so the
        // user can retry.
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
        return false;

    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s, which holds the same text; whitespace-only input
            // keeps the option greyed out and unclickable.
            if (TextUtils.isEmpty(m_ContentEt.getText().toString().trim())) {
                m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.login_cue));
                m_TitleOptionLayout.setClickable(false);
            } else {
                m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.bai_se));
                m_TitleOptionLayout.setClickable(true);
            }
        }
    };

    /**
     * 拨打电话
     */
    private void gotoCallPhoneDialog() {
        String tel = "0000000000";
        // Without a usable SIM the call path stops with a toast.
        if (!FileTools.isCanUseSim(this)) {
            ToastUtils.showToast(getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
            return;
        } else {
            String[] permissions = { Manifest.permission.CALL_PHONE };
            // A true result from checkCallPermissions leads to the permission request, not to the
            // call.
            if (PermissionsMgr.checkCallPermissions(this, permissions)) {// 检查是否有拨打电话权限
                PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE, 0, permissions);// 权限申请
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                // ACTION_CALL needs CALL_PHONE granted, so this recheck returns silently instead
                // of starting the call without it.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        }
    }

    //拨打电话弹窗
    private void cancelDialog() {
        // The first listener confirms and goes on to the call path; the second only dismisses.
        final CancelDialog mDialog = new CancelDialog(this,
                getResources().getString(R.string.mine_tel_dialog), 1);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                gotoCallPhoneDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

}
