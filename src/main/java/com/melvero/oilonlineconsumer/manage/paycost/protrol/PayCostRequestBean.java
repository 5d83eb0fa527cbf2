/*
 * Carries the filters and paging for the payment-record query and flattens them into the parameter
 * map that PayCostRequest turns into its JSON body.
 */
package com.melvero.oilonlineconsumer.manage.paycost.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class PayCostRequestBean extends HttpRequestBean {

    /**
     * 每页显示的条目
     */
    public int num = 20;

    /**
     * 当前页
     */
    public int page = 1;

    /**
     * 业务需求
     */
    public String stationid;
    public String loginid;
    public String scene;
    public String cstatus;
    public String memberid;
    public String end;
    public String start;
    public String limitTime;
    public String is_credit;

    /**
     * Starts from createManageBaseParamsHashMap and adds each field under its own name; num and
     * page become strings by concatenation, e.g. page 3 gives "3", while unset string fields go in
     * as null values.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> paramsMap = createManageBaseParamsHashMap();
        paramsMap.put("stationid", this.stationid);
        paramsMap.put("loginid", this.loginid);
        paramsMap.put("scene", this.scene);
        paramsMap.put("cstatus", this.cstatus);
        paramsMap.put("memberid", this.memberid);
        paramsMap.put("end", this.end);
        paramsMap.put("start", this.start);
        paramsMap.put("num", "" + this.num);
        paramsMap.put("page", "" + this.page);
        paramsMap.put("limitTime", this.limitTime);
        paramsMap.put("is_credit", this.is_credit);
        return paramsMap;
    }
}
