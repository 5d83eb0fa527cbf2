/*
 * Request parameters for one detail lookup: the base parameters plus articleid.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MesDetailRequestBean extends HttpRequestBean {

    public String articleid;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // articleid is added on top of the superclass's base map; if it is unset, the key is still
        // present with a null value.
        HashMap<String, String> parmsHashMap = createBaseParamsHashMap();
        parmsHashMap.put("articleid", articleid);
        return parmsHashMap;
    }
}
