/*
 * Holds the public query fields for the oil-detail and point-detail requests and turns them into a
 * parameter map on top of createManageBaseParamsHashMap.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class UnusualDetailRequestBean extends HttpRequestBean {

	public String stationid;//加油站id
	public String loginid;//登录id
	public String userid;//客服id
	public String starttime;//开始时间
	public String endtime;//结束时间
	public String count;//异常条目数量
	public int page; // 当前显示页码
	public String num;//列表长度

	public HashMap<String, String> getParamsHashMap(){
		HashMap<String, String> params = createManageBaseParamsHashMap();
		params.put("stationid",stationid);
		params.put("loginid",loginid);
		params.put("userid",userid);
		params.put("starttime",starttime);
		params.put("endtime",endtime);
		params.put("count",count);
		// page is the only int field and is turned into text, e.g. 2 becomes "2"; unset String
		// fields go into the map as null values.
		params.put("page",page+"");
		params.put("num",num);
		return params;
	}

}
