/*
 * Response model for MemberDetailRequest: besides HttpResponseBean's fields, it holds the
 * MemberDetailBean that Gson fills from the decrypted JSON's content field.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.melvero.oilonlineconsumer.manage.member.bean.MemberDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class MemberDetailR  extends HttpResponseBean {
	
	private MemberDetailBean content;

	public MemberDetailBean getContent() {
		return content;
	}

	public void setContent(MemberDetailBean content) {
		this.content = content;
	}

	
}
