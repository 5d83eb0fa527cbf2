/*
 * Parameters for the update-check request: only the framework's base parameter map is sent, and
 * the filter always lets the request go ahead.
 */
package com.melvero.oilonlineconsumer.update.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class SoftUpdateRequestBean extends HttpRequestBean {

    public HashMap<String, String> getParamsHashMap() {
        // 添加网络请求时的参数
        HashMap<String, String> map = this.createBaseParamsHashMap();
        return map;
    }

    @Override
    public HttpRequestBaseFilter fillter() {
        // A true flag passes any bFilterFlag check; both message strings are empty.
        HttpRequestBaseFilter ret = new HttpRequestBaseFilter(true, "", "");
        return ret;
    }
}
