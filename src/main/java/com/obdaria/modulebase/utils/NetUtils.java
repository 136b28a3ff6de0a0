/*
 * Reports whether a network is connected, using the active network from ConnectivityManager.
 * getConnectedNetwork is package-private and also used by Utils.checkNetIsWifi.
 */
package com.obdaria.modulebase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * 当前活动网络，未连接时为 null
     */
    static NetworkInfo getConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is not yet connected, such as one still connecting, is treated as
        // no network.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean hasNetwork(Context context) {
        return getConnectedNetwork(context) != null;
    }
}
