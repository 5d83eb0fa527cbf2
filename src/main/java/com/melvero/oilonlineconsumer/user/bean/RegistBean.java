/*
 * Serializable holder for the content of a registration response, carrying user id, level,
 * business_user, market id and node through getters and setters; RegistR holds one as its content.
 */
package com.melvero.oilonlineconsumer.user.bean;

import java.io.Serializable;

public class RegistBean implements Serializable {
	private String userid;
	private String level;
	private String business_user;
	private String marketid;
	private String node;


	public void setNode(String node){
		this.node = node;
	}
	public String  getNode(){
		return node;
	}
	public String getUserid() {
		return userid;
	}

	public String getLevel() {
		return level;
	}

	public String getBusiness_user() {
		return business_user;
	}

	public String getMarketid() {
		return marketid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setBusiness_user(String business_user) {
		this.business_user = business_user;
	}

	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}
}
