/*
 * Builds the parameters for the sort call: the shared manage base params plus station and login
 * ids. Its filter lets the request go ahead.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MarketSortRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;

    @Override
    public HttpRequestBaseFilter fillter() {
        // A flag of true passes the bFilterFlag check that callers make before sending.
        return new HttpRequestBaseFilter(true, "", "");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> params = createManageBaseParamsHashMap();
        params.put("stationid", stationid);
        params.put("loginid", loginid);
        return params;
    }
}
