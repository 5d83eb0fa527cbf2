/*
 * Builds the parameters for the count request from the base map of createBaseParamsHashMap alone,
 * with no fields of its own. OilCountRequest turns this map into JSON before encrypting it.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class OilCountRequestBean extends HttpRequestBean {

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}



	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> tempHashMap = createBaseParamsHashMap();

		return tempHashMap;
	}

}
