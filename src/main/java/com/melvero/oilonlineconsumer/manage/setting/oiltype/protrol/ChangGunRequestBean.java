/*
 * Parameters for the gun call: the manage base parameters plus station, login and product ids,
 * which the request class serialises and encrypts.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class ChangGunRequestBean extends HttpRequestBean{

    public String stationid; //	string	加油站编号
    public String loginid; //	string	加油站登录ID
    public String productid;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true,"","");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Starts from the base map, so a key set here replaces a base value of the same name. Null
        // fields are stored as null values.
        HashMap<String, String> paramsHashMap = createManageBaseParamsHashMap();
        paramsHashMap.put("stationid", stationid);
        paramsHashMap.put("loginid", loginid);
        paramsHashMap.put("productid", productid);
        return paramsHashMap;
    }
}
