/*
 * Carries the station, operator, coupon id and coupon type for CouponDeleteRequest and adds them
 * to the base manage parameters.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CouponDeleteRequestBean extends HttpRequestBean {

    /**
     * 加油站id
     */
    public String stationid;
    /**
     * 操作员id
     */
    public String loginid;
    /**
     * 优惠券id
     */
    public String coupid;
    /**
     * 优惠券type: MONEY-现金券，DISCOUNT-折扣券，DELIVERY-配送券
     */
    public String couptype;

    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    /**
     * Fields left unset are stored as null entries in the map.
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
