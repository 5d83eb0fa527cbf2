/*
 * Parameters for the coupon detail request: the inherited base map plus station id, login id and
 * coupid, which CouponActDetailRequest turns into encrypted JSON.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CouponActDetailRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String coupid;

    /**
     * Always passes, so no field is checked before sending.
     */
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    /**
     * A field left null is still put into the map, under its key with a null value.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap tParamsHM = createManageBaseParamsHashMap();
        tParamsHM.put("stationid", stationid);
        tParamsHM.put("loginid", loginid);
        tParamsHM.put("coupid", coupid);
        return tParamsHM;
    }
}
