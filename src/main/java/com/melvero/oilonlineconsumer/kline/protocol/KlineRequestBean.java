/*
 * Supplies KlineRequest's parameters: the inherited base map plus "type", which replaces any base
 * entry of that name. "type" is sent as an empty string unless a caller sets it.
 */
package com.melvero.oilonlineconsumer.kline.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class KlineRequestBean extends HttpRequestBean {

	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter mFilter = new HttpRequestBaseFilter(true, "", "");
		return mFilter;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mapData = createBaseParamsHashMap();
		mapData.put("type", type);
		return mapData;
	}

	public String type = "";

}
