/*
 * Posts the serialized DisablePaymentRequest once and maps the reply to one listener call posted
 * on the handler. A 200 body is parsed into an AdapterResponse. On a success code, the same
 * request object this task holds is handed to onDisablePayment, so the listener has what it needs
 * for the confirming step. A 401 is read as an SSO error when SSO is on and as a cancellation
 * otherwise. Every other status and every exception reports onError.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.DisablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * The first step of turning mobile payment off on this device (disabilitaNFC): the service accepts
 * the request, which then goes on to its confirmation (onDisablePayment).
 */
public class DisableRequestTask extends ApiRequestTask<DisableRequestTask.DisablePaymentListener> {
    /**
     * This field is assigned only in the constructor. The success path passes this same reference
     * on to the listener.
     */
    private DisablePaymentRequest request;

    public DisableRequestTask(DisablePaymentRequest request, DisablePaymentListener listener) {
        super(listener);
        this.request = request;
    }

    public interface DisablePaymentListener extends BaseNetworkTask.Listener {
        void onDisablePayment(DisablePaymentRequest request);

        void onCancelled();

        void onError();

        void onProgress(String message, int progress);

        void onFinished();

        void onResult(String result);

        void scheduleRetry();

        /**
         * The generic failure hooks all fall back to onError unless a listener overrides them.
         */
        default void onGenericError() { onError(); }

        default void onRequestFailed() { onError(); }

        default void onFailure() { onError(); }

        /**
         * The SSO path's error string and status reach onProgress as its two arguments.
         */
        default void onHttpError(String error, int code) { onProgress(error, code); }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The request is serialized before connecting, so a request that cannot be serialized
            // fails into the generic catch without any network call.
            String body = serialize(this.request);
            HttpsURLConnection httpsURLConnection;
            // With SSO on, the stored access token is handed to the connection. Without it, only
            // the cookies go with the same body.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                httpsURLConnection = new NetworkConnection(this, token).attachCookies().post(body, false).connection;
            } else {
                httpsURLConnection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            final int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                // Parsing runs on the task's thread, not the handler's. A malformed body throws
                // here and ends in onError.
                final AdapterResponse adapterResponse = fromJson(StreamUtils.readString(httpsURLConnection.getInputStream()), AdapterResponse.class);
                this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        String errorCode = adapterResponse.getErrorCode();
                        // "201" goes to onResult with the code. Otherwise a success code forwards
                        // the request, and anything else goes to onFinished. A null code skips the
                        // "201" test and is decided by isSuccessCode alone.
                        if (errorCode == null || !errorCode.equals("201")) {
                            if (isSuccessCode(errorCode)) {
                                // The listener receives the outer task's request, the one this
                                // reply answers, so it can confirm that exact request.
                                DisablePaymentRequest pending = DisableRequestTask.this.request;
                                listener.onDisablePayment(pending);
                                return;
                            }
                            adapterResponse.getErrorMessage();
                            listener.onFinished();
                            return;
                        }
                        listener.onResult(errorCode);
                    }
                });
                // Each branch returns right after its post, so the trailing onError post is
                // reached only by non-200, non-401 statuses. Each run posts exactly one callback.
                return;
            }
            if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // If the SSO error body fails to parse, the catch posts onError instead of
                    // onHttpError.
                    String error = fromJson(StreamUtils.readString(httpsURLConnection.getErrorStream()), SSOErrorResponse.class).getError();
                    this.handler.post(() -> listener.onHttpError(error, responseCode));
                    return;
                }
                // Without SSO a 401 reports onCancelled.
                this.handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        listener.onCancelled();
                    }
                });
                return;
            }
            // Any other status, for example 404 or 500, reports onError.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    listener.onError();
                }
            });
        } catch (UnknownHostException e) {
            // A host that cannot be resolved gives the same onError as any other exception.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    listener.onError();
                }
            });
        } catch (Exception e) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    listener.onError();
                }
            });
        }
    }
}
