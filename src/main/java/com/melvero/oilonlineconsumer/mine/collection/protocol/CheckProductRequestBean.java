/*
 * Parameters for the product check call: companyid and productid added to the base parameters from
 * HttpRequestBean.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CheckProductRequestBean extends HttpRequestBean {
    public HttpRequestBaseFilter fillter() {
        return new HttpRequestBaseFilter(true, "", "");
    }

    public String companyid;
    public String productid;

    @Override
    public HashMap<String, String> getParamsHashMap() {
        // Base parameters go in first, so a base key of the same name would be replaced by these
        // puts. Unset ids go in as null values.
        HashMap<String, String> resultMap = createBaseParamsHashMap();
        resultMap.put("companyid", companyid);
        resultMap.put("productid", productid);
        return resultMap;
    }
}
