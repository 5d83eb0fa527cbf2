/*
 * Response envelope for the index call: Gson fills the inherited status and message and the
 * DataBean content held here.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.melvero.oilonlineconsumer.main.bean.DataBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class DataR extends HttpResponseBean{
	private DataBean content;

	public DataBean getContent() {
		return content;
	}

	public void setContent(DataBean content) {
		this.content = content;
	}

}
