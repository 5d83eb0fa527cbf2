/*
 * Base response holding status and msg, read only through getters.
 */
package com.valvitec.wzframe.network;

/**
 * 返回数据基类，status为"0"表示成功
 */
public class HttpResponseBean {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
