/*
 * Holds the query for the paged record list and turns it into the parameter map that
 * RecordListRequest encrypts and posts.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class RecordListRequestBean extends HttpRequestBean {

	public String stationid;

	public String monthtime;

	public String starttime;

	public String endtime;
	/**
	 * page starts at 1 and num at 20 unless the caller sets them.
	 */
	public int page = 1;

	public int num = 20;

	public String loginid;

	public String type;

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Starts from the shared base map, then adds these fields; unset String fields go in as
		// null values, and the two ints are sent as decimal strings such as "1" and "20".
		HashMap<String, String> paramsH = createManageBaseParamsHashMap();
		paramsH.put("stationid", this.stationid);
		paramsH.put("monthtime", this.monthtime);
		paramsH.put("starttime", this.starttime);
		paramsH.put("endtime", this.endtime);
		paramsH.put("loginid", this.loginid);
		paramsH.put("page", page + "");
		paramsH.put("num", num + "");
		paramsH.put("type", this.type);
		return paramsH;
	}
}
