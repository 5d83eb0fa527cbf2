/*
 * Holds the content of an order-list response: a count kept as a string and the list of order
 * rows, each an OrderInnerBean.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable{
	private String count;
	private List<OrderInnerBean> list;
	public String getCount() {
		return count;
	}
	public List<OrderInnerBean> getList() {
		return list;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setList(List<OrderInnerBean> list) {
		this.list = list;
	}
	
}
