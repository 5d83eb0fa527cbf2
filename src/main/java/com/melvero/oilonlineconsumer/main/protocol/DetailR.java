/*
 * Response envelope for the product detail call, with the inherited status and message and a
 * DetailBean content.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.DetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class DetailR extends HttpResponseBean{
	private DetailBean content;

	public DetailBean getContent() {
		return content;
	}

	public void setContent(DetailBean content) {
		this.content = content;
	}

}
