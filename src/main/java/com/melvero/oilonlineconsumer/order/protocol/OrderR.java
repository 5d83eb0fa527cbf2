/*
 * Wraps the order-list response, with status and msg from HttpResponseBean and content parsed by
 * Gson into an OrderBean.
 */
package com.melvero.oilonlineconsumer.order.protocol;

import com.melvero.oilonlineconsumer.order.bean.OrderBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class OrderR extends HttpResponseBean{
	private OrderBean content;

	public void setContent(OrderBean content) {
		this.content = content;
	}

	public OrderBean getContent() {
		return content;
	}
	
}
