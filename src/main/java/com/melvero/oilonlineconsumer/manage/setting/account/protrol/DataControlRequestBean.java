/*
 * Request bean holding only stationid and loginid, which getParamsHashMap adds to the inherited
 * base map for DataControlRequest's JSON body; unset fields go in as null values.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class DataControlRequestBean extends HttpRequestBean{

	public DataControlRequestBean() {
		super();
	}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	public String stationid;
	public String loginid;

	public HashMap<String, String> getParamsHashMap() {

		HashMap<String, String> map = createManageBaseParamsHashMap();
		map.put("stationid",stationid);
		map.put("loginid",loginid);
		return map;
	}
}
