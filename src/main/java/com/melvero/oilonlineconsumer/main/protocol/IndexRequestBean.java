package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * Request bean that sends only the base parameters; no fields of its own are added.
 */
public class IndexRequestBean extends HttpRequestBean {

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // The map comes straight from the superclass, so the server receives the common parameters
        // alone.
        HashMap<String, String> parmsHashMap = createBaseParamsHashMap();
        return parmsHashMap;
    }
}
