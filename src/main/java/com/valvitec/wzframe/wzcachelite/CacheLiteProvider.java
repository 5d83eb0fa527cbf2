/*
 * Declares a factory that builds a CacheLiteProduct from a Context.
 */
package com.valvitec.wzframe.wzcachelite;

import android.content.Context;

public interface CacheLiteProvider
{
	public CacheLiteProduct produce(Context context);
}
