/*
 * Gives the cache-lite framework a new UserInfoCache bound to the supplied context each time
 * produce is called.
 */
package com.melvero.oilonlineconsumer.base.cache;

import android.content.Context;

import com.valvitec.wzframe.wzcachelite.CacheLiteProduct;
import com.valvitec.wzframe.wzcachelite.CacheLiteProvider;

public class UserInfoCacheFactory implements CacheLiteProvider {

	@Override
	public CacheLiteProduct produce(Context context) {
		return new UserInfoCache(context);
	}

}
