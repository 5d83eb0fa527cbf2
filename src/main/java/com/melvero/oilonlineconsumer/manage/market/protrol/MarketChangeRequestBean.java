/*
 * Parameters for the activity edit request: the inherited base map plus thirteen string fields,
 * each copied under a key equal to its field name. MarketChangeRequest turns the map into JSON,
 * encrypts it and sends it.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/*
 * 请求的param
 */
public class MarketChangeRequestBean extends HttpRequestBean {
    public String stationid;
    public String loginid;
    public String actid;
    public String name;
    public String type;
    public String startdate;
    public String endate;
    public String full;
    public String give;
    public String is_double;
    public String sort;
    public String period;
    public String options;

    /**
     * Always passes, so no field is checked before sending.
     */
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    /**
     * Every value must already be text when set, since each is put into the map as it is; a null
     * field is put with a null value.
     */
    public HashMap<String, String> getParamsHashMap() {
        HashMap tParamsHM = createManageBaseParamsHashMap();
        tParamsHM.put("actid", actid);
        tParamsHM.put("stationid", stationid);
        tParamsHM.put("loginid", loginid);
        tParamsHM.put("name", name);
        tParamsHM.put("type", type);
        tParamsHM.put("startdate", startdate);
        tParamsHM.put("endate", endate);
        tParamsHM.put("full", full);
        tParamsHM.put("give", give);
        tParamsHM.put("is_double", is_double);
        tParamsHM.put("sort", sort);
        tParamsHM.put("period", period);
        tParamsHM.put("options", options);
        return tParamsHM;
    }
}
