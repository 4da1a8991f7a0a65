/*
 * Static wrapper that passes the connectivity check to IsNetworkConnectedUtils and returns its
 * result unchanged.
 */
package com.sydalor.method;

import android.content.Context;

import com.sydalor.utils.IsNetworkConnectedUtils;

public class NetworkInfoUtils {
    /**
     * 判断网络是否连接
     */
    public static boolean checkNetState(Context context) {
        return IsNetworkConnectedUtils.isNetworkConnected(context);
    }
}
