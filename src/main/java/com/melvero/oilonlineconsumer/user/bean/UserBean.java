/*
 * Serializable record of the credentials, login flag and server-sent UserInfo that UserMgr keeps
 * and saves.
 */
package com.melvero.oilonlineconsumer.user.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	public boolean m_bIsLogin = false;
	// 手机号
	public String username;
	// 密码
	public String userpwd;

	// 用户信息
	public UserInfo userInfo;

}
