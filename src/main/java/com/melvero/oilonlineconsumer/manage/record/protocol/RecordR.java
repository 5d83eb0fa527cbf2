/*
 * Response model for RecordRequest: Gson fills content from the reply's "content" member, while
 * the status and message read by the request come from HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.melvero.oilonlineconsumer.manage.record.bean.RecordBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecordR extends HttpResponseBean {
	private RecordBean content;

	public RecordBean getContent() {
		return this.content;
	}

	public void setContent(RecordBean content) {
		this.content = content;
	}
}
