/*
 * Dialog-style screen that offers to install a downloaded update. It reads page markup and an APK
 * path from the starting intent, shows the markup in a WebView when there is any, and wires two
 * buttons. One saves the current time through AppSpMgr and closes. The other starts the package
 * installer for the APK file and closes.
 */
package com.melvero.oilonlineconsumer.softupdate.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.io.File;

/**
 * 
 * 弹出安装的界面
 */
public class InstallApkActivity extends Activity implements View.OnClickListener{

    private WebView mWebView;
	private TextView m_CancleTxt;// 取消
    private TextView m_EnsureTxt;// 确定
    private String webUrl;
    private String apkFileName;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        MyLogUtil.i("=============InstallApkActivity=============");
        setContentView(R.layout.mainui_update_version_dlg);         
        initView();
        setOnClickListener();
	}
	
	protected void initView()
	{
	    // The "weburl" extra is passed to loadDataWithBaseURL as HTML text; it is not loaded as an
	    // address.
	    webUrl =getIntent().getStringExtra("weburl");
	    apkFileName =getIntent().getStringExtra("filename");
	    m_CancleTxt = (TextView) findViewById(R.id.yh_tv_softupdate_cancel);
        m_EnsureTxt = (TextView) findViewById(R.id.yh_tv_softupdate_ensure);
        mWebView = (WebView) findViewById(R.id.yh_tv_softupdate_webview);
	   
        if(!TextUtils.isEmpty(webUrl))
        {
            mWebView.loadDataWithBaseURL(null, webUrl, "text/html", "UTF-8", null);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the space the WebView takes in the layout; it only hides the view.
            mWebView.setVisibility(View.INVISIBLE);

        }
        m_CancleTxt.setText("稍后提醒");
        m_EnsureTxt.setText("立即安装");
	}
	   
    private void setOnClickListener()
    {
        m_EnsureTxt.setOnClickListener(this);
        m_CancleTxt.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.yh_tv_softupdate_cancel:           
                // Saves the current epoch-millisecond time through setUpgradeLaterTime before
                // closing.
                AppSpMgr.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
                finish();
                break;
            case  R.id.yh_tv_softupdate_ensure:
                installApk();
                // finish() runs whether or not installApk found the file, so a missing APK closes
                // the screen with no message.
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 安装新版本
     */
    private void installApk(){
        File apkfile = new File(apkFileName);
        if (apkfile.exists()) {
            MyLogUtil.i("=============InstallApkActivity========立即安装=====");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The installer opens in a new task, and this activity finishes right after
            // startActivity returns.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        
        }
        
    }

}
