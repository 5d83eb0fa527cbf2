/*
 * Holds the member, login and station ids plus paging for the MebChangeRequest call and flattens
 * them into the string map that the request encodes as JSON.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MebChangeRequestBean  extends HttpRequestBean {
	
	public String memberid;
	public String loginid;
	public String stationid;
	public int page;
	public int num;

	/**
	 * Defaults ask for the first page of 20 rows, so num and page are sent as "20" and "1" unless
	 * changed.
	 */
	public MebChangeRequestBean() {
		super();
		this.num = 20;
		this.page = 1;
	}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		// Adds the five fields on top of the base map from HttpRequestBean; ints become decimal
		// strings, for example page 2 becomes "2".
		HashMap<String, String> params = createManageBaseParamsHashMap();
		
		params.put("memberid", memberid);
		params.put("loginid", loginid);
		params.put("stationid", stationid);
		params.put("num", num + "");
		params.put("page", page + "");
		
		return params;
	}
	
}
