/*
 * Gson target for RecordDetailRequest's decoded reply: the base status and msg, plus a
 * RecordDetailBean read from the content key.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.melvero.oilonlineconsumer.manage.record.bean.RecordDetailBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class RecordDetailR extends HttpResponseBean {

	private RecordDetailBean content;

	public RecordDetailBean getContent() {
		return content;
	}

	public void setContent(RecordDetailBean content) {
		this.content = content;
	}
}
