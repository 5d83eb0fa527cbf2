/*
 * Runs the launch screen and decides where the app goes next. onCreate reads the stored first-use
 * flag: when it is false, an instructions dialog leads to initPermissions; when it is true, the
 * activity checks the network and calls setIntent. setIntent either requests the banner or goes
 * straight to the version check, and onFinish and onRequestErr also end in the version check. The
 * version callback fills bean and calls pageSkip, which opens the next activity and finishes this
 * one. The banner field written by onFinish decides whether pageSkip opens BannerActivity.
 */
package com.melvero.oilonlineconsumer.main.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.SettingNetAlertDlg;
import com.melvero.oilonlineconsumer.base.dialog.UserInstructionsDialog;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.MyApplication;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.main.protocol.BannerR;
import com.melvero.oilonlineconsumer.main.protocol.BannerRequest;
import com.melvero.oilonlineconsumer.main.protocol.BannerRequestBean;
import com.melvero.oilonlineconsumer.manage.login.OilStationLoginActivity;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.melvero.oilonlineconsumer.update.SoftUpdateMgr;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateBean;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateCallBack;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.update.protocol.SoftUpdateR;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpConstant;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.List;

public class StartActivity extends Activity implements HttpCallback {

    //app第一次打开需要请求的权限
    public final int PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Request code handed to the no-network dialog; onActivityResult answers it by starting the
     * version check directly.
     */
    public final int SOFT_UPDATE_SETTING = 9;
    /**
     * Passed as the request type for the banner call, so onFinish and onRequestErr can tell that
     * result apart.
     */
    public final int REQUEST_CODE_BANNER = 2;
    /**
     * Stays null unless onFinish stores a banner value; pageSkip opens BannerActivity only when it
     * is non-empty.
     */
    private String banner;
    /**
     * Created in onCreate before any request starts, because the listener writes into it without a
     * null check.
     */
    private SoftUpdateInfo bean = null;
    /**
     * Called by SoftUpdateMgr.version with the server's update list; a null result does nothing,
     * so pageSkip is not reached on that path.
     */
    SoftUpdateCallBack listener = new SoftUpdateCallBack() {
        @Override
        public void SoftUpdate_StatusUpdate(int mStatusCode, int updatetype, SoftUpdateR mSoftUpdateR) {
            if (mSoftUpdateR != null) {
                List<SoftUpdateBean> list = mSoftUpdateR.getContent();
                // Only entries whose name equals this process name are used; if several match,
                // later entries overwrite the fields set by earlier ones.
                String mPackName = DeviceMgr.getProcessName(StartActivity.this);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(mPackName)) {
                        // The URL is built only when both parts are set, e.g. path "a/b" and
                        // filename "c.apk" give "a/b/c.apk".
                        if (!TextUtils.isEmpty(list.get(i).getPath()) && !TextUtils.isEmpty(list.get(i).getFilename()))
                            bean.downLoadUrl = list.get(i).getPath() + "/" + list.get(i).getFilename();
                        if (!TextUtils.isEmpty(list.get(i).getNote()))
                            bean.webUrl = new String(Base64.decode(list.get(i).getNote())) + "";
                        if (!TextUtils.isEmpty(list.get(i).getVersion()))
                            bean.version = list.get(i).getVersion();
                        if (!TextUtils.isEmpty(list.get(i).getCode()))
                            bean.code = list.get(i).getCode();
                    }
                }
                // Without a download URL there is no update to record, so the app goes straight
                // to the next page.
                if (TextUtils.isEmpty(bean.downLoadUrl)) {
                    pageSkip();
                    return;
                }


                // Status and type from the callback are copied in so SoftUpdateMgr receives a
                // complete record.
                bean.mStatusCode = mStatusCode;
                bean.updatetype = updatetype;
                // The matched version is persisted before the update record is handed over.
                AppSpMgr.getInstance().setVersion(bean.version);
                SoftUpdateMgr.getInstance().updateSucess(bean);
                pageSkip();
            }
        }
    };

    /**
     * The dialog is 4/5 of the inner width, e.g. 1080 gives 864. The first button continues to
     * initPermissions and the second ends the process.
     */
    private void userInstructions() {
        final UserInstructionsDialog mDialog = new UserInstructionsDialog(StartActivity.this);
        mDialog.show(DeviceMgr.getAppInnerWidth(StartActivity.this) * 4 / 5, RelativeLayout.LayoutParams.MATCH_PARENT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermissions();
                mDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                System.exit(0);
            }
        });
    }

    private void initPermissions() {
        String[] mPermissions_other = {
                Manifest.permission.CHANGE_NETWORK_STATE
        };
        // When the check returns true, the permission screen runs, and its result comes back to
        // onActivityResult, which calls setIntent. Otherwise the flow checks the network here and
        // continues.
        if (PermissionsMgr.checkCallPermissions(this, mPermissions_other)) {
            PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE, PERMISSIONS_REQUEST_CODE, mPermissions_other);
        } else {
            if (!NetConnection.checkConnection(getApplicationContext())) {
                SettingNetAlertDlg.showNoNet(this, SOFT_UPDATE_SETTING);
            } else {
                setIntent();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The app status is set before super.onCreate, so it is already normal when the base class
        // runs.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainuimgr_start_act);
        // These global network flags are reset on each launch.
        HttpConstant.STATUS_FLAG = 1;
        HttpConstant.MANAGE_LOGIN_CODE = 0;
        bean = new SoftUpdateInfo();

        // A true flag skips the instructions dialog. A false flag shows it, and pageSkip later
        // sends that case to GuideActivity.
        if (AppSpMgr.getInstance().get_Start_FirstUse()) {
            if (!NetConnection.checkConnection(getApplicationContext())) {
                SettingNetAlertDlg.showNoNet(this, SOFT_UPDATE_SETTING);
            } else {
                setIntent();
            }
        } else {
            Log.d("jam", "onCreate: ");
            userInstructions();
        }
    }

    /**
     * 请求Banner
     */
    private void getBanner() {
        // is_login is sent as "1" or "0". Passing this as the callback routes the reply to
        // onFinish or onRequestErr under REQUEST_CODE_BANNER.
        boolean isLogin = MainUiMgr.getInstance().get_UserMgr_isLogin();
        BannerRequestBean bean = new BannerRequestBean();
        bean.is_login = isLogin ? "1" : "0";
        BannerRequest reqeust = new BannerRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "banner", REQUEST_CODE_BANNER);
        reqeust.run();
    }

    @Override
    public void onStartRequest(String tag, int type) {
    }

    @Override
    public void onCancelRequest() {

    }

    /**
     * Only the banner type is handled; any other type is ignored and does not continue the startup
     * flow.
     */
    @Override
    public void onFinish(String tag, int type, Object object) {
        //Bannner页面数据保存以及是否显示版本更新的处理
        switch (type) {
            case REQUEST_CODE_BANNER:
                BannerR bannerBean = (BannerR) object;
                // Without content nothing is stored and the version check starts directly.
                if (bannerBean.getContent() == null) {
                    SoftUpdateMgr.getInstance().version(listener);
                    return;
                }
                // All four values are persisted; show_hz is read by setIntent on later launches to
                // decide whether to request the banner.
                banner = bannerBean.getContent().getBanner();
                String banner_url = bannerBean.getContent().getBanner_url();
                String show_type = bannerBean.getContent().getShow_type();
                String show_hz = bannerBean.getContent().getShow_hz();
                AppSpMgr.getInstance().setBanner(banner);
                AppSpMgr.getInstance().setShowType(show_type);
                AppSpMgr.getInstance().setBannerUrl(banner_url);
                AppSpMgr.getInstance().setShowHz(show_hz);
                // The version check runs only after the banner values are stored, so pageSkip sees
                // the new banner.
                SoftUpdateMgr.getInstance().version(listener);
                break;
        }
    }

    /**
     * 请求失败接口
     *
     * @param tag     请求tag
     * @param type    请求type
     * @param errCode 错误码
     * @param errMsg  错误信息
     * @return false
     */
    @Override
    public boolean onRequestErr(String tag, int type, int errCode, String errMsg) {
        // The error is shown, and a failed banner request still continues to the version check,
        // because no other path would lead on to pageSkip.
        ToastUtils.showToast(this, errMsg, Toast.LENGTH_LONG);
        if (type == REQUEST_CODE_BANNER) {
            SoftUpdateMgr.getInstance().version(listener);
        }
        return false;
    }

    /**
     * banner和更新页面的跳转
     */
    protected void pageSkip() {

        // Routing: if the flag is false, go to GuideActivity; if a banner is set, go to
        // BannerActivity; if the launch intent has push "1", go to the login screen; otherwise go
        // to MainActivity.
        if (AppSpMgr.getInstance().get_Start_FirstUse()) {
            if (!TextUtils.isEmpty(banner)) {
                Intent startBannerIntent = new Intent(StartActivity.this, BannerActivity.class);
                startBannerIntent.putExtra("url", banner);
                startActivity(startBannerIntent);
            } else {
                // The push-related extras from the launch intent are forwarded unchanged to the
                // login screen.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("push")) && getIntent().getStringExtra("push").equals("1")) {
                    Intent startUserLoginIntent = new Intent(StartActivity.this, OilStationLoginActivity.class);
                    startUserLoginIntent.putExtra("record_id", getIntent().getStringExtra("record_id"));
                    startUserLoginIntent.putExtra("str_is_all", getIntent().getStringExtra("str_is_all"));
                    startUserLoginIntent.putExtra("push", getIntent().getStringExtra("push"));
                    startUserLoginIntent.putExtra("main", getIntent().getStringExtra("main"));
                    startActivity(startUserLoginIntent);
                } else {
                    Intent mainIntent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                }

            }
        } else {
            Intent guideIntent = new Intent(StartActivity.this, GuideActivity.class);
            guideIntent.putExtra("pagetype", "guidepagein");
            startActivity(guideIntent);
        }
        // The activity finishes after every route, so Back does not return to the launch screen.
        finish();
    }

    private void QuitApp() {
        AppManager.getAppManager().AppExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the launch screen exits the whole app through AppManager instead of just closing
        // this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            QuitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The network is checked again here because onActivityResult can reach this method without a
     * prior check. An empty show_hz means no banner result was ever stored, so the SDK is
     * initialised and the banner requested; "1" skips the banner; any other value requests it.
     */
    private void setIntent() {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            SettingNetAlertDlg.showNoNet(this, SOFT_UPDATE_SETTING);
            return;
        }
        if (AppSpMgr.getInstance().get_Start_FirstUse()) {
            if (TextUtils.isEmpty(AppSpMgr.getInstance().getShowHz())) {
                ((MyApplication) getApplicationContext()).initSDK();
                getBanner();
            } else {
                if (!AppSpMgr.getInstance().getShowHz().equals("1")) {
                    getBanner();
                } else {
                    SoftUpdateMgr.getInstance().version(listener);
                }
            }

        } else {
            // If the first-use flag is false, the banner step is skipped and the flow goes
            // straight to the version check.
            SoftUpdateMgr.getInstance().version(listener);
        }
    }

    /**
     * 监听权限调用的结果的地方
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission result resumes the normal flow through setIntent. A return from network
        // settings skips the banner and goes to the version check.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            setIntent();
        } else if (requestCode == SOFT_UPDATE_SETTING) {
            SoftUpdateMgr.getInstance().version(listener);
        }

    }

    /**
     * 停止更新服务
     */
    @Override
    protected void onStop() {
        super.onStop();
        // SoftUpdateMgr.onDestroy is called each time the activity stops, including after pageSkip
        // finishes it.
        SoftUpdateMgr.getInstance().onDestroy();
    }
}
