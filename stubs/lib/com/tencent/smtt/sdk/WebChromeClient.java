// Stand-in for the X5 web view SDK (not served here): hands on to android.webkit.WebView; only the members this app calls.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * 加载进度、网页弹框回调
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** 返回 false 由系统弹框 */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
