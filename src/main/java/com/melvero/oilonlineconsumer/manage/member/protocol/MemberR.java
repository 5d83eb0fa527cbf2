/*
 * Response model for MemberRequest: on top of HttpResponseBean, it holds the MemberBean that Gson
 * fills from the decrypted JSON's content field.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.melvero.oilonlineconsumer.manage.member.bean.MemberBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class MemberR  extends HttpResponseBean {
	
	private MemberBean content;

	public MemberBean getContent() {
		return content;
	}

	public void setContent(MemberBean content) {
		this.content = content;
	}
	
	
	
}
