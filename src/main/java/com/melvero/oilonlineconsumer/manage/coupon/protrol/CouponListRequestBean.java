/*
 * Carries the station, login and paging values for a coupon list query and turns them into the
 * request's parameter map.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CouponListRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String flag;
    public String page;
    public String num;
    
    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Base parameters come first, then the five fields are added under the same names. page
        // and num go out as strings exactly as set.
        HashMap<String, String> map = createManageBaseParamsHashMap();
        map.put("stationid", stationid);
        map.put("loginid", loginid);
        map.put("flag", flag);
        map.put("page", page);
        map.put("num", num);
        return map;
    }

    @Override
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

}
