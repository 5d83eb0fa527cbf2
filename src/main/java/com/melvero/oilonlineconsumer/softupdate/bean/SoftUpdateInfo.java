/*
 * Serializable value holder for one update record: a download address, page content, a status
 * code, an update type, and version and code strings, all public fields that start as empty
 * strings or zero.
 */
package com.melvero.oilonlineconsumer.softupdate.bean;

import java.io.Serializable;

/**
 * 
 * 程序信息
 */
public class SoftUpdateInfo implements Serializable {

	/**
	 * 程序下载地址
	 */
	public String downLoadUrl = "";
	/**
	 * 网页内容
	 */
	public String webUrl = "";
	
	/**
	 * 状态码
	 */
	public int mStatusCode = 0;
	
	/**
	 * 更新类型
	 */
	public int updatetype = 0;
	
	/**
	 * 版本号
	 */
	public String version = "";
	
	/**
	 * 版本信息
	 */
	public String code = "";
	

	@Override
	public String toString() {
		return "SoftUpdateInfo{" +
				"downLoadUrl='" + downLoadUrl + '\'' +
				", webUrl='" + webUrl + '\'' +
				", mStatusCode=" + mStatusCode +
				", updatetype=" + updatetype +
				", version='" + version + '\'' +
				", code='" + code + '\'' +
				'}';
	}
}
