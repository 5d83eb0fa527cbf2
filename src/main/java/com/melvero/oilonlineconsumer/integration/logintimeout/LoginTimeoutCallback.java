/*
 * Receives a login-timeout outcome as thread name, flag and success flag.
 */
package com.melvero.oilonlineconsumer.integration.logintimeout;

public interface LoginTimeoutCallback {
	void onLoginTimeoutFinish( String threadName, int flag, boolean sucess );
}
