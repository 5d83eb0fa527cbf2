/*
 * Reply object that Gson fills from the decoded DeleteRequest response.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 删除接口返回数据
 */

public class DeleteR extends HttpResponseBean {

	public DeleteR() {
		super();
	}

}
