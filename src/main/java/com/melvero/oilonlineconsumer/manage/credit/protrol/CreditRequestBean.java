/*
 * Holds the query fields for the credit list. getParamsHashMap starts from
 * createManageBaseParamsHashMap, adds each field by name, and turns num and page into strings.
 * CreditRequest then turns the map into the encrypted request body. Fields left unset go into the
 * map as null values.
 */
package com.melvero.oilonlineconsumer.manage.credit.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CreditRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String scene;
    public String cstatus;
    public String memberid;
    public String end;
    public String start;
    /**
     * Page size and page number; page starts at 1, so the first request gets up to 20 records.
     */
    public int num = 20;
    public int page = 1;
    public String limitTime;
    public String is_credit; // 是否是赊销卡

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createManageBaseParamsHashMap();
        map.put("stationid", this.stationid);
        map.put("loginid", this.loginid);
        map.put("scene", this.scene);
        map.put("cstatus", this.cstatus);
        map.put("memberid", this.memberid);
        map.put("end", this.end);
        map.put("start", this.start);
        map.put("num", num + "");
        map.put("page", page + "");
        map.put("limitTime", this.limitTime);
        map.put("is_credit",this.is_credit);
        return map;
    }

    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }
}
