/*
 * Receives a string result through onCallBack; BridgeHandler is handed one to reply with.
 */
package com.melvero.oilonlineconsumer.base.view.jsbridge;

/**
 * 回调。
 * 让java中的bridgeHandler能够知道js中的结果
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
