package com.alsatix.ilexue.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkMonitor {
    public static int getNetworkType(final Context context) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            int n = -1;
            switch (activeNetworkInfo.getType()) {
                case 0: {
                    n = 1;
                    break;
                }
                case 1: {
                    n = 0;
                    break;
                }
            }
            Log.i("NetworkMonitor", "网络名--->" + activeNetworkInfo.getTypeName());
            return n;
        }
        Log.i("NetworkMonitor", "网络没有连接");
        return -1;
    }
}
