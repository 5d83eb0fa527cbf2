/*
 * Brings up the app's shared services in a fixed order: the preference store first, then one
 * Volley request queue built on an OkHttp stack, then the main consumer manager. The main
 * manager's init result becomes the result of init. getNetQueue hands out that same queue and
 * builds it on demand if init did not.
 */
package com.melvero.oilonlineconsumer.integration;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.https.HttpsVolley;
import com.melvero.oilonlineconsumer.BlConsumerMainMgr;
import com.melvero.oilonlineconsumer.base.http.OkHttp3Stack;
import com.valvitec.wzframe.module.IBaseModuleMgr;

import okhttp3.OkHttpClient;

public class PublicMgr implements IBaseModuleMgr {

	private static volatile PublicMgr mInstance;
	private Context mContext;

	/**
	 * Double-checked locking: the volatile field lets callers skip the lock once the instance
	 * exists.
	 */
	public static PublicMgr getInstance() {
		if (mInstance == null) {
			synchronized (PublicMgr.class) {
				if (mInstance == null) {
					mInstance = new PublicMgr();
				}
			}
		}
		return mInstance;
	}

	@Override
	public boolean init(Context context) {
		mContext = context;
		// Runs first so the preference store is open before the request queue and the main manager
		// are set up.
		AppSpMgr.getInstance().init(mContext);

		try {
			if (null == mRequestQueue) {

				// The disk cache size is 16 * 1024 * 1024 = 16,777,216 bytes.
				final int DEFAULT_DISK_CACHE = 16 * 1024 * 1024;
				/**
				 * volley网络请求队列
				 */
				mRequestQueue = HttpsVolley.newRequestQueue(mContext, new OkHttp3Stack(
								new OkHttpClient()), DEFAULT_DISK_CACHE, true, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BlConsumerMainMgr.getInstance().init(mContext);
	}

	@Override
	public void onDestroy() {

		BlConsumerMainMgr.getInstance().onDestroy();
	}

	/**
	 * 获取网络请求队列的对象
	 *
	 * @return RequestQueue volley请求队列的对象
	 */
	public RequestQueue getNetQueue() {
		/**
		 * 获取volley的网络队列
		 */
		try {
			// Builds the queue here with the same settings when init never created it. It uses the
			// mContext that init stored, so init should have run at least once.
			if (null == mRequestQueue) {

				final int DEFAULT_DISK_CACHE = 16 * 1024 * 1024;
				/**
				 * volley网络请求队列
				 */
				mRequestQueue = HttpsVolley.newRequestQueue(mContext, new OkHttp3Stack(
								new OkHttpClient()), DEFAULT_DISK_CACHE, true, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mRequestQueue;
	}

	private RequestQueue mRequestQueue = null;
}
