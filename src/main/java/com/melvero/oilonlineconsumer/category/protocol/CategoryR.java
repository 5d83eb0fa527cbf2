/*
 * Wraps the decoded goods-list reply: the parent HttpResponseBean supplies getStatus and getMsg,
 * and content carries the CategoryBean payload.
 */
package com.melvero.oilonlineconsumer.category.protocol;

import com.melvero.oilonlineconsumer.category.bean.CategoryBean;
import com.valvitec.wzframe.network.HttpResponseBean;

public class CategoryR extends HttpResponseBean {
	private CategoryBean content;

	public CategoryBean getContent() {
		return content;
	}

	public void setContent(CategoryBean content) {
		this.content = content;
	}
}
