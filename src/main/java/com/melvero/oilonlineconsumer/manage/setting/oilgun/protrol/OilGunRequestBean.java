/*
 * Carries the station and login ids that OilGunRequest posts to fetch the gun list.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 获取油枪列表requestBean
 */
public class OilGunRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;

    public HttpRequestBaseFilter fillter() {

        return new HttpRequestBaseFilter(true, "", "");
    }
    public HashMap<String, String> getParamsHashMap() {
        // Adds both ids on top of the inherited base map; an id left null is stored as a null
        // value.
        HashMap<String, String> pParamsHashMap = createManageBaseParamsHashMap();
        pParamsHashMap.put("stationid", stationid);
        pParamsHashMap.put("loginid", loginid);
        return pParamsHashMap;
    }

}
