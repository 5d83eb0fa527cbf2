/*
 * Holds the inputs of the lapsed-member query and flattens them, on top of the shared manage
 * parameters, into the map that RecallMenRequest serialises to JSON.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 流失会员参数
 *
 */
public class RecallMenRequestBean extends HttpRequestBean {

	public String stationid;// 油站id
	public String loginid;// 用户id
	public String recall_mem;// 流失会员
	public String avg_money;// 单价

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	public HashMap<String, String> getParamsHashMap() {
		// The base parameters go in first, so these four keys win over any base key with the same
		// name.
		final HashMap<String, String> map = createManageBaseParamsHashMap();
		map.put("stationid", stationid);
		map.put("loginid", loginid);
		map.put("recall_mem", recall_mem);
		map.put("avg_money", avg_money);
		return map;
	}

}
