/*
 * Holds the filters and paging for an activity-list call. getParamsHashMap adds them to the
 * parent's base map and writes page and num as decimal text, so page 2 with num 10 sends "2" and
 * "10". Unset ints send "0".
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 营销活动列表
 */
public class MarketListRequestBean extends HttpRequestBean {


    public String stationid;
    public String loginid;
    public String type;
    public int page;
    public int num;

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
        hashMap.put("type", type);
        hashMap.put("page", page + "");
        hashMap.put("num", num + "");
        return hashMap;
    }
}
