/*
 * Holds the content of an order-detail response: one OrderDetailInnerBean with the order's own
 * fields and a list of StateBean entries, each a state with its update time.
 */
package com.melvero.oilonlineconsumer.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable{
	private OrderDetailInnerBean info;
	private List<StateBean> list;
	public OrderDetailInnerBean getInfo() {
		return info;
	}
	public List<StateBean> getList() {
		return list;
	}
	public void setInfo(OrderDetailInnerBean info) {
		this.info = info;
	}
	public void setList(List<StateBean> list) {
		this.list = list;
	}
	
}
