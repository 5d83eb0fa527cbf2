/*
 * Carries the station, login and type inputs of the recall-rule query and merges them over the
 * shared manage parameters into the map that RecallRuleRequest sends.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 召回规则参数
 *
 */
public class RecallRuleRequestBean extends HttpRequestBean {

	public String stationid;//	油站id
	public String loginid;// 	用户id
	public String type;

	public HashMap<String, String> getParamsHashMap() {
		final HashMap<String, String> map = createManageBaseParamsHashMap();
		map.put("stationid", stationid);
		map.put("loginid", loginid);
		map.put("type", type);
		return map;
	}

}
