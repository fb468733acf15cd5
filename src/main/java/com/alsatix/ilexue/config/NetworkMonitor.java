/*
 * Maps the active network to 0 for Wi-Fi, 1 for mobile and -1 otherwise, and logs either the
 * network type name or the lack of a connection.
 */
package com.alsatix.ilexue.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkMonitor {
    public static int getNetworkType(final Context context) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            int type = -1;
            // A connected network of any other type keeps -1, the same value as having no
            // connection.
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    type = 1;
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    type = 0;
                    break;
                }
            }
            Log.i("NetworkMonitor", "网络名--->" + activeNetworkInfo.getTypeName());
            return type;
        }
        Log.i("NetworkMonitor", "网络没有连接");
        return -1;
    }
}
