/*
 * Sends a recharge request over HTTPS from a background thread and reports the outcome through a
 * callback posted to the task's handler. The constructor fills the request once. run serializes
 * it, opens a connection with the SSO token when the application flag is on, and branches on HTTP
 * status and then on the reply's error code. On success the callback receives both the original
 * request and the parsed response. Failures map to onNetworkError, onUnauthorized, the SSO error
 * handler or onServiceError.
 */
package o;

import android.os.Handler;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RechargeTask extends NetworkTask<RechargeTask.RechargeCallback> {
    /**
     * Kept after sending because onSuccess receives it alongside the response.
     */
    private final RechargeRequest request;

    public interface RechargeCallback extends TaskCallbacks.ErrorListener {
        void onError(String str);

        void onNetworkError();

        void onSessionExpired();

        void onSuccess(RechargeRequest rechargeRequest, RechargeResponse rechargeResponse);

        void onUnauthorized();
    }

    /**
     * str, str3, str4 and i go to the request constructor; str2 becomes the mobile card number,
     * list is passed to setCarnetsMobile and list2 to setCarnetsRicaricheRichieste.
     */
    public RechargeTask(String str, String str2, String str3, String str4, int i, List<Carnet> list, List<Carnet> list2, RechargeCallback rechargeCallback) {
        super(rechargeCallback);
        this.request = new RechargeRequest(str, str3, str4, i);
        this.request.setMobileCardNumber(str2);
        this.request.setCarnetsMobile(list);
        this.request.setCarnetsRicaricheRichieste(list2);
    }

    @Override // java.lang.Runnable
    public void run() {
        HttpsURLConnection connection;
        Handler handler;
        Runnable runnable;
        try {
            String body = serialize(this.request);
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new ApiClient(this, SsoTokenStore.getToken(TRMobileApplication.getInstance().getApplicationContext())).build().execute(body, false).connection;
            } else {
                connection = new ApiClient(this).build().execute(body, false).connection;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // Parsing happens on the worker thread before any post, so a malformed 200 body
                // throws into the generic catch and ends in onServiceError.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readFully(connection.getInputStream()), RechargeResponse.class);
                handler = this.handler;
                runnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        String errorCode = rechargeResponse.getErrorCode();
                        // Code 201 is checked first and signals an expired session; the null test
                        // keeps a missing code from matching here.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((RechargeCallback) RechargeTask.this.callback).onSessionExpired();
                        } else if (NetworkTask.isSuccess(errorCode)) {
                            ((RechargeCallback) RechargeTask.this.callback).onSuccess(RechargeTask.this.request, rechargeResponse);
                        } else {
                            // Codes that are neither 201 nor accepted by isSuccess forward the
                            // server's message to onError.
                            String errorMessage = rechargeResponse.getErrorMessage();
                            ((RechargeCallback) RechargeTask.this.callback).onError(errorMessage);
                        }
                    }
                };
            } else if (responseCode == 401) {
                // With SSO on, a 401 body is read from the error stream, and its error string goes
                // with the status to RechargeSsoErrorHandler; without SSO onUnauthorized is called
                // and the body is not read.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.readFully(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    handler = this.handler;
                    runnable = new RechargeSsoErrorHandler(this, error, responseCode);
                } else {
                    handler = this.handler;
                    runnable = new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            ((RechargeCallback) RechargeTask.this.callback).onUnauthorized();
                        }
                    };
                }
            } else {
                // Any other status is treated as a service error without reading the body.
                handler = this.handler;
                runnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        ((RechargeCallback) RechargeTask.this.callback).onServiceError();
                    }
                };
            }
            handler.post(runnable);
        } catch (UnknownHostException unused) {
            // UnknownHostException must be caught ahead of Exception, its superclass; it maps to
            // onNetworkError, while any other failure, such as in serialization or in parsing the
            // 401 error body, maps to onServiceError.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((RechargeCallback) RechargeTask.this.callback).onNetworkError();
                }
            });
        } catch (Exception unused2) {
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ((RechargeCallback) RechargeTask.this.callback).onServiceError();
                }
            });
        }
    }
}
