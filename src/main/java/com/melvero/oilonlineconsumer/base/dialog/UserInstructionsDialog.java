/*
 * Shows a dialog that ignores outside touches and loads a remote instructions page in a WebView,
 * with a progress bar and two buttons wired to caller-supplied listeners. The show overloads
 * funnel into the four-argument one, where -1 means "use the dialog's default size". Links tapped
 * in the page are not followed inside the dialog but opened in UserInstructionsActivity. dismiss
 * closes whichever dialog the last show call created.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.start.UserInstructionsActivity;

public class UserInstructionsDialog {

	private Dialog dialog;
	private Context context;

	public UserInstructionsDialog(Context context) {
		this.context = context;
	}


	
	/**
	 * Uses the dialog's default width and height.
	 */
	public Dialog show(View.OnClickListener ensureListener,
                       View.OnClickListener cancelListener) {
		return show(-1, ensureListener, cancelListener);
	}
	
	/**
	 * 宽度可以指定
	 * @param width
	 * @param ensureListener
	 * @param cancelListener
	 * @return
	 */
	public Dialog show(int width, View.OnClickListener ensureListener,
                       View.OnClickListener cancelListener) {
		return show(width, -1, ensureListener, cancelListener);
	}
	
	/**
	 * 高度可以指定
	 * @param width
	 * @param height
	 * @param ensureListener
	 * @param cancelListener
	 * @return
	 */
	public Dialog show(int width, int height,
                       View.OnClickListener ensureListener, View.OnClickListener cancelListener) {

		// A fresh view and dialog are built on every call, replacing the stored dialog reference.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.public_user_instructions_dlg, null);
		// A negative height picks a constructor without height; a negative width then also drops
		// the width, so show(-1, -1, ...) uses the style's defaults.
		if (height < 0) {
			if (width < 0) {
				dialog = new WZMyDialog(context, contentView, R.style.ensure_mydialog);
			} else {
				dialog = new WZMyDialog(context, contentView, R.style.ensure_mydialog, width);
			}
		} else {
			dialog = new WZMyDialog(context, contentView, R.style.ensure_mydialog, width, height);
		}
		dialog.setCanceledOnTouchOutside(false);
		// Shown before the WebView is set up, so the page load starts while the dialog is already
		// visible.
		dialog.show();

		final ProgressBar myProgressBar = (ProgressBar) contentView.findViewById(R.id.myProgressBar);
		WebView forumWb = (WebView) contentView.findViewById(R.id.forum_context);
		WebSettings webSettings = forumWb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//html页面缩放以适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//开启DOM storage API功能
		webSettings.setDomStorageEnabled(true);
		forumWb.loadUrl("https://www.tips-host.example/tips.html");
		forumWb.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				 // Hidden with GONE at 100, the bar is shown again when a later load reports
				 // progress.
				 if (newProgress == 100) {
					myProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
				} else {
					if (View.VISIBLE != myProgressBar.getVisibility()) {
						myProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
					}
					myProgressBar.setProgress(newProgress);//设置进度值
				}
			super.onProgressChanged(view, newProgress);
			}
		});
		forumWb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();
				intent.setClass(context, UserInstructionsActivity.class);
				intent.putExtra("web_flag", "1");
				intent.putExtra("url", url);
				context.startActivity(intent);
				return true;
			}
		});
		TextView ensureBtn = (TextView) contentView
				.findViewById(R.id.yh_tv_ensuredialog_ensure);
		TextView cancelBtn = (TextView) contentView
				.findViewById(R.id.yh_tv_ensuredialog_cancel);
		// The buttons only call the given listeners and the dialog does not close itself, so a
		// listener has to call dismiss.
		ensureBtn.setOnClickListener(ensureListener);
		cancelBtn.setOnClickListener(cancelListener);
		return dialog;
	}
	
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
