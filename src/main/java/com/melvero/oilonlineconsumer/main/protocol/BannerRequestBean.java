/*
 * Parameters for the banner call: the framework's base parameters plus is_login, which
 * BannerRequest reads through getParamsHashMap and getJsonBody.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class BannerRequestBean extends HttpRequestBean{
	public String is_login;

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "userid", "油站id不能为空");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hashmap = createBaseParamsHashMap();
		// is_login is copied as is, so if the field is unset this key holds null.
		hashmap.put("is_login", is_login);
		return hashmap;
	}

}
