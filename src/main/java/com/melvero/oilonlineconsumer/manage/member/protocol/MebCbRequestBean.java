/*
 * Carries the query fields for the MebCbRequest call and flattens them into the string map that
 * the request turns into JSON.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MebCbRequestBean extends HttpRequestBean {
	
	public String type;
	public String loginid;
	public String stationid;
	public int page;//页码
	public String num;//每页显示条数

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		// Starts from the base map supplied by HttpRequestBean and adds this call's fields; page
		// is an int defaulting to 0, so it is sent as "0" unless set, while num stays null unless
		// set.
		HashMap<String, String> params = createManageBaseParamsHashMap();
		
		params.put("type", type);
		params.put("loginid", loginid);
		params.put("stationid", stationid);
		params.put("page", page + "");
		params.put("num", num);
		
		return params;
	}
	
	
	
	
}
