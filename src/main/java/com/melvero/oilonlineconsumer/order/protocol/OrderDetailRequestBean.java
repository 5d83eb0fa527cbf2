/*
 * Supplies the order-detail parameters: the base map from HttpRequestBean plus orderid and sign.
 * Both are sent as empty strings until a caller assigns them.
 */
package com.melvero.oilonlineconsumer.order.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class OrderDetailRequestBean extends HttpRequestBean{
	public String orderid = "";   //订单ID
	public String sign = "";
	@Override
	public HttpRequestBaseFilter fillter() {
		// A new filter is built on each call, always with the same arguments.
		HttpRequestBaseFilter filter = new HttpRequestBaseFilter(true, "", "");
		return filter;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("orderid", orderid);
		params.put("sign", sign);
		return params;
	}
	
}
