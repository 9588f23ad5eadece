/*
 * Reports the type of the active, connected network from ConnectivityManager, or -1 when there is
 * none.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /** 当前连接的网络类型（ConnectivityManager.TYPE_*），无网络为 -1 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected yet also counts as no network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
