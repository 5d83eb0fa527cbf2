/*
 * Response envelope for the consulting list call: the inherited status and message, plus the
 * ConsultingBean content that Gson fills.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.ConsultingBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class ConsultingR extends HttpResponseBean {
	private ConsultingBean content;

	public ConsultingBean getContent() {
		return content;
	}

	public void setContent(ConsultingBean content) {
		this.content = content;
	}

}
