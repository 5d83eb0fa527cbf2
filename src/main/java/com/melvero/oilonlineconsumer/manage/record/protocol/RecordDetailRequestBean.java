/*
 * Holds the detail query as public fields. getParamsHashMap adds stationid, recordid, loginid and
 * is_all to the base map from createManageBaseParamsHashMap, which RecordDetailRequest then
 * serializes. Unset fields are stored as null.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 记录详情 请求对象
 * 
 */
public class RecordDetailRequestBean extends HttpRequestBean {
	public String stationid;//String 	登录人所属站点id
	public String loginid;
	public String recordid;//String 	单据id
	public String is_all;//是否系统账单
	
	
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createManageBaseParamsHashMap();
		mParams.put("stationid", stationid);
		mParams.put("recordid", recordid);
		mParams.put("loginid", loginid);
		mParams.put("is_all", is_all);
		return mParams;
	}
}
