/*
 * Holds the fields of a coupon edit and flattens them into the parameter map that the request
 * encrypts.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CouponEditRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String coupid;
    public String name;
    public String type;
    public String couptype;
    public String sendate;
    public String members;
    public String coupinfo;
    public String recall_mem;
    public String avg_money;

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Starts from the shared base parameters and adds each field under its own name. A field
        // left unset is stored as a null value, since HashMap accepts nulls.
        HashMap<String, String> map = createManageBaseParamsHashMap();
        map.put("stationid", stationid);
        map.put("loginid", loginid);
        map.put("coupid", coupid);
        map.put("name", name);
        map.put("type", type);
        map.put("couptype", couptype);
        map.put("sendate", sendate);
        map.put("members", members);
        map.put("coupinfo", coupinfo);
        map.put("recall_mem", recall_mem);
        map.put("avg_money", avg_money);
        return map;
    }

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }
}
