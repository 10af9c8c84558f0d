/*
 * Posts an empty JSON body, with cookies attached, to the adapter's logout endpoint. It adds the
 * SSO access token only while the app reports a logged-in user, then reads the adapter's error
 * code from a 200 answer. The task runs on a background thread and afterwards posts one success or
 * one failure call through the base task's handler.
 */
package mobile.core.app.network.request;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;

import javax.net.ssl.HttpsURLConnection;

import o.BaseNetworkTask;
import o.NetworkConnection;
import o.NetworkTask;
import o.SsoTokenStore;
import o.StreamUtils;

/**
 * Ends the session at the adapter (logout, keyed by this class's name in NetworkConnection). The
 * answer reaches the callback on the thread that created the request.
 */
public final class LogoutRequest extends NetworkTask<BaseNetworkTask.Callback> {

    public interface LogoutCallback {
        void onSuccess();

        void onFailure();
    }

    private final LogoutCallback logoutCallback;

    public LogoutRequest(LogoutCallback logoutCallback) {
        // No base callback is given, so the outcome goes only to logoutCallback.
        super(null);
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void run() {
        // Starts false, so any status other than 200 leaves the outcome a failure.
        boolean done = false;
        try {
            NetworkConnection connector;
            if (TRMobileApplication.getInstance().isLoggedIn()) {
                connector = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext()));
            } else {
                connector = new NetworkConnection(this);
            }
            HttpsURLConnection connection = connector.attachCookies().post("{}", false).connection;
            if (connection.getResponseCode() == 200) {
                AdapterResponse response = parse(StreamUtils.readString(connection.getInputStream()), AdapterResponse.class);
                // A 200 status alone is not enough; the adapter's own error code must also count
                // as success.
                done = NetworkTask.isSuccess(response.getErrorCode());
            }
        } catch (Exception e) {
            // Any exception, including one from a parse that yields no response, ends as a failure
            // instead of escaping the worker thread.
            done = false;
        }
        // A final copy is needed so that the anonymous Runnable can read the outcome.
        final boolean success = done;
        // Only one of the two callbacks runs, and it runs on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    logoutCallback.onSuccess();
                } else {
                    logoutCallback.onFailure();
                }
            }
        });
    }
}
