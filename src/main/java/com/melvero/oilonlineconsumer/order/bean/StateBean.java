/*
 * Holds one entry of an order's state history for the detail response: the state, its update time
 * and a finance_name, all strings filled by Gson from keys of the same names.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;

public class StateBean implements Serializable{
	private String state;
	private String updatetime;
	private String finance_name;
	public String getState() {
		return state;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public String getFinance_name() {
		return finance_name;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public void setFinance_name(String finance_name) {
		this.finance_name = finance_name;
	}
	
	
}
