/*
 * Parameters for the info call: stationid and loginid added to the shared manage base map, then
 * encrypted and posted by MsgInfoRequest.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MsgInfoRequestBean extends HttpRequestBean {
    public String stationid;

    public String loginid;

    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    public HashMap<String, String> getParamsHashMap() {
        // A null field is kept as a null value; a base entry with the same key is overwritten.
        HashMap<String, String> hm = createManageBaseParamsHashMap();
        hm.put("stationid", stationid);
        hm.put("loginid", loginid);
        return hm;
    }

}
