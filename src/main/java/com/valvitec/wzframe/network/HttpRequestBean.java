/*
 * Subclasses supply their protocol parameters as a string map, which can start from either
 * base-parameter builder, and getJsonBody turns such a map into a JSON object string with Gson.
 */
package com.valvitec.wzframe.network;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 请求参数基类
 */
public abstract class HttpRequestBean {

	/**
	 * 参数过滤，默认通过
	 */
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	/**
	 * 协议请求参数
	 */
	public abstract HashMap<String, String> getParamsHashMap();

	/**
	 * 用户端基础参数
	 */
	protected HashMap<String, String> createBaseParamsHashMap() {
		// A new map on each call, so callers can add keys freely; values are read from
		// HttpConstant's static fields at call time, so later changes to them show in later maps.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", HttpConstant.token);
		map.put("app", HttpConstant.app);
		map.put("MobileModel", HttpConstant.MobileModel);
		map.put("wz_sisseon", HttpConstant.wz_sisseon);
		return map;
	}

	/**
	 * 油站端基础参数（拷贝一份，不改共享的map）
	 */
	protected HashMap<String, String> createManageBaseParamsHashMap() {
		return new HashMap<String, String>(HttpConstant.getMap());
	}

	/**
	 * 参数转json
	 */
	public String getJsonBody(HashMap<String, String> map) {
		// A new Gson per call; each map entry becomes a JSON string property.
		return new Gson().toJson(map);
	}
}
