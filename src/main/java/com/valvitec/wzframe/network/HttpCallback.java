/*
 * Request lifecycle callbacks; WzHttpErrorHelper calls onRequestErr and returns its boolean to its
 * own caller.
 */
package com.valvitec.wzframe.network;

/**
 * 数据回调接口
 */
public interface HttpCallback {

	public abstract void onStartRequest(String strType, int nKey);

	public abstract void onCancelRequest();

	public abstract void onFinish(String strType, int nKey, Object result);

	public abstract boolean onRequestErr(String strType, int nKey, int nErrCode, String strErr);

}
