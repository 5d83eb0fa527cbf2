/*
 * Response model for the order-creation call: HttpResponseBean supplies the status and message,
 * and Gson fills content with the OrderApplyBean payload.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.melvero.oilonlineconsumer.mine.collection.bean.OrderApplyBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class OrderApplyR  extends HttpResponseBean {
    private OrderApplyBean content ;
    
	public OrderApplyBean getContent() {
		return content;
	}
	public void setContent(OrderApplyBean content) {
		this.content = content;
	}
    
}
