/*
 * Reply object that Gson fills from the decoded FindCarRequest response.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 找车接口返回数据
 */

public class FindCarR extends HttpResponseBean {

	public FindCarR() {
		super();
	}

}
