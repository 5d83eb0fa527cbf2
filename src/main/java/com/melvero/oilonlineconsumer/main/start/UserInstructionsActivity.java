/*
 * Shows either the privacy policy or the user agreement in a WebView. The intent extras web_flag
 * and url choose the title and the page, and a progress bar follows the page load.
 */
package com.melvero.oilonlineconsumer.main.start;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class UserInstructionsActivity extends BaseActivity {



    /**
     * Updated from the WebChromeClient callback and hidden once loading reaches 100.
     */
    private ProgressBar bar;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_instructions, container, false);
    }

    @Override
    protected void processLogic() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // The back bar in the base layout is made visible for this screen.
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        bar = (ProgressBar) getViewById(R.id.myProgressBar);
        WebView webView = (WebView) getViewById(R.id.forum_context);

        WebSettings settings = webView.getSettings();
        // JavaScript, wide viewport, overview mode and DOM storage are enabled before any URL is
        // loaded.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        String web_flag = getIntent().getStringExtra("web_flag");
        String url = getIntent().getStringExtra("url");
        // "1" sets the privacy policy title and "2" the user agreement title; both load the same
        // url extra. Any other value loads nothing and leaves the title unchanged.
        switch (web_flag) {
            case "1":
                m_TitleTxt.setText("隐私政策");
                webView.loadUrl(url);
                break;
            case "2":
                m_TitleTxt.setText("用户协议");
                webView.loadUrl(url);
                break;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar becomes GONE. Later loads show it again whenever it is not
                // visible.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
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

    }
}
