/*
 * Carries the user, market, product, company and action values that LikeRequest sends.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class LikeRequestBean extends HttpRequestBean {

    public String userid;
    public String marketid;
    public String productid;
    public String companyid;
    public String action;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Builds on the superclass's base parameters and adds the five fields under keys of the
        // same names; a field left null becomes a null map value.
        HashMap<String, String> parmsHashMap = createBaseParamsHashMap();
        parmsHashMap.put("marketid", marketid);
        parmsHashMap.put("userid", userid);
        parmsHashMap.put("productid", productid);
        parmsHashMap.put("companyid", companyid);
        parmsHashMap.put("action", action);
        return parmsHashMap;
    }

}
