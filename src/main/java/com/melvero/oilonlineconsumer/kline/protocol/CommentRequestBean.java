/*
 * Supplies CommentRequest's parameters, which are only the inherited base map, and builds a fresh
 * filter from true and two empty strings on each call.
 */
package com.melvero.oilonlineconsumer.kline.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CommentRequestBean extends HttpRequestBean {

	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter mFilter = new HttpRequestBaseFilter(true, "", "");
		return mFilter;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mapData = createBaseParamsHashMap();
		return mapData;
	}


}
