/*
 * Holds mobile and password for a password change and builds the parameter map that
 * UpdatePwdRequest encrypts and posts. The caller sets both fields before the request runs.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class UpdatePwdRequestBean extends HttpRequestBean {

    public String mobile;
    public String password;


    /**
     * 描述：返回一个本地参数校验过滤器
     */
    @Override
    public HttpRequestBaseFilter fillter() {
        // Gives HttpRequestBean its local check object, a new one on each call.
        return new HttpRequestBaseFilter(true, "username", "用户名不能为空");
    }


    /**
     * 描述：返回该httprequestBean的参数的HashMap
     */
    @Override
    public HashMap<String, String> getParamsHashMap() {

        // Takes HttpRequestBean's base map and adds the mobile and password fields under their own
        // names. Null fields are stored as null values.
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("mobile", this.mobile);
        hashMap.put("password", this.password);

        return hashMap;

    }
}
