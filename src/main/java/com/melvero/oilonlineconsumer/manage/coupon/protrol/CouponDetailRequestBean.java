/*
 * Carries the station, operator, coupon id and type for CouponDetailRequest and maps them onto the
 * base manage parameters.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CouponDetailRequestBean extends HttpRequestBean {

    /**
     * 加油站ID
     */
    public String stationid;
    /**
     * 操作员ID
     */
    public String loginid;
    /**
     * 优惠券ID
     */
    public String coupid;
    /**
     * 优惠券类型
     */
    public String couptype;

    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    /**
     * Each field is added under a key of the same name, and unset fields are stored as null
     * values.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createManageBaseParamsHashMap();
        params.put("stationid", stationid);
        params.put("loginid", loginid);
        params.put("coupid", coupid);
        params.put("couptype", couptype);
        return params;
    }
}
