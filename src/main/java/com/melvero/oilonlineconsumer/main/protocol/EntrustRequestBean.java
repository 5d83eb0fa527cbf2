/*
 * Holds the order fields that EntrustRequest sends and turns them into the parameter map that is
 * later JSON-encoded and encrypted.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class EntrustRequestBean extends HttpRequestBean {

    public String userid;
    public String marketid;
    public String companyid;
    public String productid;
    public String num;
    public String aptime;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Starts from the superclass's base parameters and adds the six order fields under keys of
        // the same names. A field left null is stored as a null value, because HashMap accepts
        // null values.
        HashMap<String, String> parmsHashMap = createBaseParamsHashMap();
        parmsHashMap.put("marketid", marketid);
        parmsHashMap.put("userid", userid);
        parmsHashMap.put("companyid", companyid);
        parmsHashMap.put("productid", productid);
        parmsHashMap.put("num", num);
        parmsHashMap.put("aptime", aptime);
        return parmsHashMap;
    }
}
