// Stand-in for the QQ open SDK (not served here; no QQ client on this device): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * QQ 分享入口。这台设备上没有 QQ 客户端，分享都以失败回报给监听。
 */
public class Tencent {

    private static final int ERROR_NO_CLIENT = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** 分享给 QQ 好友 */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        noClient(listener);
    }

    /** 分享到 QQ 空间 */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        noClient(listener);
    }

    private void noClient(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client not installed (app " + appId + ")"));
        }
    }
}
