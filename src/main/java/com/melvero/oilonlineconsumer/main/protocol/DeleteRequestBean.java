/*
 * Holds the parameters of a delete-article call and turns them into the map that
 * DeleteRequest.run() serialises to JSON.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * 删除文章接口所需参数
 * 
 */
public class DeleteRequestBean extends HttpRequestBean {
	
	
	public String marketid;
	public String userid;  //用户ID
	public String articleid;  //文章ID

	
	@Override
	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");

		return tRbf;

	}

	public DeleteRequestBean() {
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Starts from the shared base parameters. A key added below overwrites any base value with
		// the same key, and unset fields are stored as null values.
		HashMap<String, String> params = createBaseParamsHashMap();
	
		params.put("marketid", marketid);
		params.put("userid", userid);
		params.put("articleid", articleid);

		return params;
	}
}
