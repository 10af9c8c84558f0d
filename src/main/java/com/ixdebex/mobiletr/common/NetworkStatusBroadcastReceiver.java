/*
 * Tracks whether the device has network connectivity and calls the listener only when the state
 * goes from disconnected to connected. The constructor reads the starting state from the
 * connectivity manager, and each broadcast matched by connectivityFilter updates it. Losing
 * connectivity only updates the stored flag and makes no listener call.
 */
package com.ixdebex.mobiletr.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import helpers.ConnectivityListener;

public class NetworkStatusBroadcastReceiver extends WakefulBroadcastReceiver {

    private final ConnectivityListener connectivityListener;
    /**
     * Last known state; it is compared with each broadcast so that only real changes are acted on.
     */
    private boolean connected;

    public static IntentFilter connectivityFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public NetworkStatusBroadcastReceiver(ConnectivityManager connectivityManager,
                                          ConnectivityListener connectivityListener) {
        this.connectivityListener = connectivityListener;
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        connected = networkInfo != null && networkInfo.isConnected();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            final Boolean noConnectivity = (Boolean) extras.get(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
            // A missing no-connectivity extra counts as connected; only an explicit true means
            // disconnected.
            final boolean isConnected = noConnectivity == null || !noConnectivity;
            // XOR is true only when the state changed, so repeated broadcasts with the same state
            // do nothing.
            if (connected ^ isConnected) {
                connected = isConnected;
                if (connected) {
                    connectivityListener.onConnectivityRestored();
                }
            }
        }
    }
}
