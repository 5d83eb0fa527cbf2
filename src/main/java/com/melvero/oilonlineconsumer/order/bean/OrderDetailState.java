/*
 * Pairs a state string with the time it was last updated, both kept as text as received.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;

public class OrderDetailState implements Serializable{
	private String state;
	private String updatetime;
	public String getState() {
		return state;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	
}
