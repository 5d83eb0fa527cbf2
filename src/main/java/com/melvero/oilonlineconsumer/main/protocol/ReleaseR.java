/*
 * Reply object that Gson fills from the decoded ReleaseRequest response.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * 发单接口返回实体
 */
public class ReleaseR extends HttpResponseBean {

	public ReleaseR() {
		super();
	}

}
