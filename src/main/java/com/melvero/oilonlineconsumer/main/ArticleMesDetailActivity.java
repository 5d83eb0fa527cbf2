/*
 * Shows one article by reading the article id, title and share title from the launching intent and
 * requesting the article detail from the server. The returned HTML is rendered in a WebView. The
 * detail reply carries the page as Base64 text, which onFinish decodes and loads directly with no
 * base URL. The title-bar option button opens a share board offering four share targets built from
 * the stored share title.
 */
package com.melvero.oilonlineconsumer.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.CustomShareBoard;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.protocol.MesDetailR;
import com.melvero.oilonlineconsumer.main.protocol.MesDetailRequest;
import com.melvero.oilonlineconsumer.main.protocol.MesDetailRequestBean;
import com.melvero.oilonlineconsumer.share.ShareUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 *
 *@Description 油站宝典文章详情
 */

public class ArticleMesDetailActivity extends BaseActivity {

	/**
	 * Holds the article id, which the list screen passes in under the "url" extra.
	 */
	private String id;
	private WebView mWebView;
	private final int REQUEST_CODE_DETSIL = 124;
	private ShareUtils m_ShareUtil;
	private CustomShareBoard shareBoard;
	private String shareTitle;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_consultingheaderlines_detail_act, rootView, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		 shareTitle = getIntent().getStringExtra("share_title");
		 id = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");

		m_TitleTxt.setText(title);
		m_TitleBackLayout.setVisibility(View.VISIBLE);

		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setBackgroundResource(R.mipmap.article_detail_share);

		mWebView = getViewById(R.id.wv_mainmgr_consulting_detail);
		WebSettings mWebSettings = mWebView.getSettings();
		// Links inside the article go through webViewClient, so navigation stays in this view.
		mWebView.setWebViewClient(new webViewClient());
		mWebSettings.setJavaScriptEnabled(true);

	}

	private class webViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mWebView.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only http and https links are loaded, and they load in the same view. Any other
			// scheme is dropped, because true is returned in every case and nothing is handed to
			// another app.
			if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
				view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void setOnClickListener() {
		m_TitleOptionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NetConnection.checkConnection(ArticleMesDetailActivity.this)){
					return;
				}
				share();
			}
		});
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Consuming the long click stops the WebView's default long-press handling.
				return true;
			}
		});
	}

	@Override
	protected void processLogic() {
		if (!NetConnection.checkConnection(this))
			return;
		requestDetail();
	}

	private void requestDetail() {
		MesDetailRequestBean bean = new MesDetailRequestBean();
		bean.articleid = id;

		// A failed filter check sends no request, so the page stays blank.
		if (bean.fillter().bFilterFlag == false)
			return;
		MesDetailRequest MDetailRequest = new MesDetailRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "detail", REQUEST_CODE_DETSIL);
		MDetailRequest.run();
	}

	@Override
	public void onFinish(String tag, int requestCode, Object result) {
		super.onFinish(tag, requestCode, result);

		if (requestCode == REQUEST_CODE_DETSIL) {
			MesDetailR mesDetailR = (MesDetailR) result;
			// An empty content field loads nothing into the WebView.
			if (!TextUtils.isEmpty(mesDetailR.getContent().getContent())) {
				// The Base64 text is decoded to bytes, turned into a String with the platform
				// default charset, then loaded as UTF-8 HTML.
				String str = new String(Base64.decode(mesDetailR.getContent().getContent()));
				mWebView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
			}
		}
	}

	private void share() {

		String content = getResources().getString(R.string.oildetail_share);
		// A new model is built on every call, but the listener below captures only the model from
		// the first call. This is because the board and its listener are created once, and
		// ShareUtils is built lazily from that same model.
		final ShareObjectModel model = new ShareObjectModel(shareTitle, content, "",
				"http://admin.sharehost.example/download/logo/logo.png",
				"http://a.app.qq.com/o/simple.jsp?pkgname=com.melvero.oilonlineconsumer");
		if (shareBoard == null) {
			shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
				@Override
				public void share(int id) {
					if (m_ShareUtil == null)
						m_ShareUtil = new ShareUtils(ArticleMesDetailActivity.this, model);

					// Ids 0 and 1 pick the two shareQQ modes, and ids 2 and 3 pick the two
					// weChatShare modes. The WeChat cases require the app to be installed.
					switch (id) {
						case 0:
							m_ShareUtil.shareQQ(0);
							break;
						case 1:
							m_ShareUtil.shareQQ(1);
							break;
						case 2:
							if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
								ToastUtils.showToast(ArticleMesDetailActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
								// Returning here skips dismiss, so the board stays open after the
								// missing-app toast.
								return;
							}
							m_ShareUtil.weChatShare(0);
							break;
						case 3:
							if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
								ToastUtils.showToast(ArticleMesDetailActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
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
		// The same board is reused and shown at the bottom centre of the window.
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
