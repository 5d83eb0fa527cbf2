/*
 * Holds the parameters of a find-car call and builds the map that FindCarRequest.run() serialises
 * to JSON.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 找车接口所需参数
 * 
 */
public class FindCarRequestBean extends HttpRequestBean {
	
	
	public String aptime;
	public String apaddress;
	public String unaddress;
	public String telephone;  //联系电话

	
	@Override
	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");

		return tRbf;

	}

	public FindCarRequestBean() {
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Begins with the shared base parameters. The four fields below overwrite any base key of
		// the same name, and a field left unset is put as a null value.
		HashMap<String, String> params = createBaseParamsHashMap();
	
		params.put("aptime", aptime);
		params.put("apaddress", apaddress);
		params.put("unaddress", unaddress);
		params.put("telephone", telephone);

		return params;
	}
}
