/*
 * Reports whether the device has an internet connection by posting a Boolean on the event bus
 * under NETWORK_CONNECTIVITY_EVENT_KEY. The constructor picks the mechanism by API level. Below 21
 * it registers a broadcast receiver for connectivity changes. From 21 it registers a network
 * callback limited to networks with the internet capability. Both paths end in sendNetworkStatus,
 * and the callback keeps a set of live networks so that losing one of several still reports
 * connected.
 */
package com.melrerel.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * NetworkConnectivityListener
 *
 *         <p>
 *         Dynamically register to network changes BroadcastReceiver on Android version less than API 21.
 *         On Android version API >= 21, the default will be ConnectivityManager.NetworkCallback which will
 *         sent event only when networks that has (NET_CAPABILITY_INTERNET)
 *         </p>
 */

public class NetworkConnectivityListener {
  /**
   * Event key that listeners subscribe to; the payload is a Boolean, true when connected.
   */
  public static final String NETWORK_CONNECTIVITY_EVENT_KEY = "NetworkConnectivityListener.event.key";

  private final Logger log = LoggerFactory.getLogger();
  private final Logger devLog = LoggerFactory.getDevLogger();

  private EventBus eventBus;

  public NetworkConnectivityListener(Context context, EventBus eventBus) {
    this.eventBus = eventBus;
    devLog.d("Starting NetworkConnectivityListener");
    // Registration happens in the constructor, so events start as soon as the object exists;
    // neither the receiver nor the callback is stored in a field.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      context.registerReceiver(new NetworkStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    } else {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      android.net.NetworkRequest.Builder builder = new android.net.NetworkRequest.Builder();
      builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
      connectivityManager.registerNetworkCallback(builder.build(), new NetworkCallback());
    }

  }

  private void sendNetworkStatus(boolean connected) {
    log.d("Network connected:", connected);
    eventBus.postEvent(NETWORK_CONNECTIVITY_EVENT_KEY, connected);
  }

  public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override

    public void onReceive(Context context, Intent intent) {
      // A broadcast without this extra counts as connected, because the default is false and the
      // value is negated.
      boolean noConnectivity = intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
      sendNetworkStatus(!noConnectivity);
    }
  }

  public class NetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Holds one entry per network reported available, so a repeated onAvailable for the same
     * network adds nothing. For example, with Wi-Fi and mobile both up, losing Wi-Fi leaves one
     * entry and posts true.
     */
    private final Set<Network> availableNetworks = new HashSet<>();

    @Override
    public void onAvailable(Network network) {
      availableNetworks.add(network);
      sendNetworkStatus(true);
    }

    @Override
    public void onLost(Network network) {
      // Posts false only when no other internet network is still available.
      availableNetworks.remove(network);
      sendNetworkStatus(!availableNetworks.isEmpty());
    }
  }
}
