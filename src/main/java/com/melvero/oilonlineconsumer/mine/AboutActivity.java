/*
 * Shows the about screen: the app name with its version, a row that checks for and drives an
 * upgrade, and a row that opens feedback. On load, processLogic either shows that an update is
 * pending, when a download is flagged as running, or asks SoftUpdateMgr for version data. The
 * callback in listener fills the shared SoftUpdateInfo field bean, sets the status text, and
 * decides whether the version row can be clicked. Tapping that row branches on the download flag
 * kept by AppSpMgr: retry through showUpdate, report progress, or install the downloaded APK.
 * showUpdate and downLoader then choose between the upgrade dialog, a mobile-data prompt, or
 * starting DownloadApkService directly.
 */
package com.melvero.oilonlineconsumer.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.IntegeralRechargeDialog;
import com.melvero.oilonlineconsumer.base.dialog.WZSoftUpgradeDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.MarketUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.update.DownloadApkService;
import com.melvero.oilonlineconsumer.update.SoftUpdateMgr;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateBean;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateCallBack;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.update.protocol.SoftUpdateR;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.NetUtils;
import com.valvitec.wzframe.utils.ToastUtils;
import com.valvitec.wzframe.version.VersionMgr;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.io.File;
import java.util.List;

/**
 * 关于我们
 *
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView mVersionUpdateTxt,  mVersionTxt;
    private RelativeLayout mUpdateVersion, mFeedLayout;
    /**
     * Created empty in initView and filled only by the version callback; onClick hands it to
     * showUpdate, which returns at once while its downLoadUrl is still null.
     */
    private SoftUpdateInfo bean=null;
    /**
     * Created only in showUpdate when mStatusCode is 1, and downLoader reads it, so downLoader is
     * reached only after that creation.
     */
    private WZSoftUpgradeDialog dialog;
    /**
     * Folder and file name build the download path
     * getExternalFilesDir(null)/oilonlineApkDownload/oilonline.apk; onClick and showUpdate rebuild
     * the same path on their own, so all three must stay in step.
     */
    private String apkFileName,apkFolderName = "oilonlineApkDownload", apkName = "oilonline.apk";
    private File apkFlie;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.minemgr_mine_about_act, container, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于我们");// 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息。
        MobclickAgent.onPause(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Each activity instance starts with an empty info object, so no URL, version or code
        // survives from an earlier screen.
        bean = new SoftUpdateInfo();
        m_TitleTxt.setText(getResources().getString(R.string.about_title));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mVersionUpdateTxt = (TextView) getViewById(R.id.tv_minemgr_mine_about_upgrade);
        mVersionTxt = (TextView) getViewById(R.id.tv_minemgr_mine_about_ver);
        mUpdateVersion = (RelativeLayout) getViewById(R.id.rl_minemgr_mine_about_version);
        mFeedLayout = (RelativeLayout) getViewById(R.id.rl_minemgr_mine_about_feed);

        // Name and version are joined with no space, e.g. version name 2.1.0 gives the app name
        // followed by v2.1.0.
        mVersionTxt.setText(getResources().getString(R.string.app_name)+"v"+VersionMgr.getinstance().getVersionName());

    }

    @Override
    protected void setOnClickListener() {
        mUpdateVersion.setOnClickListener(this);
        mFeedLayout.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        // Offline, neither the status text nor bean is filled. A later tap with flag fail or
        // cancel then reaches showUpdate with a null downLoadUrl and does nothing.
        if(!NetConnection.checkConnection(this)){
            return;
        }
        //如果不是开始下载或者取消下载或者失败开始版本检测
        if (!TextUtils.isEmpty(AppSpMgr.getInstance().getIsDowning()) && AppSpMgr.getInstance().getIsDowning().equals("start")){
            // While a download runs the version request is skipped, so bean stays empty for this
            // screen.
            mVersionUpdateTxt.setText("有更新");
        }else {
            SoftUpdateMgr.getInstance().version(listener);
        }

    }

    /**
     * Copies each non-empty field of every entry whose name equals the current process name into
     * bean; if several entries match, later ones overwrite earlier ones field by field.
     */
    SoftUpdateCallBack listener = new SoftUpdateCallBack() {
        @Override
        public void SoftUpdate_StatusUpdate(int mStatusCode, int updatetype, SoftUpdateR baseInfo) {
            if (baseInfo != null) {
                List<SoftUpdateBean> detail = baseInfo.getContent();
                String pkgName = DeviceMgr.getProcessName(AboutActivity.this);
                for (int i = 0; i < detail.size(); i++) {
                    if (detail.get(i).getName().equals(pkgName)) {
                        if (!TextUtils.isEmpty(detail.get(i).getPath()) && !TextUtils.isEmpty(detail.get(i).getFilename())) {
                            // The URL is the path and file name joined by a slash, e.g. path
                            // dl/apk and filename app.apk give dl/apk/app.apk.
                            bean.downLoadUrl = detail.get(i).getPath() + "/" + detail.get(i).getFilename();
                        }
                        if(!TextUtils.isEmpty(detail.get(i).getNote())){
                            // The note holds Base64 text; the decoded bytes become webUrl through
                            // the platform default charset.
                            bean.webUrl=new String(Base64.decode(detail.get(i).getNote()));
                        }
                        if(!TextUtils.isEmpty(detail.get(i).getVersion())){
                            bean.version=detail.get(i).getVersion();
                        }
                        if (!TextUtils.isEmpty(detail.get(i).getCode())){
                            bean.code=detail.get(i).getCode();
                        }
                    }
                }
                // Without a matching entry that has both path and filename, the status text and
                // bean state are left as they were.
                if (TextUtils.isEmpty(bean.downLoadUrl)) {
                    return;
                }
                bean.mStatusCode = mStatusCode;
                bean.updatetype = updatetype;
                AppSpMgr.getInstance().setVersion(bean.version);
                SoftUpdateMgr.getInstance().updateSucess(bean);

                // Integer.parseInt throws NumberFormatException for a null or non-numeric code;
                // the catch swallows it, leaving the status text unchanged.
                try{
                    //获取本应用在sd上的目录
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File sdDir = getExternalFilesDir(null);
                        apkFileName = sdDir + File.separator + apkFolderName;
                        apkFlie = new File(apkFileName + File.separator + apkName);
                        // Trace: installed code 5 and server code 5 show up to date, with or
                        // without a cached APK, because the next branch also matches 5 >= 5.
                        // Installed 5 and server 6 enable the row and show the new-version text.
                        if (!apkFlie.exists()&&VersionMgr.getinstance().getVersion()==Integer.parseInt(bean.code)){
                            mVersionUpdateTxt.setText("已是最新版本");
                            mUpdateVersion.setEnabled(false);
                        }else if(VersionMgr.getinstance().getVersion()>=Integer.parseInt(bean.code)){
                            mVersionUpdateTxt.setText("已是最新版本");
                            mUpdateVersion.setEnabled(false);
                        }else {
                            mVersionUpdateTxt.setText("检测到新版本");
                            mUpdateVersion.setEnabled(true);
                        }
                    }else {
                        // When storage is not mounted, only the text changes; the row's enabled
                        // state is left as it was.
                        mVersionUpdateTxt.setText("已是最新版本");
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        }
    };

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //这个判断是解决7.0不能安装
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.melvero.oilonlineconsumer.fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_minemgr_mine_about_version:
                // Any value other than the four cases, including an empty string, leaves the tap
                // with no effect.
                String isDowning = AppSpMgr.getInstance().getIsDowning();
                switch (isDowning){
                    case "fail"://失败
                    case "cancel"://取消
                        if (bean != null) {
                            showUpdate(bean);//去下载
                        }
                        break;
                    case "start"://正在下载
                        ToastUtils.showToast(this, "安装包正在下载...", Toast.LENGTH_LONG);
                        break;
                    case "success"://成功
                        // Install is offered only if the downloaded file is still on disk;
                        // otherwise the tap does nothing.
                        String path = getExternalFilesDir(null) + File.separator + apkFolderName + File.separator + apkName;
                        File file = new File(path);
                        if (file.exists()){
                            installApk(file);
                        }
                        break;
                }
                break;
            case R.id.rl_minemgr_mine_about_feed:
                intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 升级弹窗
     *
     * @param bean
     */
    private void showUpdate(final SoftUpdateInfo bean) {
        // With mStatusCode 1 it looks for a previously downloaded APK and either offers it or
        // downloads again; any other status code only deletes a leftover APK.
        String webViewUrl = bean.webUrl;
        String downLoadUrl = bean.downLoadUrl;
        if (downLoadUrl == null) {
            return;
        }

        String path = getExternalFilesDir(null) + File.separator + apkFolderName + File.separator + apkName;
        File file = new File(path);

        if (bean.mStatusCode == 1) {

            dialog = new WZSoftUpgradeDialog(this);
            dialog.setWebViewUrl(webViewUrl);
            dialog.setDownLoadUrl(downLoadUrl);
            //当安装包存在，并且大于当前的版本
            if (file.isFile() && file.exists() && MarketUtils.getUninatllApkInfo(getApplicationContext(), path)) {
                // A cached APK that is not newer than the installed app is deleted and fetched
                // again, e.g. cached code 5 against installed 5 gives 5 <= 5 and so triggers a new
                // download.
                if (MarketUtils.getUninatllApkVersionCode(getApplicationContext(), path) <= DeviceMgr.getVersionCode(getApplicationContext())) {
                    boolean isdelete = file.delete();
                    MyLogUtil.i("升级的apk==>" + (isdelete ? "删除成功" : "删除失败"));
                    downLoader(bean, downLoadUrl, webViewUrl);
                } else {
                    dialog.setUpdateTypeAndInstall(bean.updatetype, true);
                    dialog.setApkFile(file);
                    // 86400000 ms is 24 hours. If upgrade-later was chosen 3 hours ago, 10800000 <
                    // 86400000, so the dialog is torn down instead of shown.
                    if (System.currentTimeMillis() - AppSpMgr.getInstance().getUpgradeLaterTime() < 86400000L) {//不足24小时
                        dialog.onDestory();
                    } else {
                        dialog.show();
                    }
                }
            } else {
                downLoader(bean, downLoadUrl, webViewUrl);
            }
        } else {
            if (file != null && file.exists()) {
                MyLogUtil.i("==>升级的apk存在");
                boolean isdelete = file.delete();
                MyLogUtil.i("升级的apk==>" + (isdelete ? "删除成功" : "删除失败"));
            }
        }

    }

    /**
     * 通过网络判断是否可以下载
     * 1 是wifi
     * 0 无网络
     * 2 2g3g4g
     */
    private void downLoader(SoftUpdateInfo bean, String downLoadUrl, String webViewUrl) {
        // The install flag is set to false so the dialog acts as a downloader. Type 1 downloads
        // inside the app through the service; type 2 shows the dialog for a website download;
        // other types only set the dialog state.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        dialog.setUpdateTypeAndInstall(bean.updatetype, false);
        switch (bean.updatetype) {
            case 1:
                // Per the method's doc, network type 2 is a mobile connection, so the user is
                // asked before mobile data is spent.
                if (2 == NetUtils.GetNetype(this)) {//如果是移动网络
                    showAdvertising(bean, downLoadUrl, webViewUrl);//流量下载弹框
                } else {
                    // The flag is saved before the service starts; processLogic and onClick read
                    // it to show the pending text and the in-progress toast.
                    AppSpMgr.getInstance().saveIsDowning("start");
                    Intent intent_dow = new Intent(this, DownloadApkService.class);
                    intent_dow.putExtra("app_name", getResources().getString(R.string.app_name));
                    intent_dow.putExtra("url", downLoadUrl);
                    // The type goes as a string, e.g. updatetype 1 is sent as "1".
                    intent_dow.putExtra("type", "" + bean.updatetype);
                    intent_dow.putExtra("webViewUrl", webViewUrl);
                    startService(intent_dow);
                }
                break;
            case 2://官网下载
                dialog.show();
                break;
        }
    }

    //流量下载弹框
    private void showAdvertising(final SoftUpdateInfo bean, final String downLoadUrl, final String webViewUrl) {
        // Only the confirm listener starts the download and sets the start flag; cancelling just
        // dismisses, leaving the flag unchanged.
        final IntegeralRechargeDialog mDialog = new IntegeralRechargeDialog(this, "是否使用流量下载？", "", 5);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                AppSpMgr.getInstance().saveIsDowning("start");
                Intent intent_dow = new Intent(AboutActivity.this, DownloadApkService.class);
                intent_dow.putExtra("app_name", getResources().getString(R.string.app_name));
                intent_dow.putExtra("url", downLoadUrl);
                intent_dow.putExtra("type", "" + bean.updatetype);
                intent_dow.putExtra("webViewUrl", webViewUrl);
                startService(intent_dow);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the version request that processLogic made through SoftUpdateMgr.
        SoftUpdateMgr.getInstance().onDestroy();
    }
}
