/*
 * Gson target for LoginRequest replies; its content object becomes the UserInfo that UserMgr
 * stores after an auto-login.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.melvero.oilonlineconsumer.user.bean.UserInfo;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 登录返回的数据
 */
public class LoginR extends HttpResponseBean
{

	private UserInfo content;

	public UserInfo getContent() {
		return content;
	}

	public void setContent(UserInfo content) {
		this.content = content;
	}



}
