/*
 * Request body for RecordRequest: the shared base parameters plus stationid and loginid.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class RecordRequestBean extends HttpRequestBean {
	public String stationid;
	public String loginid;

	public RecordRequestBean() {}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Both fields are put even when null, since HashMap accepts null values.
		HashMap<String, String> paramsH = createManageBaseParamsHashMap();
		paramsH.put("stationid", this.stationid);
		paramsH.put("loginid", this.loginid);
		return paramsH;
	}
}
