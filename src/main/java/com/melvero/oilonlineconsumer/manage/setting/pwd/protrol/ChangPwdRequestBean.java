/*
 * Parameters for the password edit call: the base parameter map plus password, loginid and
 * stationid.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class ChangPwdRequestBean extends HttpRequestBean {


    public String password;
    public String loginid;
    public String stationid;



    @Override
    public HttpRequestBaseFilter fillter() {
        // Marks password as required, with a not-empty message; HttpRequestBean applies this
        // filter.
        return new HttpRequestBaseFilter(true, "password", "密码不能为空");
    }
    /**
     * Starts from createBaseParamsHashMap; ChangPwdRequest encrypts this map after getJsonBody
     * turns it into JSON.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("password", password);
        hashMap.put("loginid", loginid);
        hashMap.put("stationid", stationid);
        return hashMap;
    }
}
