/*
 * Holds the fields of a gun change and maps them to the keys OilGunChanggeRequest sends: the add
 * call's six keys plus gun_number.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 修改或者删除油枪requestBean
 */
public class OilGunChanggeRequestBean extends HttpRequestBean {
    public String cgun_name;
    public String cproductid;
    public String cgun_base;
    public String stationid;
    public String loginid;
    public String cflag;
    public String gun_number;

    public HttpRequestBaseFilter fillter() {

        return new HttpRequestBaseFilter(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        // Built on the inherited base map, so each put overwrites any base key of the same name,
        // and a field left unset goes in as a null value.
        HashMap<String, String> pParamsHashMap = createManageBaseParamsHashMap();
        pParamsHashMap.put("stationid", stationid);
        pParamsHashMap.put("loginid", loginid);
        pParamsHashMap.put("cgun_name", cgun_name);
        pParamsHashMap.put("cproductid", cproductid);
        pParamsHashMap.put("cgun_base", cgun_base);
        pParamsHashMap.put("cflag", cflag);
        pParamsHashMap.put("gun_number", gun_number);
        return pParamsHashMap;
    }

}
