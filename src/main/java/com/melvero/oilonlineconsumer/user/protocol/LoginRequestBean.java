/*
 * Login parameters: HttpRequestBean's base map plus mobile and code, with business_user added only
 * when non-empty.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import android.text.TextUtils;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class LoginRequestBean extends HttpRequestBean
{
	//手机号码
	public String mobile;
	//密码
	public String code;

	public String business_user;
	@Override
	public HttpRequestBaseFilter fillter()
	{
		return new HttpRequestBaseFilter(true, "username", "用户名不能为空");
	}

	@Override
	public HashMap<String, String> getParamsHashMap()
	{
		HashMap<String, String> hashMap = this.createBaseParamsHashMap();
		hashMap.put("mobile", mobile);
		hashMap.put("code", code);
		// A null or empty business_user leaves the key out, so the map holds only the base fields,
		// mobile and code; mobile and code are put even when null.
		if (!TextUtils.isEmpty(business_user)) {
			hashMap.put("business_user", business_user);
		}


		return hashMap;
	}

}
