// Stand-in for the X5 web view SDK (not served here): hands on to android.webkit.WebView; only the members this app calls.
package com.tencent.smtt.sdk;

/**
 * 页面加载回调；默认：链接在本 WebView 内打开
 */
public class WebViewClient {

    /** 返回 true 表示应用自己处理了这个链接 */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
