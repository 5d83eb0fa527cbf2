/*
 * Parameters for the random-password call: the base map plus loginid, stationid and times; it does
 * not override fillter.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class RandPwdRequestBean extends HttpRequestBean {

    public String times;
    public String loginid;
    public String stationid;

    /**
     * The times value is sent as a string exactly as the caller set it.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("loginid", loginid);
        hashMap.put("stationid", stationid);
        hashMap.put("times", times);
        return hashMap;
    }
}
