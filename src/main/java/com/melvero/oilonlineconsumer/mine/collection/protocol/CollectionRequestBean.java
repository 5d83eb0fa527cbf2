/*
 * Parameters for the collection list call: marketid plus paging values, added on top of the base
 * parameters from HttpRequestBean.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CollectionRequestBean extends HttpRequestBean {
    /**
     * Returns a filter built with true and two empty strings, the same as the product check bean.
     */
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    public String marketid;
    /**
     * Page size and page number default to 20 and 1. Both are sent as decimal strings, so page 3
     * becomes "3".
     */
    public int num = 20;//	条目
    public int page = 1;//	页数

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> resultMap = createBaseParamsHashMap();
        resultMap.put("marketid", marketid);
        resultMap.put("num", num + "");
        resultMap.put("page", page + "");
        return resultMap;
    }
}
