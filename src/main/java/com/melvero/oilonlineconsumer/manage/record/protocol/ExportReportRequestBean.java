/*
 * Carries the export parameters as public fields. getParamsHashMap adds stationid, loginid,
 * starttime, endtime and email to the base map from createManageBaseParamsHashMap, and
 * ExportReportRequest turns that map into the JSON body. Unset fields are stored as null values.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 导出报表 请求对象
 * 
 */
public class ExportReportRequestBean extends HttpRequestBean {
	public String stationid;//String 	登录人所属站点id
	public String loginid;//String 	登录人id
	public String starttime;//String 	开始时间
	public String endtime;//String 	结束时间
	public String email;

	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> mParams = createManageBaseParamsHashMap();
		mParams.put("stationid", stationid);
		mParams.put("loginid", loginid);
		mParams.put("starttime", starttime);
		mParams.put("endtime", endtime);
		mParams.put("email", email);
		return mParams;
	}
}
