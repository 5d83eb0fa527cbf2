/*
 * Query fields shared by the day and month list requests; getParamsHashMap adds station, login and
 * daytime to the base map from createManageBaseParamsHashMap, nulls included.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class UnusualListRequestBean extends HttpRequestBean {

	public String stationid;//加油站id
	public String loginid;//登录id
	public String daytime;//时间（天为yyyy-mm-dd；月为yyyy-mm）

	public HashMap<String, String> getParamsHashMap(){
		HashMap<String, String> params = createManageBaseParamsHashMap();
		params.put("stationid",stationid);
		params.put("loginid",loginid);
		params.put("daytime",daytime);
		return params;
	}

}
