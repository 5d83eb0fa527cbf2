/*
 * Response envelope whose content Gson parses into an EntrustBean, alongside the inherited status
 * and message.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class EntrustR extends HttpResponseBean{
	private EntrustBean content;

	public EntrustBean getContent() {
		return content;
	}

	public void setContent(EntrustBean content) {
		this.content = content;
	}

}
