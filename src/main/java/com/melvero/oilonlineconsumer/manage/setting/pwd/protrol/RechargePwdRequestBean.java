/*
 * Holds the login and station ids for the recharge-password request and adds them to the
 * framework's base parameter map.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class RechargePwdRequestBean extends HttpRequestBean {
    public String loginid;
    public String stationid;

    public RechargePwdRequestBean() {

    }

    /**
     * The filter is built as passing (true); no field of this bean is checked here.
     */
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "username", "用户名不能为空");
    }

    /**
     * Null ids are stored as null, since HashMap accepts null values.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();
        map.put("loginid", loginid);
        map.put("stationid", stationid);
        return map;
    }
}
