/*
 * Parameters for the product edit call: the manage base parameters plus station, login and product
 * ids and the cprice, cflag and adminid values, merged in getParamsHashMap for the request class
 * to encrypt.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class OilTypeChangeRequestBean extends HttpRequestBean {

    public String stationid;
    public String loginid;
    public String productid;
    /**
     * All values are plain strings sent as set, with no checks here; the caller formats cprice and
     * cflag.
     */
    public String cprice;
    public String cflag;
    public String adminid;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Base parameters first; any same-named key below replaces the base value, and null fields
        // become null map values.
        HashMap<String, String> paramsHashMap = createManageBaseParamsHashMap();
        paramsHashMap.put("stationid", stationid);
        paramsHashMap.put("loginid", loginid);
        paramsHashMap.put("productid", productid);
        paramsHashMap.put("cprice", cprice);
        paramsHashMap.put("cflag", cflag);
        paramsHashMap.put("adminid", adminid);
        return paramsHashMap;
    }
}
