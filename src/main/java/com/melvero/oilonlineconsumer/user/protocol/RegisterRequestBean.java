/*
 * Holds mobile, password and business_user for registration and builds the parameter map that
 * RegisterRequest encrypts and posts. Callers set the public fields first.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class RegisterRequestBean extends HttpRequestBean {

    public String mobile;
    public String password;
    public String business_user;


    /**
     * 描述：返回一个本地参数校验过滤器
     */
    @Override
    public HttpRequestBaseFilter fillter() {
        // Returns the local check object HttpRequestBean asks for, newly built on each call.
        return new HttpRequestBaseFilter(true, "mobile", "手机号不能为空");
    }


    /**
     * 描述：返回该httprequestBean的参数的HashMap
     */
    @Override
    public HashMap<String, String> getParamsHashMap() {

        // The base parameters from HttpRequestBean come first. Each field is then put under its
        // own name, null values included, replacing any base entry with the same key.
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("mobile", this.mobile);
        hashMap.put("password", this.password);
        hashMap.put("business_user", this.business_user);

        return hashMap;

    }
}
