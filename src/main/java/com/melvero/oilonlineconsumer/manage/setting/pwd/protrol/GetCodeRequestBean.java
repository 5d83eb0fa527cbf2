/*
 * Parameters for the verification-code request: the base map plus mobile, loginid and stationid.
 * The filter marks username as required.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class GetCodeRequestBean extends HttpRequestBean {


    public String mobile;
    public String loginid;
    public String stationid;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "username", "用户名不能为空");
    }
    /**
     * Base fields come from createBaseParamsHashMap; the three fields here are added on top and
     * may be null.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("mobile", mobile);
        hashMap.put("loginid", loginid);
        hashMap.put("stationid", stationid);
        return hashMap;
    }
}
