/*
 * Lazily creates one process-wide cache-lite helper, rooted in a "question/" folder under the
 * device cache-manager directory, and defines the table setup for it. getInstance uses
 * double-checked locking: it reads the volatile field without a lock, and only the synchronized
 * syncInit checks again and constructs the helper. onCreate makes the "question" table, and
 * onUpgrade drops and recreates it only when going from version 1 to 2.
 */
package com.melvero.oilonlineconsumer.base.cache;

import android.content.Context;

import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.wzcachelite.WzCacheLite;
import com.valvitec.wzframe.wzcachelite.WzCacheLiteOpenHelper;

public class UserInfoCacheLiteOpenHelper extends WzCacheLiteOpenHelper{
	public static final String USERINFO = "question";

	private static final int mVersion = 1;
	private static final String mDataBaseName = "question";
	private static final String mModuleName = "question/";
	
	/**
	 * This is volatile, so a thread that sees it as non-null also sees the fully constructed
	 * helper.
	 */
	private static volatile WzCacheLiteOpenHelper m_Instance = null;
	
	private UserInfoCacheLiteOpenHelper(String directory, String name, int version) {
		super(directory, version);
	}

	public static WzCacheLiteOpenHelper getInstance(Context context) {
		if (m_Instance == null) {
			syncInit(context);
		}
		return m_Instance;
	}
	
	private static synchronized void syncInit(Context context) {
		if (m_Instance == null) {
			// The context is used only on the first creation, and later getInstance calls ignore
			// it.
			String directory = DeviceMgr.getCompanyProductCachemgrDir(context) + mModuleName;
			if(!mDataBaseName.isEmpty()) {
				m_Instance = new UserInfoCacheLiteOpenHelper(directory, mDataBaseName, mVersion);
			}else {
				m_Instance = new UserInfoCacheLiteOpenHelper(directory, mDataBaseName, mVersion);
			}
		}
	}
		
	/* (non-Javadoc)
	 * @see com.valvitec.wzframe.wzcachelite.WzCacheLiteOpenHelper#onCreate(com.valvitec.wzframe.wzcachelite.WzCacheLite)
	 */
	@Override
	public void onCreate(WzCacheLite db) {
		db.createTable(USERINFO);
	}

	/* (non-Javadoc)
	 * @see com.valvitec.wzframe.wzcachelite.WzCacheLiteOpenHelper#onUpgrade(com.valvitec.wzframe.wzcachelite.WzCacheLite, int, int)
	 */
	@Override
	public void onUpgrade(WzCacheLite db, int oldVersion, int newVersion) {
		// Any other pair of versions leaves the table and its contents as they are.
		if(newVersion == 2 && oldVersion == 1) {
			// The table is deleted before it is recreated, so the stored JSON is discarded and the
			// table starts empty.
			db.deleteTable(USERINFO);
			db.createTable(USERINFO);
		}
	}
	
}
