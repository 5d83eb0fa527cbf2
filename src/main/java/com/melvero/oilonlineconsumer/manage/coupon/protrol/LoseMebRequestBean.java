/*
 * Collects station, login, paging and account values for the LoseMeb query and maps them to
 * request parameters.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class LoseMebRequestBean extends HttpRequestBean {
    public String accountType;
    public String stationid;
    public String loginid;
    public String flag;
    public String page;
    /**
     * Sent as pageLimit, defaulting to "25" unless changed.
     */
    public String pageLimit = "25";
    /**
     * An int sent under the key pageNum, not num. The default 0 goes out as "0" through
     * String.valueOf.
     */
    public int num;

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createManageBaseParamsHashMap();
        map.put("stationid", stationid);
        map.put("loginid", loginid);
        map.put("flag", flag);
        map.put("page", page);
        map.put("pageNum", String.valueOf(num));
        map.put("accountType", accountType);
        map.put("pageLimit",pageLimit);
        return map;
    }

}
