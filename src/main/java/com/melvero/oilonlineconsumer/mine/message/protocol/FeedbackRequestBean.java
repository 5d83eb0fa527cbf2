/*
 * Carries the fields of one feedback submission and turns them into the parameter map that
 * FeedbackRequest serialises.
 */
package com.melvero.oilonlineconsumer.mine.message.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class FeedbackRequestBean extends HttpRequestBean {
    public String userid;
    public String marketid;
    public String content;
    public String module;

    /**
     * Builds the same filter each time, from true and two empty strings, without reading any
     * field.
     */
    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter checkResult = new HttpRequestBaseFilter(true, "", "");
        return checkResult;
    }

    public HashMap<String, String> getParamsHashMap() {
        // The four fields are added on top of the base parameters; HashMap stores a null field as
        // a null value under its key.
        HashMap<String, String> map = createBaseParamsHashMap();
        map.put("userid", this.userid);
        map.put("marketid", this.marketid);
        map.put("content", this.content);
        map.put("module", this.module);

        return map;
    }
}
