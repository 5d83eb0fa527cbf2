/*
 * Shows one introduction web page chosen by the web_flag extra, together with the title,
 * consult-button label, module name and share text that belong to it. initView sets up the web
 * view, picks the matching case, loads the page and ties load progress to the progress bar. The
 * consult button sends a logged-out user to login and otherwise opens SubmitInfoActivity with the
 * module name. The title-bar option opens a share board that is built on first use and then
 * reused. The share helper that board drives is created on the first platform choice and released
 * in onDestroy.
 */
package com.melvero.oilonlineconsumer.main.introduce;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.CustomShareBoard;
import com.melvero.oilonlineconsumer.main.SubmitInfoActivity;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.melvero.oilonlineconsumer.share.ShareUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * 二推介绍页
 */
public class IntroduceActivity extends BaseActivity implements View.OnClickListener {

	// 页面组件
	private Button btnInfoConsult;
	/**
	 * Shows the web view's page-load progress while a load is running.
	 */
	private ProgressBar bar;

	// 网页链接
	private String webUrl;
	// 模块
	private String module;

	// 分享
	private CustomShareBoard shareBoard;
	/**
	 * Stays null until a platform is picked on the share board, and onDestroy skips it in that
	 * case.
	 */
	private ShareUtils m_ShareUtil;
	private String shareTitle;
	private String shareContent;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_introduce, container, false);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setBackgroundResource(R.mipmap.article_detail_share);
		btnInfoConsult = (Button) getViewById(R.id.btn_info_consulting);
		bar = (ProgressBar) getViewById(R.id.myProgressBar);

		WebView mWebView = (WebView) getViewById(R.id.forum_context);
		WebSettings mWebSettings = mWebView.getSettings();
		// Pages get script support, DOM storage and a layout fitted to the screen width.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setDomStorageEnabled(true);

		// Switching on a String throws NullPointerException when the extra is absent, so callers
		// must supply web_flag. A value outside 2 to 9 matches no case and leaves webUrl, module
		// and the share text null.
		String activityFlag = getIntent().getStringExtra("web_flag");
		switch (activityFlag) {
			// Each case sets the page url, title, button label, module name and the matching share
			// strings from resources, and loads the page.
			case "2":
				webUrl = "https://app.portal.example/web/pic/xxgz.html";
				m_TitleTxt.setText("形象改造");
				btnInfoConsult.setText("我要改造");
				mWebView.loadUrl(webUrl);
				module = "形象改造";
				shareTitle = getResources().getString(R.string.share_title_2);
				shareContent = getResources().getString(R.string.share_content_2);
				break;
			case "3":
				webUrl = "https://app.portal.example/web/pic/zxzc.html";
				m_TitleTxt.setText("在线找车");
				btnInfoConsult.setText("我要找车");
				mWebView.loadUrl(webUrl);
				module = "在线找车";
				shareTitle = getResources().getString(R.string.share_title_3);
				shareContent = getResources().getString(R.string.share_content_3);
				break;
			case "4":
				webUrl = "https://app.portal.example/web/pic/glpx.html";
				m_TitleTxt.setText("管理培训");
				btnInfoConsult.setText("我要培训");
				mWebView.loadUrl(webUrl);
				module = "管理培训";
				shareTitle = getResources().getString(R.string.share_title_4);
				shareContent = getResources().getString(R.string.share_content_4);
				break;
			case "5":
				webUrl = "https://app.portal.example/web/pic/zltg.html";
				m_TitleTxt.setText("租赁托管");
				btnInfoConsult.setText("我要托管");
				mWebView.loadUrl(webUrl);
				module = "租赁托管";
				shareTitle = getResources().getString(R.string.share_title_5);
				shareContent = getResources().getString(R.string.share_content_5);
				break;
			case "6":
				webUrl = "https://app.portal.example/web/pic/yzb.html";
				m_TitleTxt.setText("油站宝");
				btnInfoConsult.setText("我要营销");
				mWebView.loadUrl(webUrl);
				module = "油站宝";
				shareTitle = getResources().getString(R.string.share_title_6);
				shareContent = getResources().getString(R.string.share_content_6);
				break;
			case "7":
				webUrl = "https://app.portal.example/web/pic/sbcg.html";
				m_TitleTxt.setText("设备采购");
				btnInfoConsult.setText("我要采购");
				mWebView.loadUrl(webUrl);
				module = "设备采购";
				shareTitle = getResources().getString(R.string.share_title_7);
				shareContent = getResources().getString(R.string.share_content_7);
				break;
			case "8":
				webUrl = "https://app.portal.example/web/pic/fyls.html";
				m_TitleTxt.setText("非油零售");
				btnInfoConsult.setText("我要采购");
				mWebView.loadUrl(webUrl);
				module = "非油零售";
				shareTitle = getResources().getString(R.string.share_title_8);
				shareContent = getResources().getString(R.string.share_content_8);
				break;
			case "9":
				webUrl = "https://app.portal.example/web/pic/wxyy.html";
				m_TitleTxt.setText("微信运营");
				btnInfoConsult.setText("马上申请");
				mWebView.loadUrl(webUrl);
				module = "微信运营";
				shareTitle = getResources().getString(R.string.share_title_9);
				shareContent = getResources().getString(R.string.share_content_9);
				break;
		}

		mWebView.setWebChromeClient(new WebChromeClient() { // 设置进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar becomes GONE. It is shown again whenever a later load reports
				// progress.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					// Visibility is changed only when needed, and the progress value is updated
					// for every reading below 100.
					if (View.VISIBLE != bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		btnInfoConsult.setOnClickListener(this);
		// Sharing opens from the title bar's option area, whose icon initView set to the share
		// image.
		m_TitleOptionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		switch (id) {
			case R.id.btn_info_consulting:
				// The submit form opens only for a logged-in user; anyone else is sent to login
				// instead.
				if (!MineMgr.getInstance().get_UserMgr_isLogin()) {
					MineMgr.getInstance().toLoginActivity(this, 0);
				} else {
					intent.setClass(IntroduceActivity.this, SubmitInfoActivity.class);
					// Passes the module name chosen in initView under the key module.
					intent.putExtra("module", module);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void processLogic() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_ShareUtil != null) {
			m_ShareUtil.onDestroy();
		}
	}

	/**
	 * 分享
	 */
	private void share() {
		// The fields are copied into finals so the listener can capture them.
		final String title = this.shareTitle;
		final String content = this.shareContent;
		final String image = "http://admin.portal.example/download/logo/logo.png";
		final String url = webUrl;
		// A new model is built on every call, but the listener captures only the one from the call
		// that created the board. The share fields are set only in initView, so every call builds
		// the same content anyway.
		final ShareObjectModel model = new ShareObjectModel(title, content, "", image, url);
		// The board is built once and reused on later taps.
		if (shareBoard == null) {
			shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
				@Override
				public void share(int whichPlatform) {
					// 调用分享接口
					if (m_ShareUtil == null) {
						// Created with the model from the first call and reused for every later
						// platform choice.
						m_ShareUtil = new ShareUtils(IntroduceActivity.this, model);// 传值初始化
					}
					//用qq分享
					switch (whichPlatform) {
						// Platforms 0 and 1 both go to shareQQ, which receives the index
						// unchanged.
						case 0:
							m_ShareUtil.shareQQ(0);
							break;
						case 1:
							m_ShareUtil.shareQQ(1);
							break;
						case 2:// 微信好友
							// If the app checked by getWxApi is not installed, a toast is shown
							// and return skips dismiss, so the board stays open.
							if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
								ToastUtils.showToast(IntroduceActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
								return;
							} else {
								m_ShareUtil.weChatShare(0);
							}
							break;
						case 3://微信朋友圈
							if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
								ToastUtils.showToast(IntroduceActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
								return;
							} else {
								m_ShareUtil.weChatShare(1);
							}
							break;
					}
					// Reached after a share call for platforms 0 to 3, and with no share at all
					// for any other value.
					shareBoard.dismiss();
				}
			});
			shareBoard.setAnimationStyle(R.style.popwin_anim_style);
		}
		// Anchored to the window's decor view, at the bottom centre with no offset.
		shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
