/*
 * Posts a remote-payment request naming the cloud card, the chosen card, the held carnets and the
 * selected carnets, then reports one Callback outcome on the handler's thread. A 200 reply is
 * parsed into a RemotePaymentResponse, and its error code chooses between onStart ("201"),
 * onResult with the request id (isSuccess) and onFailure with the server's message. A 401 goes to
 * RemotePaymentAuthErrorRunnable under SSO and to onCancel without it. A failed host lookup gives
 * onDone, and any other status or exception gives onError. The default methods in Callback map the
 * base listener's error callbacks onto these outcomes.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RemotePayment;
import com.ixdebex.mobiletr.network.protocol.response.RemotePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RemotePaymentTask extends ApiRequestTask<RemotePaymentTask.Callback> {
    private final RemotePayment remotePayment;

    /**
     * One outcome each: the request id of the payment code (onResult), the session to confirm
     * again ("201", onStart), the service's refusal (onFailure), not signed in (onCancel), no
     * network (onDone), an SSO refusal (onProgress), anything else (onError).
     */
    public interface Callback extends BaseNetworkTask.Listener {
        void onResult(String requestId);

        void onError();

        void onStart();

        void onFailure(String message);

        void onCancel();

        void onProgress(String error, int code);

        void onDone();

        /**
         * onGenericError, onRequestFailed and the argument-less onFailure all default to onError,
         * so they land in the same outcome as the task's own generic failures.
         */
        default void onGenericError() { onError(); }

        default void onRequestFailed() { onError(); }

        default void onFailure() { onError(); }

        /**
         * A call to onHttpError reaches onProgress with the same error and status.
         */
        default void onHttpError(String error, int code) { onProgress(error, code); }
    }

    /** The body names the cards; the session goes in the connection's cookies. */
    public RemotePaymentTask(String cloudCardNumber, String mcn, String deviceId, String sessionId, List<Carnet> carnetsMobile, List<Carnet> carnetsRicaricheRichieste, Callback listener) {
        super(listener);
        // Only the cloud card number goes into the constructor; the other three arguments are
        // null.
        this.remotePayment = new RemotePayment(cloudCardNumber, null, null, null);
        this.remotePayment.setCarnetsMobile(carnetsMobile);
        this.remotePayment.setMobileCardNumber(mcn);
        // The requested carnets go into the selection field, while the held carnets go to
        // carnetsMobile.
        this.remotePayment.setSelezioneCarnet(carnetsRicaricheRichieste);
    }

    public void run() {
        try {
            String body = serialize(this.remotePayment);
            // Adds the SSO access token when SSO is on; cookies and the body are the same in both
            // branches.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // Parsed on the worker thread, so the handler runnable only checks the code.
                final RemotePaymentResponse remotePaymentResponse = parse(StreamUtils.readString(response.getInputStream()), RemotePaymentResponse.class);
                final RemotePaymentTask remotePaymentTask = RemotePaymentTask.this;
                remotePaymentTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = remotePaymentResponse.getErrorCode();
                        // "201" is matched before isSuccess, so it always gives onStart.
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Callback) remotePaymentTask.listener).onStart();
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Callback) remotePaymentTask.listener).onResult(remotePaymentResponse.getIdRichiesta());
                        } else {
                            // Any code that is neither "201" nor accepted by isSuccess passes the
                            // server's message to onFailure(String).
                            String errorMessage2 = remotePaymentResponse.getErrorMessage();
                            ((Callback) remotePaymentTask.listener).onFailure(errorMessage2);
                        }
                    }
                });
            } else if (statusCode != 401) {
                // Statuses other than 200 and 401 call onError directly.
                RemotePaymentTask remotePaymentTask2 = RemotePaymentTask.this;
                remotePaymentTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Callback) remotePaymentTask2.listener).onError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // The error stream is used because getInputStream throws on a 401.
                // RemotePaymentAuthErrorRunnable receives the SSO error and the status.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(new RemotePaymentAuthErrorRunnable(this, tokenError, statusCode));
            } else {
                // A 401 without SSO maps to onCancel.
                final RemotePaymentTask remotePaymentTask4 = RemotePaymentTask.this;
                remotePaymentTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Callback) remotePaymentTask4.listener).onCancel();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // A failed host lookup maps to onDone; this catch must come before the Exception one.
            final RemotePaymentTask remotePaymentTask5 = RemotePaymentTask.this;
            remotePaymentTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Callback) remotePaymentTask5.listener).onDone();
                }
            });
        } catch (Exception e2) {
            // Parse and I/O failures also end in onError.
            RemotePaymentTask remotePaymentTask6 = RemotePaymentTask.this;
            remotePaymentTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Callback) remotePaymentTask6.listener).onError();
                }
            });
        }
    }
}
