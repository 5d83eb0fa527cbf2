/*
 * Carries the parameters of a quote submission and returns the map that OfferRequest.run() turns
 * into the JSON body.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 报价接口所需参数
 * 
 */
public class OfferRequestBean extends HttpRequestBean {
	
	
	public String marketid;
	public String userid;  //用户ID
	public String needid;  //需求ID
	public String price;  //报价
	public String description;  //备注说明

	
	@Override
	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");

		return tRbf;

	}

	public OfferRequestBean() {
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Builds on the shared base parameters. The five fields below replace any base entry with
		// the same key, and a field that was never set goes in as a null value.
		HashMap<String, String> params = createBaseParamsHashMap();
	
		params.put("marketid", marketid);
		params.put("userid", userid);
		params.put("needid", needid);
		params.put("price", price);
		params.put("description", description);

		return params;
	}
}
