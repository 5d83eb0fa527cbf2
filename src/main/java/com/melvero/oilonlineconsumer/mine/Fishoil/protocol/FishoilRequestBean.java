/*
 * Request parameters for the fishoil list: the base parameters plus marketid, num and page, all
 * sent as strings. num defaults to 2 and page to 1.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class FishoilRequestBean extends HttpRequestBean {

    public String marketid;
    public int num = 2 ;
    public int page=1 ;

    public HttpRequestBaseFilter fillter() {
        HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");
        return tRbf;
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {

        HashMap<String, String> params = createBaseParamsHashMap();
        params.put("marketid", marketid);
        params.put("num", String.valueOf(num));
        params.put("page", String.valueOf(page));

        return params;
    }
}
