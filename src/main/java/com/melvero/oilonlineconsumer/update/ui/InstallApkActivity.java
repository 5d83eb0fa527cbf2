/*
 * Dialog-style screen that offers to install a downloaded APK. It reads HTML text ("weburl") and
 * an APK path ("filename") from the launching intent, and shows the HTML in a WebView when there
 * is any. The cancel button records the current time as the remind-later time and closes. The
 * ensure button hands the file to the system package installer and closes. Starting the installer
 * also ends the app's own process.
 */
package com.melvero.oilonlineconsumer.update.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;

import java.io.File;

public class InstallApkActivity extends Activity implements View.OnClickListener {

    private TextView m_CancleTxt;
    private TextView m_EnsureTxt;
    private String apkFileName;
    private String webUrl;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainui_update_version_dlg);
        initView();
        setOnClickListener();
    }

    protected void initView() {

        webUrl =  getIntent().getStringExtra("weburl");
        apkFileName =  getIntent().getStringExtra("filename");

        LinearLayout parent = (LinearLayout) findViewById(R.id.parentView);
        m_CancleTxt = (TextView) this.findViewById(R.id.yh_tv_softupdate_cancel);
        m_EnsureTxt = (TextView) this.findViewById(R.id.yh_tv_softupdate_ensure);
        mWebView = (WebView) findViewById(R.id.yh_tv_softupdate_webview);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Replaces the root's layout params so the dialog wraps its content instead of filling the
        // window.
        parent.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(webUrl)){
            // The extra is rendered as HTML markup with no base URL, not fetched as an address.
            mWebView.loadDataWithBaseURL(null,webUrl, "text/html", "UTF-8", null);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, still reserves the WebView's space in the layout.
            mWebView.setVisibility(View.INVISIBLE);
        }

        m_CancleTxt.setText("稍后提醒");
        m_EnsureTxt.setText("立即安装");
    }

    private void setOnClickListener() {
        m_EnsureTxt.setOnClickListener(this);
        m_CancleTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yh_tv_softupdate_cancel:
                // Stores the current time in milliseconds through AppSpMgr before closing.
                AppSpMgr.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
                finish();
                break;
            case R.id.yh_tv_softupdate_ensure:
                installApk();
                finish();
                break;
            default:
                break;
        }
    }

    private void installApk() {
        File apkFile = new File(apkFileName);
        // A missing file returns silently, and onClick still finishes the screen.
        if (!apkFile.exists()) {
            return;
        }
        Intent myintent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            myintent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            myintent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),"com.melvero.oilonlineconsumer.fileProvider",apkFile),"application/vnd.android.package-archive");
        }else {
            myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myintent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(myintent);
        // Killing the process right after startActivity means the finish() that follows in onClick
        // has no effect.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
