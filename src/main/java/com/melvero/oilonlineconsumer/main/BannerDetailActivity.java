/*
 * Opens a web page named by the launching intent in a configured WebView, with an optional share
 * button in the title bar. initView reads the extras, configures the WebView and loads the page at
 * once, so processLogic has nothing to do. All link navigation stays inside the view, and the back
 * key steps back through the page history before closing the screen. Sharing works as on the
 * article detail screen, through a share board that is built only once.
 */
package com.melvero.oilonlineconsumer.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.CustomShareBoard;
import com.melvero.oilonlineconsumer.share.ShareUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

public class BannerDetailActivity extends BaseActivity{

	private WebView webView;
	private ShareUtils m_ShareUtil;
	private String shareTitle;
	private CustomShareBoard shareBoard;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_consultingheaderlines_detail_act,rootView,false);
	}

	@Override
	protected void initView() {
		// This screen reads the share title from the "sharetitle" key, not the "share_title" key
		// used by the article detail screen.
		shareTitle = getIntent().getStringExtra("sharetitle");
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		int type = getIntent().getIntExtra("type",0);
		// Type 1 hides the share button with INVISIBLE, so its space in the title bar is kept. Any
		// other value, including the default 0, shows the button.
		if(type == 1){ //不显示分享
			m_TitleOptionLayout.setVisibility(View.INVISIBLE);
		}else{
			m_TitleOptionLayout.setVisibility(View.VISIBLE);
			m_TitleOptionBtn.setBackgroundResource(R.mipmap.article_detail_share);
		}

		m_TitleTxt.setText(title);
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		webView = getViewById(R.id.wv_mainmgr_consulting_detail);

		initWebViewConfig();
		webView.loadUrl("http://"+url);
	}

	@Override
	protected void setOnClickListener() {
		m_TitleOptionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetConnection.checkConnection(getApplicationContext())) {
					return;
				}
				share();
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	private void share() {

		String content = getResources().getString(R.string.banner_share);
		// As on the article screen, only the model from the first call reaches the listener,
		// because the board is built once and keeps that closure.
		final ShareObjectModel mModel = new ShareObjectModel(shareTitle, content, "",
				"http://admin.sharehost.example/download/logo/logo.png",
				"http://a.app.qq.com/o/simple.jsp?pkgname=com.melvero.oilonlineconsumer");
		if (shareBoard == null) {
			shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
				@Override
				public void share(int id) {
					if (m_ShareUtil == null)
						m_ShareUtil = new ShareUtils(BannerDetailActivity.this, mModel);
					switch (id) {
						case 0:
							m_ShareUtil.shareQQ(0);
							break;
						case 1:
							m_ShareUtil.shareQQ(1);
							break;
						case 2:
							// The WeChat targets need the app installed. Otherwise a toast is
							// shown, and the board stays open because dismiss is skipped.
							if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
								ToastUtils.showToast(BannerDetailActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
								return;
							}
							m_ShareUtil.weChatShare(0);
							break;
						case 3:
							if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
								ToastUtils.showToast(BannerDetailActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
								return;
							}
							m_ShareUtil.weChatShare(1);
							break;
						default:
							break;
					}
					shareBoard.dismiss();
				}
			});
			shareBoard.setAnimationStyle(R.style.popwin_anim_style);
		}
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	class BasicWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url,
								 String message, final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewConfig() {

		// JavaScript and DOM storage are on, zoom is off, and the cache is bypassed, so each load
		// fetches the page again.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

		BasicWebChromeClient basicWebChromeClient = new BasicWebChromeClient();
		webView.setWebChromeClient(basicWebChromeClient);
		webView.getSettings().setDefaultFontSize(18);
		webView.getSettings().setSavePassword(false);
		// These named JavaScript interface objects are removed from the WebView, so page scripts
		// cannot call them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link, whatever its scheme, is loaded in this same view and returns true so
				// it is not handed elsewhere.
				view.loadUrl(url);
				return true;
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history, and only when there is none does it close the
		// screen. In both cases the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
