/*
 * Callbacks for a task that delivers a DoteScuolaRootAdapterResponse, with cancel, message,
 * no-connection and success outcomes.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.DoteScuolaRootAdapterResponse;

public interface InApp extends BaseNetworkTask.Listener {
    void onCancelled();

    void onMessage(String s);

    void onNoConnection();

    void onResponse(DoteScuolaRootAdapterResponse response);

    void onSuccess();
}
