/*
 * Builds the station login parameters from the shared manage base map plus `mobile`, and adds
 * `password` only when a password was given.
 */
package com.melvero.oilonlineconsumer.manage.login.protocol;

import android.text.TextUtils;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 油站端登录
 */

public class StationLoginRequestBean extends HttpRequestBean {
    public String mobile;       //用户手机号
    public String usercode;     //密码

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> tHashMapFillter = createManageBaseParamsHashMap();
        tHashMapFillter.put("mobile", mobile);
        // A null or empty `usercode` leaves the `password` key out entirely, while `mobile` is put
        // even when null.
        if (!TextUtils.isEmpty(usercode)) {
            tHashMapFillter.put("password", usercode);
        }
        return tHashMapFillter;
    }
}
