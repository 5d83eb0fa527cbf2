package com.melvero.oilonlineconsumer.base.view.jsbridge;

/**
 * 封装方法。
 * js中可以直接调用，java中可以直接拿到结果
 */
public interface BridgeHandler {
    // data是回调的数据，function是为了让java给js返回一个回调
    void handler(String data, CallBackFunction function);
}
