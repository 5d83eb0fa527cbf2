/*
 * Wraps the order-detail response: status and msg come from HttpResponseBean, and Gson fills
 * content with an OrderDetailBean.
 */
package com.melvero.oilonlineconsumer.order.protocol;

import com.melvero.oilonlineconsumer.order.bean.OrderDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class OrderDetailR extends HttpResponseBean{
	private OrderDetailBean content;

	public OrderDetailBean getContent() {
		return content;
	}

	public void setContent(OrderDetailBean content) {
		this.content = content;
	}
	
}
