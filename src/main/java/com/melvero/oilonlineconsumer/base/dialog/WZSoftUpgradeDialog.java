/*
 * Presents an app upgrade prompt whose body is HTML shown in a WebView. Its confirm button either
 * installs a downloaded APK or starts DownloadApkService to fetch one. Callers set it up with the
 * setters before show(), above all setUpdateTypeAndInstall, because the cancel and back handlers
 * branch on the stored update type. For a normal update, cancelling records the time in AppSpMgr;
 * for a forced one, cancelling or pressing back exits the app.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.update.DownloadApkService;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.device.DeviceMgr;

import java.io.File;

public class WZSoftUpgradeDialog {

	private Context context;
	private WZMyDialog dialog;
	private TextView m_CancelBtn, m_EnsureBtn;
	private WebView webView;
	private final int UPDATE_FLAG = 1;  //版本升级
	private final int Force_UPDATE_FLAG = 2;//强制版本升级
	private int updateType;
	private String webViewUrl;
	private boolean isInstall;      //安装 true
	private String downLoadUrl;
	private File apkFile;

	public WZSoftUpgradeDialog(Context context) {
		this.context = context;
		View dlgView = LayoutInflater.from(context).inflate(
				R.layout.mainui_update_version_dlg, null);
		webView = (WebView) dlgView.findViewById(R.id.yh_tv_softupdate_webview);
		m_CancelBtn = (TextView) dlgView.findViewById(R.id.yh_tv_softupdate_cancel);
		m_EnsureBtn = (TextView) dlgView.findViewById(R.id.yh_tv_softupdate_ensure);

		// The context is cast to Activity here, so it must be one; the width is 16/24 of the app's
		// inner width, e.g. 1080 px gives 720 px.
		dialog = new WZMyDialog(context, dlgView, R.style.softupdate_mydialog,
				16* DeviceMgr.getAppInnerWidth((Activity) context)/24 ,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);

		m_EnsureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Both paths dismiss afterwards; if the APK file is null or missing, installApk
				// does nothing and the dialog just closes.
				if(isInstall){    //安装本地apk
					//安装的逻辑
					installApk();
				}
				else			//下载apk
				{
					startDownloadService();
				}

				dialog.dismiss();
			}
		});
		m_CancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// With any type other than 1 or 2, including the default 0 before
				// setUpdateTypeAndInstall, cancel does nothing and the dialog stays open.
				switch (updateType) {
				case UPDATE_FLAG:
					AppSpMgr.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
					dialog.dismiss();
					break;
				case Force_UPDATE_FLAG:
					dialog.dismiss();
					quitApp();
					break;
					default:
						break;
				}
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// For a normal update only the time is stored, and the event is left unconsumed so
				// the dialog's own back handling decides whether it closes.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					switch (updateType) {
					case UPDATE_FLAG:
						//只写入一个时间
						AppSpMgr.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
						break;
					case Force_UPDATE_FLAG:
						dialog.dismiss();
						quitApp();
						break;
						default:
							break;
					}

				}
				return false;
			}
		});
	}

	/**
	 * The argument is loaded as HTML markup, not fetched as an address; it is also stored and
	 * passed to the download service. Empty input hides the WebView but keeps its space.
	 */
	public WZSoftUpgradeDialog setWebViewUrl(String message) {
		this.webViewUrl = message;
		if (webView != null) {
			if (!TextUtils.isEmpty(message)) {
				webView.loadDataWithBaseURL(null, message, "text/html","UTF-8", null);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.INVISIBLE);
			}
		}
		return this;
	}

	/**
	 * A true flag means a local APK is ready to install and sets the confirm label to match; the
	 * cancel label follows the type.
	 */
	public WZSoftUpgradeDialog setUpdateTypeAndInstall(int updateType,boolean flag){
		this.updateType = updateType;
		this.isInstall = flag;
		if(m_EnsureBtn != null){
			m_EnsureBtn.setText(flag ?  "立即安装" : "立即升级");
		}
		switch (updateType) {
		case UPDATE_FLAG:
			m_CancelBtn.setText("稍后提醒");
			break;
		case Force_UPDATE_FLAG:
			m_CancelBtn.setText("退出使用");
			break;
			default:
				break;
		}

		return this;
	}

	public void setApkFile(File apkFile) {
		this.apkFile = apkFile;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public void show() {
		if (context != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Drops the dialog reference; show() uses it without a null check, so a new instance is needed
	 * after this.
	 */
	public void onDestory() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}


	private void quitApp() {
		AppManager.getAppManager().AppExit();
	}

	//安装apk 安全跳转
	private void installApk(){
			if (apkFile != null && apkFile.exists()) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				// From Android 7.0 a file URI handed to another app raises
				// FileUriExposedException, so a FileProvider content URI with a read grant is
				// used; the authority must match a provider declared for the app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
					install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Uri uri = FileProvider.getUriForFile(context,
							"com.melvero.oilonlineconsumer.fileProvider", apkFile);
					install.setDataAndType(uri, "application/vnd.android.package-archive");
				}else {
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setDataAndType(Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
				}
				// Right after the installer is launched, the app kills its own process.
				context.startActivity(install);
				// 关闭当前进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}

	}
	//开启服务,下载新版本
	private void startDownloadService(){
		Intent intent = new Intent(context, DownloadApkService.class);
		intent.putExtra("app_name", context.getResources().getString(R.string.app_name));
		intent.putExtra("url", downLoadUrl);
		// The type is sent as a string, e.g. "2" for a forced update, along with the stored HTML
		// under webViewUrl.
		intent.putExtra("type", updateType+"");
		intent.putExtra("webViewUrl",webViewUrl);
		context.startService(intent);
	}

}
