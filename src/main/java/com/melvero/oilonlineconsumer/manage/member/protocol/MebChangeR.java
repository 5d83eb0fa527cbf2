/*
 * Response model for MebChangeRequest: on top of HttpResponseBean, it holds the MebChangeBean that
 * Gson fills from the decrypted JSON's content field.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.melvero.oilonlineconsumer.manage.member.bean.MebChangeBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class MebChangeR  extends HttpResponseBean {
	
	private MebChangeBean content;

	public MebChangeBean getContent() {
		return content;
	}

	public void setContent(MebChangeBean content) {
		this.content = content;
	}
	
	
	
}
