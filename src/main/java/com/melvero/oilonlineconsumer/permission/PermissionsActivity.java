/*
 * Dialog-style activity that asks for a set of runtime permissions and reports the outcome through
 * its result code. A caller starts it with the static startActivityForResult, which packs the
 * permission array and a button-label flag into the intent. onCreate reads them, and initView
 * builds the prompt text. onResume either sends the system permission request once or, when
 * nothing is missing, finishes at once. The request callback, the settings round trip in
 * onActivityResult, both buttons and any key press all end in allPermissionsGranted, which hides
 * the prompt, sets the result and finishes.
 */
package com.melvero.oilonlineconsumer.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

/**
 * 功能：用来接收应用权限申请的页面
 */

public class PermissionsActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the app settings screen, checked in onActivityResult; it differs from
     * PERMISSION_REQUEST_CODE so the two round trips are kept apart.
     */
    private final int APP_SETTING_PERMISSION_REQUEST_CODE = 1; // 设置界面开启权限
    private final int PERMISSION_REQUEST_CODE = 2; // 判断权限
    private static final String EXTRA_PERMISSIONS = "extra_permission"; // 权限参数
    private String[] mRequestPermissions;
    /**
     * Becomes true once the system request is sent, so the onResume that follows the permission
     * dialog doesn't ask again; nothing resets it, so each instance requests at most once.
     */
    private boolean mIsStartPersionRequest = false;

    private RelativeLayout m_CueLayout; // 引导页
    private TextView m_AlertMsg;
    private TextView m_SettingBtn; // 设置按钮
    private TextView m_ExitBtn; // 退出按钮

    private int fromFlag;//1：按钮显示“退出”，其他显示“确定”

    // 外部调用开启页面
    public static void startActivityForResult(Activity activity, int requestCode, int fromFlag,String... permissions) {
        Intent mIntent = new Intent(activity, PermissionsActivity.class);
        mIntent.putExtra(EXTRA_PERMISSIONS, permissions);
        mIntent.putExtra("fromflag",fromFlag);

        // The caller's onActivityResult gets requestCode back, with the result code chosen in
        // allPermissionsGranted.
        ActivityCompat.startActivityForResult(activity, mIntent, requestCode, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra there is no permission list, so a start that bypasses the static
        // helper fails at once with a RuntimeException.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        // A missing flag defaults to 0, which selects the confirm label in initView.
        fromFlag = getIntent().getIntExtra("fromflag", 0);

        mRequestPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Touching outside doesn't close the page, so it ends only through one of the paths that
        // set a result.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.permission_dialog_act);

        m_CueLayout = (RelativeLayout) findViewById(R.id.rl_cue);
        m_AlertMsg = (TextView) findViewById(R.id.yh_tv_ensuredialog_msg);
        m_SettingBtn = (TextView) findViewById(R.id.yh_tv_ensuredialog_setting);
        m_ExitBtn = (TextView) findViewById(R.id.yh_tv_ensuredialog_exit);
        m_SettingBtn.setOnClickListener(this);
        m_ExitBtn.setOnClickListener(this);

        initView();
    }

    private void initView() {

        if(fromFlag == 1){
            m_ExitBtn.setText("退出");
        }else {
            m_ExitBtn.setText("确定");

        }

        // With no permissions the message view keeps the text from the layout.
        if(mRequestPermissions == null || mRequestPermissions.length == 0){
            return;
        }
        StringBuilder permissionsStr = new StringBuilder();
        // Each entry is preceded by a full-width comma, and the leading one is deleted afterwards;
        // for READ_EXTERNAL_STORAGE and CALL_PHONE this builds "，读取文件存储权限，拨打电话权限", which becomes
        // "读取文件存储权限，拨打电话权限".
        for (String str : mRequestPermissions){
            permissionsStr.append("，");
            switch (str){
                case Manifest.permission.READ_EXTERNAL_STORAGE:// 读取存储权限
                    permissionsStr.append("读取文件存储权限");
                    break;

                case Manifest.permission.WRITE_EXTERNAL_STORAGE:// 写入存储权限
                    permissionsStr.append("写入文件存储权限");
                    break;

                case Manifest.permission.CALL_PHONE:// 打电话权限
                    permissionsStr.append("拨打电话权限");
                    break;

                case Manifest.permission.ACCESS_COARSE_LOCATION:// 粗略定位
                    permissionsStr.append("访问粗略位置权限");
                    break;

                case Manifest.permission.ACCESS_FINE_LOCATION:// 精确定位
                    permissionsStr.append("访问精准定位权限");
                    break;

                case Manifest.permission.READ_PHONE_STATE:// 读取手机状态
                    permissionsStr.append("读取电话状态权限");
                    break;
                case Manifest.permission.CHANGE_NETWORK_STATE:// 改变网络状态
                    permissionsStr.append("获取网络状态权限");
                    break;
            }
        }
        permissionsStr.delete(0,1);
        // The joined names fill the placeholder in the permissions_alert string resource.
        m_AlertMsg.setText(String.format(getResources().getString(R.string.permissions_alert), permissionsStr.toString()));

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsStartPersionRequest) {
            // checkCallPermissions returns true when at least one permission is still denied, so
            // only then is the system dialog shown.
            if (PermissionsMgr.checkCallPermissions(this, mRequestPermissions)) {
                ActivityCompat.requestPermissions(this, mRequestPermissions, PERMISSION_REQUEST_CODE);
                mIsStartPersionRequest = true;
            }else {
                // Everything is already granted, so the page closes without any dialog.
                allPermissionsGranted(true);
            }
        }
    }

    /**
     * 返回权限结果并关闭页面
     */
    private void allPermissionsGranted(boolean isAllGranted) {
        // The prompt is hidden before finishing on every exit path.
        m_CueLayout.setVisibility(RelativeLayout.GONE);
        if(isAllGranted){
            // The value 0 equals Activity.RESULT_CANCELED; the other branch returns RESULT_OK,
            // which is -1.
            setResult(0);
        }else {
            setResult(Activity.RESULT_OK);
        }
        
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A different request code or any denied entry takes the not-granted branch.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted(true);
        } else {
            if (!m_CueLayout.isShown()) {
                m_CueLayout.setVisibility(RelativeLayout.GONE);
            }
            allPermissionsGranted(false);
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            // An empty result array counts as all granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yh_tv_ensuredialog_setting:
                // Opens this app's system settings page; when the user comes back,
                // onActivityResult checks the permissions again.
                PermissionsMgr.startAppSettings(this, APP_SETTING_PERMISSION_REQUEST_CODE);
                break;

            case R.id.yh_tv_ensuredialog_exit:
                allPermissionsGranted(false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not just Back, closes the page with the not-granted result before the event
        // goes on to the default handling.
        allPermissionsGranted(false);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After settings the grant state is read afresh: any permission still denied gives the
        // not-granted result, otherwise the granted one.
        if (requestCode == APP_SETTING_PERMISSION_REQUEST_CODE) {
            if (PermissionsMgr.checkCallPermissions(this, mRequestPermissions))
                allPermissionsGranted(false);
            else {
                allPermissionsGranted(true);
            }
        }
    }
}
