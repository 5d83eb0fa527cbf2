/*
 * Holds twelve string fields for a new marketing activity, including the station and login ids.
 * getParamsHashMap copies each one under its own field name into the parent's base map. A
 * same-named base key is replaced, and an unset field becomes a null entry. MarketRequest turns
 * the map into JSON, encrypts it and posts it.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 营销活动添加
 */
public class MarketRequestBean extends HttpRequestBean {

    public String stationid;
    public String loginid;
    public String name;
    public String type;
    public String startdate;
    public String endate;
    public String full;
    public String give;
    public String is_double;
    public String sort;
    public String period;
    public String options;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    //设置提交的参数
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createManageBaseParamsHashMap();
        hashMap.put("stationid", stationid);
        hashMap.put("loginid", loginid);
        hashMap.put("name", name);
        hashMap.put("type", type);
        hashMap.put("startdate", startdate);
        hashMap.put("endate", endate);
        hashMap.put("full", full);
        hashMap.put("give", give);
        hashMap.put("is_double", is_double);
        hashMap.put("sort", sort);
        hashMap.put("period", period);
        hashMap.put("options", options);
        return hashMap;
    }
}
