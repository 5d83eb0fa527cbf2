/*
 * Runs the station-side login screen, where the user types a password and gets back either a
 * station session or a support call. `initView` styles the title and status bar and switches the
 * login button's look as the field fills or empties. A login tap sends a `StationLoginRequest`
 * that reports back through `onFinish` or `onRequestErr`. On success it saves the first station
 * and the user role to `AppSpMgr`. It then opens `RecordDetailActivity` when launched with push
 * extra "1", or returns result code 1 to its caller. The "forget password" link opens a confirm
 * dialog that dials a number after SIM and `CALL_PHONE` checks.
 */
package com.melvero.oilonlineconsumer.manage.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.OilStationMgr;
import com.melvero.oilonlineconsumer.manage.login.bean.StationInner;
import com.melvero.oilonlineconsumer.manage.login.protocol.StationLoginR;
import com.melvero.oilonlineconsumer.manage.login.protocol.StationLoginRequest;
import com.melvero.oilonlineconsumer.manage.login.protocol.StationLoginRequestBean;
import com.melvero.oilonlineconsumer.manage.record.RecordDetailActivity;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.network.HttpConstant;
import com.valvitec.wzframe.utils.ToastUtils;

public class OilStationLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code handed to the permissions screen when `CALL_PHONE` has to be granted before
     * dialing.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 2;
    /**
     * Serves both as the thread flag of the login request, matched in `onFinish`, and as the
     * result code returned to the caller when no push redirect applies.
     */
    private final int STATION_LOGIN_CODE = 1;   // 油站登录结果

    /**
     * Holds the station password. Its trimmed text is sent as `usercode`, and the account number
     * is taken from `OilStationMgr` instead.
     */
    private EditText mUserCode;                 // 密码
    private Button loginBtn;                    // 登录按钮
    private TextView forgetTv;                  // 忘记密码

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_oil_station_login, container, false);
    }

    /**
     * `setStatusBarColor` exists only from Lollipop on, so older devices keep their default status
     * bar.
     */
    @Override
    protected void initView() {
        // 沉浸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        // title
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText(getResources().getString(R.string.minemgr_mine_station));
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        mUserCode = (EditText) getViewById(R.id.et_station_login_code);
        loginBtn = (Button) getViewById(R.id.btn_usermgr_login_next);
        forgetTv = (TextView) getViewById(R.id.tv_forget_pwd);
        // Focuses the password field so typing can start as soon as the screen opens.
        mUserCode.requestFocus();

        // 监听
        mUserCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, gives the button the pressed drawable
                // and white text. Clearing the field restores the normal image and cue colour.
                if (!TextUtils.isEmpty(s.toString())) {
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.button_pressed));
                    loginBtn.setTextColor(getResources().getColor(R.color.bai_se));
                } else {
                    loginBtn.setBackgroundResource(R.mipmap.usermgr_login_normal);
                    loginBtn.setTextColor(getResources().getColor(R.color.login_cue));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        loginBtn.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_usermgr_login_next:   // 登录
                // The text is trimmed first, so input of only spaces counts as empty: it shows the
                // toast and sends nothing.
                String mobile = mUserCode.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast(this, "密码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (!TextUtils.isEmpty(mobile)) {
                    loginBtn.setBackground(getResources().getDrawable(R.drawable.button_pressed));
                }
                // Flag 1 comes back as `threadFlag` in `onFinish`, which is how the reply is
                // routed to the login branch.
                StationLoginRequest(STATION_LOGIN_CODE);
                break;
            case R.id.tv_forget_pwd:    // 电话号码
                callDialog();
                break;
        }
    }

    // 登录请求
    private void StationLoginRequest(int requestCode) {
        // The request reports to this activity as its `HttpCallback`, under the thread sign
        // `manage_login` and the flag passed in.
        StationLoginRequestBean tRequestB = new StationLoginRequestBean();
        tRequestB.mobile = OilStationMgr.getInstance().getUserName();
        tRequestB.usercode = mUserCode.getText().toString().trim();
        StationLoginRequest stationLoginRequest = new StationLoginRequest(PublicMgr.getInstance().getNetQueue(), this, tRequestB,
                "manage_login", requestCode);
        stationLoginRequest.run();
    }


    @Override
    public void onFinish(String threadSign, int threadFlag, Object reponseBean) {
        super.onFinish(threadSign, threadFlag, reponseBean);
        switch (threadFlag) {
            case STATION_LOGIN_CODE:    // 登录 油站操作
                StationLoginR stationLoginR = (StationLoginR) reponseBean;
                // With no content or an empty station list it returns silently, leaving the user
                // on this screen with no message.
                if (stationLoginR.getContent() == null || stationLoginR.getContent().getStation() == null
                        || stationLoginR.getContent().getStation().isEmpty()) {
                    return;
                }
                // Sets both shared `HttpConstant` flags to 1 before any station data is stored.
                HttpConstant.MANAGE_LOGIN_CODE = 1;
                HttpConstant.MANAGE_STATION_TITLE = 1;
                // Only the first station in the list is used, even when the reply holds several.
                AppSpMgr.getInstance().setStationId(stationLoginR.getContent().getStation().get(0).getStationid());  // 油站id

                AppSpMgr.getInstance().setOilStationName(stationLoginR.getContent().getStation().get(0).getName());    // 油站名

                AppSpMgr.getInstance().saveChangeCard(stationLoginR.getContent().getStation().get(0).getIs_account());// 是否为一卡通

                AppSpMgr.getInstance().setRoleid(stationLoginR.getContent().getStationUser().getRoleid());  // 角色Id

                AppSpMgr.getInstance().setLoginId(stationLoginR.getContent().getStationUser().getLoginid());   // 登录id
                Intent intent = new Intent();
                // The redirect needs the exact extra "push" = "1". It forwards `record_id` and
                // `str_is_all`, marks `record` as "1`, and copies `main` only when non-empty.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("push")) && getIntent().getStringExtra("push").equals("1")) {
                    intent.setClass(this, RecordDetailActivity.class);
                    intent.putExtra("record_id",getIntent().getStringExtra("record_id"));
                    intent.putExtra("str_is_all",getIntent().getStringExtra("str_is_all"));
                    intent.putExtra("record","1");
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("main"))) {
                        intent.putExtra("main",getIntent().getStringExtra("main"));
                    }
                    startActivity(intent);
                    finish();
                }else {
                    // Without a push redirect it returns result code 1 with an empty intent, so
                    // the calling screen decides what to show next.
                    setResult(STATION_LOGIN_CODE, new Intent());
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadSign, int threadFlag, int errType, String errMsg) {
        super.onRequestErr(threadSign, threadFlag, errType, errMsg);
        ToastUtils.showToast(this, "请输入正确密码", Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each delete-key event clears the whole field, not just one character. The event is still
        // passed on to `super` afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            mUserCode.setText("");
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 拨打电话对话框
     */
    private void callDialog() {
        // The confirm button dismisses the dialog and then starts the call flow, while the second
        // button only dismisses it.
        final CancelDialog mDialog = new CancelDialog(this, getResources().getString(R.string.order_list_dialog), 1);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
                /* 电话 */
                gotoCallPhoneDialog();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void gotoCallPhoneDialog() {
        // Dialing stops with a toast when `FileTools` reports no usable SIM.
        if (!FileTools.isCanUseSim(this)) {
            ToastUtils.showToast(getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
            return;
        }
        String[] mPermissions = new String[]{Manifest.permission.CALL_PHONE};

        // When `checkCallPermissions` returns true, the permissions screen opens with request code
        // 2 and no call is made. Otherwise the call goes ahead.
        if (PermissionsMgr.checkCallPermissions(this, mPermissions)) {
            //缺少权限时, 进入权限配置页面
            PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE, 0, mPermissions);

        } else {

            Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12300000000"));
            // `ACTION_CALL` needs the `CALL_PHONE` permission, so this returns silently instead of
            // starting the call without it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent1);
        }
    }


}
