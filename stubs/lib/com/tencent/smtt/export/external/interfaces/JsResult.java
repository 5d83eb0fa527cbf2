// Stand-in for the X5 web view SDK (not served here): hands on to android.webkit.WebView; only the members this app calls.
package com.tencent.smtt.export.external.interfaces;

/**
 * 网页 alert 的结果。本应用的 onJsAlert 只交回 super（返回 false），由系统 WebView 自己弹框、了结。
 */
public class JsResult {
}
