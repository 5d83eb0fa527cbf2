/*
 * Carries the market id, num and page of a notice-list request and turns them into the parameter
 * map that MesNoticeRequest serialises.
 */
package com.melvero.oilonlineconsumer.mine.message.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MesNoticeRequestBean extends HttpRequestBean {
    public String marketid;
    /**
     * num stays 2 unless it is set; the activity sets only marketid and page.
     */
    public int num = 2;
    public int page = 1;

    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter checkResult = new HttpRequestBaseFilter(true, "", "");
        return checkResult;
    }

    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> map = createBaseParamsHashMap();
        map.put("marketid", this.marketid);
        // Both numbers are sent as decimal strings; for example, page 3 becomes "3".
        map.put("num", this.num + "");
        map.put("page", this.page + "");
        return map;
    }
}
