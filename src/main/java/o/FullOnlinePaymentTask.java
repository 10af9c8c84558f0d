/*
 * Sends a full-online payment request over HTTPS from a background thread and turns the reply into
 * a callback on the task's handler. The constructor fills the request object once. run serializes
 * it and opens a connection, adding the SSO access token when the application flag is on. It then
 * branches on the HTTP status and, for 200, on the reply's error code. Each branch only picks a
 * handler and a runnable, and one post at the end delivers it, so callbacks run on the thread that
 * handler belongs to.
 */
package o;

import android.os.Handler;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RemotePaymentFullOnline;
import com.ixdebex.mobiletr.network.protocol.response.RemotePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * A full-online product's payment request (richiestaOtpPagamentoFullOnLine): every outcome,
 * exceptions included, ends in exactly one callback posted to the handler. A successful reply
 * yields a request id for a confirmation step (the OTP the service sends).
 */
public class FullOnlinePaymentTask extends NetworkTask<FullOnlinePaymentTask.RemotePaymentCallback> {
    /**
     * Built once in the constructor and reused by every run, so running the task twice sends the
     * same body.
     */
    private final RemotePaymentFullOnline request;

    public interface RemotePaymentCallback extends BaseNetworkTask.Callback {
        void onConfirmationRequired(String str);

        void onError(String str);

        void onNetworkError();

        void onSessionExpired();

        void onUnauthorized();

        void onServiceError();

        /**
         * Defaults to the service-error path, so an implementer that does not override it gets the
         * same result as a non-200 reply.
         */
        default void onFailure() { onServiceError(); }
    }

    /**
     * str, str3 and i go to the request constructor; str2 is set separately as the mobile card
     * number, list is passed to setCarnetsMobile and list2 to setSelezioneCarnet.
     */
    public FullOnlinePaymentTask(String str, String str2, String str3, int i, List<Carnet> list, List<Carnet> list2, RemotePaymentCallback remotePaymentCallback) {
        super(remotePaymentCallback);
        this.request = new RemotePaymentFullOnline(str, null, str3, i);
        this.request.setCarnetsMobile(list);
        this.request.setMobileCardNumber(str2);
        this.request.setSelezioneCarnet(list2);
    }

    @Override // java.lang.Runnable
    public void run() {
        HttpsURLConnection connection;
        Handler handler;
        Runnable runnable;
        try {
            String body = serialize(this.request);
            // The SSO flag is read on every run; when it is on, the stored access token is given
            // to the connection, and in both cases cookies are attached before the body is posted.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            // A failure to resolve the host is thrown as UnknownHostException and ends in
            // onNetworkError; any other exception, including a failed parse, ends in
            // onServiceError.
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // The body is parsed on the worker thread before anything is posted, so a
                // malformed reply throws here and goes to the generic catch instead of reaching
                // the callback.
                final RemotePaymentResponse remotePaymentResponse = parse(StreamUtils.readString(connection.getInputStream()), RemotePaymentResponse.class);
                handler = this.handler;
                runnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        String errorCode = remotePaymentResponse.getErrorCode();
                        // Error code 201 is tested before the success check and means an expired
                        // session; the explicit null test keeps a missing code out of this branch
                        // and leaves it to isSuccess.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onSessionExpired();
                        } else if (NetworkTask.isSuccess(errorCode)) {
                            ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onConfirmationRequired(remotePaymentResponse.getIdRichiesta());
                        } else {
                            // Any code that is neither 201 nor accepted by isSuccess forwards the
                            // server's message to onError.
                            String errorMessage = remotePaymentResponse.getErrorMessage();
                            ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onError(errorMessage);
                        }
                    }
                };
            } else if (responseCode == 401) {
                // On 401 with SSO on, the error stream is parsed for its error string, which goes
                // with the status code to onHttpError; without SSO the body is not read and
                // onUnauthorized is called.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    handler = this.handler;
                    runnable = () -> callback.onHttpError(error, responseCode);
                } else {
                    handler = this.handler;
                    runnable = new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onUnauthorized();
                        }
                    };
                }
            } else {
                // Every other status, redirects and server errors alike, goes to onServiceError
                // without reading the body.
                handler = this.handler;
                runnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onServiceError();
                    }
                };
            }
            // Reached only when no exception occurred; otherwise one of the catch blocks posts
            // instead.
            handler.post(runnable);
        } catch (UnknownHostException unused) {
            // UnknownHostException must be caught ahead of Exception, its superclass, or the
            // second catch would not compile.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onNetworkError();
                }
            });
        } catch (Exception unused2) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((RemotePaymentCallback) FullOnlinePaymentTask.this.callback).onServiceError();
                }
            });
        }
    }
}
