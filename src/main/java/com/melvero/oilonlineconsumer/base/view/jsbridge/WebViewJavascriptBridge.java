/*
 * Sends string data across the bridge, with an optional CallBackFunction to receive the reply.
 */
package com.melvero.oilonlineconsumer.base.view.jsbridge;

public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
