/*
 * Sends an enable-payment request and reports the result to its callback. run serializes the
 * request, posts it with cookies and reads the status. A 200 body's errorCode picks onErrorCode,
 * onSuccess or onError, and a 401 goes to onHttpError under SSO or to onUnauthorized otherwise.
 * Any other status gives onGenericError, and an unknown host gives onConnectionError. Every
 * callback is posted to the handler rather than called on the thread running run.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.EnablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class ConfirmPaymentTask extends ApiRequestTask<ConfirmPaymentTask.Callback> {
    /**
     * The request is built by the caller and only serialized here, once per run.
     */
    private final EnablePaymentRequest paymentRequest;

    public ConfirmPaymentTask(EnablePaymentRequest request, ConfirmPaymentTask.Callback listener) {
        super(listener);
        paymentRequest = request;
    }

    @Override
    public void run() {
        try {
            // Any failure here, including while encoding, ends in onGenericError through the catch
            // below.
            String encodedUrl = serialize(paymentRequest);
            HttpsURLConnection conn ;
            // Only the SSO path attaches the stored session token; otherwise the request carries
            // none.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                NetworkConnection request = new NetworkConnection(this, token);
                NetworkConnection creator = request.attachCookies();
                // The result of post exposes the HttpsURLConnection whose status and streams are
                // read next.
                conn = creator.post(encodedUrl, false).connection;

            }
            else {
                NetworkConnection request = new NetworkConnection(this);
                NetworkConnection creator = request.attachCookies();
                conn = creator.post(encodedUrl, false).connection;
            }

            int responseCode = conn.getResponseCode();
            // A 200 can still carry an error; the adapter errorCode decides which callback runs.
            if (responseCode == HttpsURLConnection.HTTP_OK) {

                // The body is read and parsed into AdapterResponse on the thread running run; only
                // the choice of callback is posted.
                String response = StreamUtils.readString(conn.getInputStream());
                final AdapterResponse adapterResponse = parse(response, AdapterResponse.class);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String errorCode = adapterResponse.getErrorCode();
                        // Checked before isSuccessCode, so "201" always goes to onResultCode.
                        if (errorCode != null && errorCode.equals("201")) {
                            listener.onErrorCode(errorCode);
                        } else if (isSuccessCode(errorCode)) {
                            listener.onSuccess();
                        } else {
                            // Any errorCode that is neither "201" nor a success hands the
                            // adapter's own message to onError.
                            String errorMessage = adapterResponse.getErrorMessage();
                            listener.onError(errorMessage);
                        }
                    }
                });
            } else if (responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {

                // With SSO, the 401 body is parsed as an SSO error and handed to
                // onHttpError.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {

                    String response = StreamUtils.readString(conn.getErrorStream());
                    SSOErrorResponse errorResponse =
                            parse(response, SSOErrorResponse.class);
                    final String error = errorResponse.getError();
                    // responseCode is effectively final, so the lambda can capture it; onHttpError
                    // by default passes the same error and code to onProgress.
                    handler.post(() -> listener.onHttpError(error, responseCode));
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUnauthorized();
                        }
                    });
                }

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGenericError();
                    }
                });
            }

        } catch (UnknownHostException e) {
            // UnknownHostException is caught before the general Exception, so a failed host lookup
            // reaches onConnectionError instead of onGenericError.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionError();
                }
            });

        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGenericError();
                }
            });
        }
    }

    public interface Callback extends BaseNetworkTask.Listener
    {
        /**
         * By default a non-SSO 401 is treated like any other failed request.
         */
        default void onUnauthorized() { onGenericError(); }

        public void onError(String errorMessage);

        public void onErrorCode(String errorCode);

        public void onConnectionError();

        public void onSuccess();

        /**
         * onProgress is where onHttpError falls through to by default, receiving the SSO error and
         * the HTTP status.
         */
        void onProgress(String error, int code);

        void onTimeout();

        /**
         * onRequestFailed and onFailure both default to onGenericError, so each of these defaults
         * ends there unless overridden.
         */
        default void onRequestFailed() { onGenericError(); }

        default void onFailure() { onGenericError(); }

        default void onHttpError(String error, int code) { onProgress(error, code); }

    }
}
