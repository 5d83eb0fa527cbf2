/*
 * Carries the phone, password and business_user for a registration request. fillter builds a
 * filter with true, "mobile" and an empty-phone message, without reading the fields.
 * getParamsHashMap starts from the base parameters and adds the three fields, and RegistRequest
 * turns the result into the JSON body.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

/**
 * @Description: 注册请求入参
 */
public class RegistRequestBean extends HttpRequestBean {
	public String mobile;//手机号
	public String password;//密码
	public String business_user;

	public HttpRequestBaseFilter fillter() {
		HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "mobile",
				"手机号不能为空");
		return tRbf;
	}

	public HashMap<String, String> getParamsHashMap() {
		// Fields that were never set are added as null values.
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("business_user", business_user);
		return params;
	}
}
