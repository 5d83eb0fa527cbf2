/*
 * Supplies the order-list parameters: the base map from HttpRequestBean extended with paging,
 * marketid and type.
 */
package com.melvero.oilonlineconsumer.order.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class OrderRequestBean extends HttpRequestBean{
	public int page = 1;
	public int num = 20;
	public String marketid = "";   //默认
	public String type = "0";
	@Override
	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter filter = new HttpRequestBaseFilter(true, "", "");
		return filter;
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		// The ints are sent as text, so page 2 with num 20 puts "2" and "20" into the map.
		params.put("page", String.valueOf(page));
		params.put("num", String.valueOf(num));
		params.put("marketid", marketid);
		params.put("type", type);
		return params;
	}
	
}
