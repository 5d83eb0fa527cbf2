/*
 * Response body whose content field receives the PointBean that Gson fills when a decoded
 * point-list reply is parsed.
 */
package com.melvero.oilonlineconsumer.manage.points.protrol;

import com.melvero.oilonlineconsumer.manage.points.bean.PointBean;
import com.valvitec.wzframe.network.HttpResponseBean;

/**
 * @类描述:积分列表
 */
public class PointR extends HttpResponseBean {
	
    private PointBean content;

	public PointBean getContent() {
		return content;
	}

	public void setContent(PointBean content) {
		this.content = content;
	}
    
}
