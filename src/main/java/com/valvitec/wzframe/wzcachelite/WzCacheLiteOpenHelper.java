/*
 * Opens the cache at mPath and brings its stored version up to the one given to the constructor
 * through the subclass's callbacks.
 */
package com.valvitec.wzframe.wzcachelite;

/**
 * 打开缓存目录，首次建表(onCreate)，版本变化时升级(onUpgrade)
 */
public abstract class WzCacheLiteOpenHelper {

	private final String mPath;
	private final int mNewVersion;

	public WzCacheLiteOpenHelper(String path, int version) {
		mPath = path;
		mNewVersion = version;
	}

	public synchronized WzCacheLite getWritableCacheLite() {
		WzCacheLite db = WzCacheLite.openOrCreateDatabase(mPath);
		int version = db.getVersion();
		// Version 0 means a new cache and runs onCreate; any other mismatch, even a lower target,
		// runs onUpgrade, and a throwing callback leaves the old version for the next call.
		if (version != mNewVersion) {
			if (version == 0) {
				onCreate(db);
			} else {
				onUpgrade(db, version, mNewVersion);
			}
			db.setVersion(mNewVersion);
		}
		return db;
	}

	public synchronized WzCacheLite getReadableCacheLite() {
		// Returns the same opened cache, so setup and upgrade also run here.
		return getWritableCacheLite();
	}

	public abstract void onCreate(WzCacheLite db);

	public abstract void onUpgrade(WzCacheLite db, int oldVersion, int newVersion);
}
