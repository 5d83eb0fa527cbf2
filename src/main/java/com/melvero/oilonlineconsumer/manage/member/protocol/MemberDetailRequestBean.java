/*
 * Holds the member, login and station ids for the MemberDetailRequest call and flattens them into
 * the string map that the request encodes as JSON.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MemberDetailRequestBean  extends HttpRequestBean {
	
	public String memberid;
	public String loginid;
	public String stationid;

	public MemberDetailRequestBean() {
		super();
	}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		// Adds the three ids to the base map from HttpRequestBean; unset fields go in as null
		// values.
		HashMap<String, String> params = createManageBaseParamsHashMap();
		
		params.put("memberid", memberid);
		params.put("loginid", loginid);
		params.put("stationid", stationid);
		
		return params;
	}
	
}
