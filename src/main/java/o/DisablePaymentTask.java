/*
 * Sends one serialized DisablePaymentRequest as a POST and turns the HTTP status into a single
 * callback posted on the handler. For a 200, the parsed body's error code decides which callback
 * that is. The connection work runs in run on whatever thread executes the task, and only the
 * listener calls move to the handler. Whether SSO is on decides both how the connection is built
 * and how a 401 is read.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.DisablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.DisablePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Confirms turning mobile payment off on this device (confermaDisabilitaNFC) and reports exactly
 * one outcome through the handler: done (onStart), the session to confirm again ("201",
 * onResult), the service's refusal (onFinished), not signed in (onCancelled), an SSO refusal
 * (onProgress), anything else (onError).
 */
public class DisablePaymentTask extends ApiRequestTask<DisablePaymentTask.Callback> {
    private final DisablePaymentRequest request;

    public DisablePaymentTask(DisablePaymentRequest request, Callback callback) {
        super(callback);
        this.request = request;
    }

    @Override
    public void run() {
        try {
            String body = serialize(request);
            HttpsURLConnection connection;
            // Under SSO the stored access token goes to the connection. The body and the cookies
            // are the same either way.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, token).attachCookies().post(body, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            final int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // The body is parsed here, before posting, so a malformed body throws into the
                // generic catch and becomes onError rather than failing on the handler.
                final DisablePaymentResponse response = parse(StreamUtils.readString(connection.getInputStream()), DisablePaymentResponse.class);
                handler.post(() -> {
                    String errorCode = response.getErrorCode();
                    // The "201" test comes first, so that code never reaches isSuccessCode. A null
                    // code skips the test and is decided by isSuccessCode alone.
                    if (errorCode != null && errorCode.equals("201")) {
                        listener.onResult(errorCode);
                    } else if (isSuccessCode(errorCode)) {
                        listener.onStart();
                    } else {
                        listener.onFinished();
                    }
                });
            } else if (responseCode == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                // Under SSO a 401 carries an error body whose error string is passed on with the
                // status. If that body cannot be parsed, the catch reports onError instead.
                final String error = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                handler.post(() -> listener.onHttpError(error, responseCode));
            } else if (responseCode == 401) {
                // Without SSO a 401 means the user is not signed in.
                handler.post(listener::onCancelled);
            } else {
                handler.post(listener::onError);
            }
        } catch (UnknownHostException e) {
            // An unresolved host ends in onError, the same callback as any other exception thrown
            // above.
            handler.post(listener::onError);
        } catch (Exception e) {
            handler.post(listener::onError);
        }
    }

    public interface Callback extends BaseNetworkTask.Listener {
        void onError();

        void onProgress(String message, int progress);

        void onFinished();

        void onResult(String result);

        void onStart();

        void onCancelled();

        void scheduleRetry();

        default void onGenericError() { onError(); }

        default void onRequestFailed() { onError(); }

        default void onFailure() { onError(); }

        /**
         * The SSO error string and the HTTP status arrive as onProgress's message and progress
         * arguments.
         */
        default void onHttpError(String error, int code) { onProgress(error, code); }
    }
}
