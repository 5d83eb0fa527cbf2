/*
 * Holds the fields for the company-info change and turns them into the parameter map that
 * PerfectInfoRequest encrypts and posts. The caller fills the public fields before the request
 * runs.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class PerfectInfoRequestBean extends HttpRequestBean {

    public String userid;
    public String marketid;
    public String contact;
    public String co_name;

    /**
     * 描述：返回一个本地参数校验过滤器
     */
    @Override
    public HttpRequestBaseFilter fillter() {
        // Supplies the local check object that HttpRequestBean requires. Each call builds a new
        // instance.
        return new HttpRequestBaseFilter(true, "username", "用户名不能为空");
    }


    /**
     * 描述：返回该httprequestBean的参数的HashMap
     */
    @Override
    public HashMap<String, String> getParamsHashMap() {

        // Starts from HttpRequestBean's base parameters and adds the four fields under their own
        // names. A field left null is stored as a null value, and a base key with the same name
        // would be overwritten.
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("marketid", this.marketid);
        hashMap.put("userid", this.userid);
        hashMap.put("contact", this.contact);
        hashMap.put("co_name", this.co_name);

        return hashMap;

    }
}
