/*
 * Holds the parameters of a new supply order and yields the map that ReleaseRequest.run()
 * serialises to JSON.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 发单接口所需参数
 * 
 */
public class ReleaseRequestBean extends HttpRequestBean {
	
	
	public String need; //供油需求
	public String phone;  //联系电话

	
	@Override
	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");

		return tRbf;

	}

	public ReleaseRequestBean() {
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Starts from the shared base parameters. The two fields below replace same-named base
		// keys, and unset fields become null values.
		HashMap<String, String> params = createBaseParamsHashMap();
	
		params.put("need", need);
		params.put("phone", phone);
		return params;
	}
}
