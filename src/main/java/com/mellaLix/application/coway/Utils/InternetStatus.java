/*
 * Reports whether the device has an active, connected network; getInstance makes one shared
 * instance on its first call and returns that same instance afterwards.
 */
package com.mellaLix.application.coway.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetStatus {

    private static InternetStatus instance;

    public static InternetStatus getInstance(Context context) {
        if (instance == null) {
            instance = new InternetStatus();
        }
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
