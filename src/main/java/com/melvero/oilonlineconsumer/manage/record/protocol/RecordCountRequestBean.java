/*
 * Holds the record-count query as public fields. getParamsHashMap copies stationid, loginid,
 * starttime, endtime and type onto the base map from createManageBaseParamsHashMap, which
 * RecordCountRequest then serializes to JSON. Fields left unset go in as null values.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 记录统计 请求对象
 * 
 */
public class RecordCountRequestBean extends HttpRequestBean {
	public String stationid;//String 	登录人所属站点id
	public String loginid;//String 	登录人id
	public String starttime;//String 	开始时间
	public String endtime;//String 	结束时间
	public String type;//String 	搜索类型

	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createManageBaseParamsHashMap();
		mParams.put("stationid", stationid);
		mParams.put("loginid", loginid);
		mParams.put("starttime", starttime);
		mParams.put("endtime", endtime);
		mParams.put("type", type);
		return mParams;
	}
}
