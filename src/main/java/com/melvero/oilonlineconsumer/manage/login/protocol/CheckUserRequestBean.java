/*
 * Carries the account to check. `getParamsHashMap` starts from the shared manage base parameters
 * and adds the `mobile` value under the key `mobile`, which `CheckUserRequest` turns into its JSON
 * body.
 */
package com.melvero.oilonlineconsumer.manage.login.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 检查用户请求
 */



public class CheckUserRequestBean extends HttpRequestBean {
    public String mobile;    // 用户账户

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    /**
     * 协议请求参数
     */
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createManageBaseParamsHashMap();
        hashMap.put("mobile", mobile);
        return hashMap;
    }
}
