// Stand-in for the QQ open SDK (not served here; no QQ client on this device): only the members this app calls.
package com.tencent.tauth;

/**
 * QQ 调用失败的原因
 */
public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
