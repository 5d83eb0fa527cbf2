/*
 * Holds the filters of a point-list query and flattens them into the parameter map that
 * PointRequest serializes and encrypts. The fields are added on top of the base manage parameters,
 * and any left null are still put in the map with null values. num and page default to 20 records
 * and page 1, and are sent as decimal strings.
 */
package com.melvero.oilonlineconsumer.manage.points.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * @类描述:积分列表
 */
public class PointRequestBean extends HttpRequestBean {
	/*
	loginid：员工id
	stationid：站号
	memberid：会员id
	end：结束日期
	start：开始日期
	*/
	
	public String loginid;
	
	public String stationid;
	
	public String scene;
	
	public String cstatus;
	
	public String memberid;
	
	public String limitTime;
	
	public String end;
	
	public String start;
	
	public int num = 20;
	
	public int page = 1;
	
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hashMap = createManageBaseParamsHashMap();
		hashMap.put("stationid", stationid);
		hashMap.put("loginid", loginid);
		hashMap.put("scene", scene);
		hashMap.put("cstatus", cstatus);
		hashMap.put("memberid", memberid);
		hashMap.put("limitTime", limitTime);
		hashMap.put("end", end);
		hashMap.put("start", start);
		hashMap.put("num", num + "");
		hashMap.put("page", page + "");
		return hashMap;
	}
}
