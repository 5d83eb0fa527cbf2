/*
 * Builds the parameters for the price request: the base map from createBaseParamsHashMap plus the
 * city field. OilPriceRequest turns the map into JSON and encrypts it.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class OilPriceRequestBean extends HttpRequestBean {

	/**
	 * Must be set by the caller before the request runs. Its value goes into the map unchanged
	 * under the key city.
	 */
	public String city;


	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}



	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> tempHashMap = createBaseParamsHashMap();
		tempHashMap.put("city", city);
		return tempHashMap;
	}

}
