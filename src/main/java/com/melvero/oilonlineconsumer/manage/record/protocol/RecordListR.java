/*
 * Gson-ready response type that holds a RecordListBean under the content key, on top of
 * HttpResponseBean's status and msg.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.melvero.oilonlineconsumer.manage.record.bean.RecordListBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecordListR extends HttpResponseBean {

	private RecordListBean content;

	public RecordListBean getContent() {
		return content;
	}

	public void setContent(RecordListBean content) {
		this.content = content;
	}
}
