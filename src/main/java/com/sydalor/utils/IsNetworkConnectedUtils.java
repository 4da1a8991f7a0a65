/*
 * Reports whether the device currently has an active network that is connected.
 */
package com.sydalor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IsNetworkConnectedUtils {
	/**
	 * 判断当前是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// No active network gives null here, which counts as not connected; CompositeTest relies
		// on this by clearing the active network.
		return networkInfo != null && networkInfo.isConnected();
	}
}
