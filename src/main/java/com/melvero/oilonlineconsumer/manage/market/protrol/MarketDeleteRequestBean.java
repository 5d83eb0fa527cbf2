/*
 * Holds the fields of a marketing-activity delete and turns them into the parameter map that
 * MarketDeleteRequest encrypts and sends. getParamsHashMap starts from the parent's base map and
 * adds the five fields, replacing any base entry with the same key. Unset fields go in as null
 * values.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 营销活动删除
 */
public class MarketDeleteRequestBean extends HttpRequestBean {


    public String stationid;
    public String loginid;
    public String adminid;
    public String actid;
    public String flag;

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    //设置提交的参数
    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createManageBaseParamsHashMap();

        hashMap.put("actid", actid);
        hashMap.put("stationid", stationid);
        hashMap.put("loginid", loginid);
        hashMap.put("adminid", adminid);
        hashMap.put("flag", flag);
        return hashMap;
    }
}
