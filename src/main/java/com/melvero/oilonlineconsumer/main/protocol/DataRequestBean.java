/*
 * Carries only the base parameters, so the index call's encrypted body holds exactly what
 * createBaseParamsHashMap supplies.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class DataRequestBean extends HttpRequestBean{
	@Override
	public HttpRequestBaseFilter fillter() {
		// The filter is built with the flag true and empty strings for both the key and the
		// message.
		return new HttpRequestBaseFilter(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hashmap = createBaseParamsHashMap();
		return hashmap;
	}

}
