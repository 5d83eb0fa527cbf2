/*
 * Reports whether an active network connection exists. A null context, no connectivity service, no
 * active network, a disconnected network, or any exception from the lookup all give false.
 */
package com.valvitec.wzframe.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetConnection {

	/**
	 * 检查当前是否有可用的网络连接
	 */
	public static boolean checkConnection(Context context) {
		if (context == null) {
			return false;
		}

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			return false;
		} else {
			try {
				NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected()) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

}
