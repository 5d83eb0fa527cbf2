/*
 * Holds a filter flag with a field name and an error message.
 */
package com.valvitec.wzframe.network;

/**
 * 基类请求过滤器
 */
public class HttpRequestBaseFilter {

	public String field;

	public String errMsg;

	public boolean bFilterFlag = false;

	public HttpRequestBaseFilter(boolean bFilterFlag, String field, String errMsg) {
		this.bFilterFlag = bFilterFlag;
		// Copies through new String, so a null field or errMsg throws NullPointerException.
		this.field = new String(field);
		this.errMsg = new String(errMsg);
	}
}
