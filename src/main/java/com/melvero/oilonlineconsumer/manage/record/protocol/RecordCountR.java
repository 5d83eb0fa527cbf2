/*
 * Gson target for RecordCountRequest's decoded reply: the base status and msg, plus a
 * RecordBillBean read from the content key.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.melvero.oilonlineconsumer.manage.record.bean.RecordBillBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecordCountR extends HttpResponseBean {

	private RecordBillBean content;

	public RecordBillBean getContent() {
		return content;
	}

	public void setContent(RecordBillBean content) {
		this.content = content;
	}
}
