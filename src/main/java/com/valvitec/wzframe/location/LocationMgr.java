/*
 * Routes location requests to a map provider chosen by mMapType, and getInstance lazily builds one
 * shared instance on its first call. Each lookup destroys the client left by the previous call,
 * creates a fresh GetAmapLocation bound to the given context and handler, and starts it. Results
 * reach the caller only through that handler.
 */
package com.valvitec.wzframe.location;

import android.content.Context;
import android.os.Handler;

import com.valvitec.wzframe.location.amap.GetAmapLocation;

public class LocationMgr{

	private GetAmapLocation getMyLocation;


	private final static int MAP_TYPE_AMAP = 1; // 高德地图


	/**
	 * Set to MAP_TYPE_AMAP and never changed in this class, so every switch here takes the AMAP
	 * branch.
	 */
	private int mMapType = MAP_TYPE_AMAP;

	private static LocationMgr mInstance = null;

	public static LocationMgr getInstance() {
		if (mInstance == null) {
			mInstance = new LocationMgr();
		}
		return mInstance;
	}


	public LocationMgr() {
		getMyLocation = null;
	}



	public boolean init() {
		switch (mMapType) {
		case MAP_TYPE_AMAP: {
		} break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 获取当前位置
	 * @param _Context
	 * @param handler
	 */
	public void getMyAddress(Context _Context, Handler handler) {
		switch (mMapType) {
		case MAP_TYPE_AMAP: {
			// Each call builds a new client and replaces the field, releasing the previous one first.
			if (getMyLocation != null) {
				getMyLocation.onDestroy();
			}
			getMyLocation = new GetAmapLocation(_Context, handler);
			getMyLocation.getMyAddress();
		} break;
		default:
			break;
		}
	}

	/**
	 * 获取指定位置
	 * @param _Context
	 * @param handler
	 * @param lat
	 * @param lon
	 */
	public void getPointAddress(Context _Context, Handler handler, double lat, double lon) {
		switch (mMapType) {
		case MAP_TYPE_AMAP: {
			if (getMyLocation != null) {
				getMyLocation.onDestroy();
			}
			getMyLocation = new GetAmapLocation(_Context, handler);
			getMyLocation.getPointAddress(lat, lon);
		} break;
		default:
			break;
		}
	}


	/**
	 * Releases the current client but keeps the reference; a repeated call finds its client and
	 * handler already cleared and does nothing more.
	 */
	public void onDestroy() {
		if (getMyLocation != null) {
			getMyLocation.onDestroy();
		}
	}

}
