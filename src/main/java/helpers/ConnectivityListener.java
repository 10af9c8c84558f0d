package helpers;

/**
 * Told by NetworkStatusBroadcastReceiver when the connection comes back.
 */
public interface ConnectivityListener {
    void onConnectivityRestored();
}
