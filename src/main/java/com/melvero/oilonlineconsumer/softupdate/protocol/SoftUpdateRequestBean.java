/*
 * Request parameters for the version check. fillter() builds a new filter with a fixed true
 * argument on each call, and the parameter map is the base map with nothing added.
 */
package com.melvero.oilonlineconsumer.softupdate.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class SoftUpdateRequestBean extends HttpRequestBean {
    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");
        return tRbf;
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createBaseParamsHashMap();
        return params;

    }
}
