/*
 * Product detail parameters: company, product and market ids added to the base parameters that
 * DetailRequest encrypts.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class DetailRequestBean extends HttpRequestBean{
	public String companyid;
	public String productid;
	public String marketid;

	@Override
	public HttpRequestBaseFilter fillter() {
		// The filter is built with the flag true and empty strings for its key and message.
		return new HttpRequestBaseFilter(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hashmap = createBaseParamsHashMap();
		// Each id is copied as is, so an unset field is stored under its key as null.
		hashmap.put("companyid", companyid);
		hashmap.put("productid", productid);
		hashmap.put("marketid", marketid);
		return hashmap;
	}

}
