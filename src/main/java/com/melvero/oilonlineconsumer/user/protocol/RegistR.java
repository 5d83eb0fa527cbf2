/*
 * Registration response: Gson fills content as a RegistBean, and RegistRequest reads status and
 * message through the inherited getters.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import com.melvero.oilonlineconsumer.user.bean.RegistBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RegistR extends HttpResponseBean {
	private RegistBean content;
	public RegistBean getContent() {
		return content;
	}

	public void setContent(RegistBean content) {
		this.content = content;
	}
}
