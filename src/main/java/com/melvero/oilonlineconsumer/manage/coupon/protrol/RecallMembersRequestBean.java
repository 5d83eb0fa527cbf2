/*
 * Holds the station, login, account type and paging values for the recall-members query.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class RecallMembersRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String account_type;
    public String page;
    public String num;

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Base parameters plus five fields. The account type goes out under the key account_type.
        HashMap<String, String> map = createManageBaseParamsHashMap();
        map.put("stationid", stationid);
        map.put("loginid", loginid);
        map.put("account_type", account_type);
        map.put("page", page);
        map.put("num", num);
        return map;
    }
}
