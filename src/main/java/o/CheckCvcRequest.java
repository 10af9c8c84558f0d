/*
 * Sends one check-value request for a card and reports its outcome through the callback. run
 * serializes the request, posts it with cookies attached (with the stored SSO access token only
 * when SSO is on) and reads the status. A 200 body's errorCode picks onResultCode, onCvcChecked or
 * onRequestFailed, while a 401 under SSO goes to SsoErrorRunnable. Every outcome is posted to the
 * handler, so the callback runs on the handler's thread rather than on the one running run.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.response.CheckCvcResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asks the service for the check value of a card (checkCVC): its id, circuit and the card length
 * the circuit gave. One outcome per run, posted to the handler.
 */
public final class CheckCvcRequest extends NetworkTask<CheckCvcRequest.Callback> {
    private final com.ixdebex.mobiletr.network.protocol.request.CheckCvcRequest request;

    public interface Callback extends BaseNetworkTask.Callback {
        /** The card's check value came back. */
        void onCvcChecked(CheckCvcResponse response);

        /** The check could not be made or was refused. */
        void onRequestFailed();

        /** "201": the session must be confirmed again. */
        void onResultCode(String code);

        /**
         * Sends the base task's generic failure to onRequestFailed, so implementers handle one
         * failure method.
         */
        default void onFailure() { onRequestFailed(); }
    }

    public CheckCvcRequest(String cardId, String circuitCode, String cardLength, Callback callback) {
        super(callback);
        this.request = new com.ixdebex.mobiletr.network.protocol.request.CheckCvcRequest(cardId, circuitCode, cardLength);
    }

    @Override
    public final void run() {
        try {
            String body = serialize(this.request);
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = connection.getResponseCode();
            if (statusCode == 200) {
                final CheckCvcResponse response = parse(StreamUtils.readString(connection.getInputStream()), CheckCvcResponse.class);
                handler.post(() -> {
                    String errorCode = response.getErrorCode();
                    // "201" is tested before isSuccess, so it reaches onResultCode whatever
                    // isSuccess would say of it.
                    if ("201".equals(errorCode)) {
                        callback.onResultCode(errorCode);
                    } else if (isSuccess(errorCode)) {
                        callback.onCvcChecked(response);
                    } else {
                        callback.onRequestFailed();
                    }
                });
            } else if (statusCode == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                // Only under SSO is the 401 body read from the error stream and parsed; without
                // SSO a 401 falls to the last branch and onRequestFailed.
                String error = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                handler.post(new SsoErrorRunnable(this, error, statusCode));
            } else {
                handler.post(callback::onRequestFailed);
            }
        } catch (Exception e) {
            // Any exception in run, while serializing, connecting or parsing a body, is reported
            // only as onRequestFailed.
            handler.post(callback::onRequestFailed);
        }
    }
}
