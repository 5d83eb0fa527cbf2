/*
 * Base for location providers, which set the shared handler and context and implement both
 * lookups.
 */
package com.valvitec.wzframe.location;

import android.content.Context;
import android.os.Handler;

public abstract class GetMyLocationBase {

	protected Handler handler;

	protected Context context;

	public abstract void getMyAddress();

	public abstract void getPointAddress(double lat, double log);
}
