/*
 * Stores and returns one JSON string in the "question" table, using the shared helper from
 * UserInfoCacheLiteOpenHelper. Each write or read opens the store, does one table operation and
 * closes it again. A write returns false and a read returns null when the store did not open.
 */
package com.melvero.oilonlineconsumer.base.cache;

import android.content.Context;

import com.valvitec.wzframe.wzcachelite.CacheLiteProduct;
import com.valvitec.wzframe.wzcachelite.WzCacheLite;
import com.valvitec.wzframe.wzcachelite.WzCacheLiteOpenHelper;

public class UserInfoCache implements CacheLiteProduct {
	// table name
	private static final String USER_QUESTION = "question";
	/**
	 * This is the single process-wide helper, so every UserInfoCache instance works on the same
	 * store.
	 */
	private WzCacheLiteOpenHelper m_CacheLiteHelper;
	
	public UserInfoCache(Context context) {
		m_CacheLiteHelper = UserInfoCacheLiteOpenHelper.getInstance(context);
	}
	
	@Override
	public boolean write(String jsonStr) {
		WzCacheLite cacheLite = m_CacheLiteHelper.getWritableCacheLite();
		if(cacheLite.isOpen()) {
			cacheLite.writeTable(USER_QUESTION, jsonStr);
			cacheLite.close();
			return true;
		}
		return false;
	}

	@Override
	public String read() {
		WzCacheLite cacheLite = m_CacheLiteHelper.getReadableCacheLite();
		if(cacheLite.isOpen()) {
			String str = cacheLite.readTable(USER_QUESTION);
			cacheLite.close();
			return str;
		}
		return null;
	}

}
