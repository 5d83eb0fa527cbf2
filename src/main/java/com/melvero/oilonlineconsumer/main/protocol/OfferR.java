/*
 * Reply object that Gson fills from the decoded OfferRequest response.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 报价接口返回数据
 * 
 */

public class OfferR extends HttpResponseBean {

	public OfferR() {
		super();
	}

}
