// Stand-in for the QQ open SDK (not served here; no QQ client on this device): only the members this app calls.
package com.tencent.tauth;

/**
 * QQ 调用结果回调
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
