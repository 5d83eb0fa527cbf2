/*
 * Holds the station and login ids for the account list call, turned into the map that
 * AccountListRequest encrypts and posts.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class AccountListRequestBean extends HttpRequestBean {

    public AccountListRequestBean() {
    }

    public String stationid;//	加油站的站点id
    public String loginid;//	管理员的loginid


    /**
     * New filter per call.
     */
    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter bbb = new HttpRequestBaseFilter(true, "", "");
        return bbb;
    }

    /**
     * Base map plus two entries; an unset field is stored as a null value.
     */
    public HashMap<String, String> getParamsHashMap() {


        HashMap<String, String> mapO = createManageBaseParamsHashMap();
        mapO.put("stationid", this.stationid);
        mapO.put("loginid", this.loginid);
        return mapO;
    }
}
