/*
 * Serializable holder for the same five account fields as UserInfo, namely node, user id, level,
 * business_user and market id, each with a plain getter and setter. It declares no
 * serialVersionUID, so Java serialization computes one from the class shape.
 */
package com.melvero.oilonlineconsumer.user.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable
{
	private String node;
	// 用户id
	private String userid;
	// 用户级别
	private String level;
	/**
	 * 用户名
	 */
	private String business_user;

	/**
	 * 市场id
	 */
	private String marketid;

	public void setNode(String node){
		this.node = node;
	}
	public String getNode(){
		return this.node;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

	public void setBusiness_user(String business_user) {
		this.business_user = business_user;
	}

	public String getBusiness_user() {
		return business_user;
	}

	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}

	public String getMarketid() {
		return marketid;
	}

}
