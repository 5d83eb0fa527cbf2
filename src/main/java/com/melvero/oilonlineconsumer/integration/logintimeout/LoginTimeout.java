/*
 * Holds an optional LoginTimeoutCallback set through longinTimeoutRequest and forwards
 * onLoginTimeoutFinish results to it, doing nothing while none is set; run is empty here.
 */
package com.melvero.oilonlineconsumer.integration.logintimeout;

public class LoginTimeout implements LoginTimeoutCallback{

	private LoginTimeoutCallback callback;
	
	public LoginTimeout()
	{
		callback = null;
	}
	
	/**
	 * 发送请求，由子类实现（重新登录成功后再次调用）
	 */
	public void run() {
	}

	/**
	 * 设置回调
	 * @param callback
	 */
	public void longinTimeoutRequest( LoginTimeoutCallback callback )
	{
		this.callback = callback;
	}

	/**
	 * 转发给已设置的回调
	 */
	@Override
	public void onLoginTimeoutFinish(String threadName, int flag, boolean sucess) {
		if( callback != null ){
			callback.onLoginTimeoutFinish(threadName, flag, sucess);
		}
	}
}
