/*
 * Shows a promotional web page in a WebView, sends tel: links to the phone dialer, and closes with
 * a slide-out animation from either the close icon or the back key. initView reads the "login"
 * extra. closeAct later checks that extra to decide whether the caller gets result code 99 before
 * the activity finishes.
 */
package com.melvero.oilonlineconsumer.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;

public class OsbIntroduceActivity extends BaseActivity {
    private WebView mWebView;
    private WebSettings webSettings;
    private ImageView ivCloseBtn;
    private String loginStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parentView,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_osb_introduce, parentView,
                false);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        Intent intent = getIntent();
        // This may be null when the caller set no extra. closeAct handles that case with
        // TextUtils.isEmpty, so it has no need for the value at all.
        loginStr = intent.getStringExtra("login");
        ivCloseBtn = getViewById(R.id.iv_close_btn);
        mWebView = getViewById(R.id.web_osb_introduce);
        webSettings = mWebView.getSettings();
        // JavaScript must be on for the page's scripts to run, which is why the
        // SetJavaScriptEnabled lint warning is suppressed on this method.
        webSettings.setJavaScriptEnabled(true);

        // A wide viewport combined with overview mode scales the page to fit the screen width. DOM
        // storage lets the page's scripts use localStorage and sessionStorage.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl("https://webapp.station.example/web/index.php?r=app/staion_propaganda");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links open the dialer instead of loading in the page
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Returning false lets the WebView load every non-tel URL itself.
                return false;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        ivCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAct();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // closeAct() sets the result code before it finishes; super.onBackPressed() then finds
        // the activity finishing already.
        closeAct();
        super.onBackPressed();
    }

    /**
     * Both branches finish the activity. Only an extra exactly equal to "login" sends result code
     * 99 with an empty Intent; otherwise the caller sees whatever result was set before, by
     * default RESULT_CANCELED.
     */
    public void closeAct() {
        if (!TextUtils.isEmpty(loginStr) && loginStr.equals("login")) {
            setResult(99, new Intent());
            finish();
        } else {
            finish();
        }

        // This runs after finish(). It plays no enter animation (0) and uses the close-up exit
        // animation instead of the default transition.
        this.overridePendingTransition(0, R.anim.activity_close_up);
    }
}
