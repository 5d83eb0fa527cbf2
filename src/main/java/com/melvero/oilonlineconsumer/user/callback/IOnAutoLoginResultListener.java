/*
 * Single-method callback interface; implementers receive a no-argument onSuccess call.
 */
package com.melvero.oilonlineconsumer.user.callback;

public interface IOnAutoLoginResultListener
{
	void onSuccess();

}
