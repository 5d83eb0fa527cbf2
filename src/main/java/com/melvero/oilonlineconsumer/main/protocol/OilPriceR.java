/*
 * Response model for the price request. Gson fills content from the decrypted JSON in
 * OilPriceRequest, while status and message come through the inherited getters.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.OilPriceBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class OilPriceR extends HttpResponseBean {

	private OilPriceBean content;

	public OilPriceBean getContent() {
		return content;
	}

	public void setContent(OilPriceBean content) {
		this.content = content;
	}



}
