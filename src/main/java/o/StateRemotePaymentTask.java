/*
 * Asks for the state of a remote payment and delivers one outcome on the handler's thread through
 * a Callback whose methods all have defaults. The request is built from the request type, the
 * request id and the cloud card, with the mobile card set separately, and is posted with cookies
 * and, under SSO, the access token. On a 200 reply, "201" gives onStart with that code, an
 * isSuccess code gives onResponse with the whole response, and any other code gives onFailure with
 * the server's message. A 401 gives onHttpError under SSO and onCancel without it. A failed host
 * lookup gives onDone, and any other status or exception gives onError().
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.StateRemotePayment;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class StateRemotePaymentTask extends ApiRequestTask<StateRemotePaymentTask.Callback> {
    /**
     * Built in the constructor and reused as the body on every run.
     */
    private final StateRemotePayment request;

    /**
     * The payment screen and the PIN dialog name the outcomes differently: the task calls the
     * first name of each pair (the request's state, "201", the service's refusal, another
     * error, no network, not signed in), which falls back on the second.
     */
    public interface Callback extends BaseNetworkTask.Listener {
        default void onResponse(StateRemotePaymentResponse response) { onSuccess(response); }

        default void onSuccess(StateRemotePaymentResponse response) { }

        default void onStart(String code) { onResultCode(code); }

        default void onResultCode(String code) { }

        default void onFailure(String message) { onError(message); }

        default void onError(String message) { }

        /**
         * onGenericError, onRequestFailed and the argument-less onFailure all call onError(). With
         * only the defaults, every one of them therefore ends in onTimeout; for example, a 500
         * status reaches onTimeout.
         */
        default void onError() { onTimeout(); }

        default void onTimeout() { }

        default void onDone() { onConnectionError(); }

        default void onConnectionError() { }

        default void onCancel() { onCancelled(); }

        default void onCancelled() { }

        /** An SSO refusal: its error and HTTP status. */
        default void onProgress(String error, int code) { }

        default void onGenericError() { onError(); }

        default void onRequestFailed() { onError(); }

        default void onFailure() { onError(); }

        /**
         * The default chain is onHttpError to onProgress, which does nothing unless overridden.
         * The SSO 401 branch of run calls onHttpError.
         */
        default void onHttpError(String error, int code) { onProgress(error, code); }
    }

    /**
     * tipoRichiesta (StateRemotePayment's KEY_*), the request id ("" for the last one), the cloud
     * card and the card chosen; the session goes in the connection's cookies.
     */
    public StateRemotePaymentTask(String tipoRichiesta, String idRichiesta, String cloudCardNumber, String mcn, String deviceId, String sessionId, Callback listener) {
        super(listener);
        // The last three constructor arguments are null; the card number is set through
        // setMobileOrDefaultCardNumber instead.
        this.request = new StateRemotePayment(tipoRichiesta, idRichiesta, cloudCardNumber, null, null, null);
        this.request.setMobileOrDefaultCardNumber(mcn);
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // The SSO access token is attached only when SSO is on; cookies and the body are the
            // same either way.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // Parsed on the worker thread before the outcome is posted.
                final StateRemotePaymentResponse stateRemotePaymentResponse = parse(StreamUtils.readString(response.getInputStream()), StateRemotePaymentResponse.class);
                final StateRemotePaymentTask stateRemotePaymentTask = StateRemotePaymentTask.this;
                stateRemotePaymentTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = stateRemotePaymentResponse.getErrorCode();
                        // For "201" the code string itself is passed on, so onStart and its
                        // default onResultCode receive "201".
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Callback) stateRemotePaymentTask.listener).onStart(errorMessage);
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Callback) stateRemotePaymentTask.listener).onResponse(stateRemotePaymentResponse);
                        } else {
                            ((Callback) stateRemotePaymentTask.listener).onFailure(stateRemotePaymentResponse.getErrorMessage());
                        }
                    }
                });
            } else if (statusCode != 401) {
                // A status other than 200 or 401 calls onError(), which by default reaches
                // onTimeout.
                StateRemotePaymentTask stateRemotePaymentTask2 = StateRemotePaymentTask.this;
                stateRemotePaymentTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Callback) stateRemotePaymentTask2.listener).onError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // The error stream is read because getInputStream throws for a 401. The lambda
                // passes the SSO error and the status to onHttpError.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(() -> listener.onHttpError(tokenError, statusCode));
            } else {
                // A 401 without SSO calls onCancel, which by default calls onCancelled.
                final StateRemotePaymentTask stateRemotePaymentTask4 = StateRemotePaymentTask.this;
                stateRemotePaymentTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Callback) stateRemotePaymentTask4.listener).onCancel();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Caught before Exception, so an unknown host reaches onDone and then, by default,
            // onConnectionError.
            final StateRemotePaymentTask stateRemotePaymentTask5 = StateRemotePaymentTask.this;
            stateRemotePaymentTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Callback) stateRemotePaymentTask5.listener).onDone();
                }
            });
        } catch (Exception e2) {
            // Parse and I/O failures call onError().
            StateRemotePaymentTask stateRemotePaymentTask6 = StateRemotePaymentTask.this;
            stateRemotePaymentTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Callback) stateRemotePaymentTask6.listener).onError();
                }
            });
        }
    }
}
