/*
 * Holds the six add-gun fields as public strings and turns them into the parameter map that
 * AddOilGunRequest encodes.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class AddOilGunRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String cgun_name;
    public String cproductid;
    public String cgun_base;
    public String cflag;

    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        // Starts from the inherited base map, so these puts replace any base entry with the same
        // key. A field left unset is stored as a null value.
        HashMap<String, String> pParamsHashMap = createManageBaseParamsHashMap();
        pParamsHashMap.put("stationid", stationid);
        pParamsHashMap.put("loginid", loginid);
        pParamsHashMap.put("cgun_name", cgun_name);
        pParamsHashMap.put("cproductid", cproductid);
        pParamsHashMap.put("cgun_base", cgun_base);
        pParamsHashMap.put("cflag", cflag);
        return pParamsHashMap;
    }
}
