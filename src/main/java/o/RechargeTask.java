/*
 * Builds and posts a recharge request with the charge code, the PIN, the amount and the held
 * carnets, then chooses one of seven outcomes from the reply. On a 200 the parsed code is tested
 * in order: "201", isSuccess, "005", isRetryCode, and otherwise an error carrying the server's
 * message. Success passes the request and the response's cloud carnets to onCarnetsCloud. A 401
 * goes to RechargeRunnable under SSO and to onUnauthorized without it. Other statuses and
 * exceptions give onGenericError, while an unknown host gives onNoConnection. All callbacks run on
 * the handler's thread.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RechargeTask extends ApiRequestTask<RechargeTask.Listener> {
    /**
     * Assembled by the constructor; the same request is handed back to the listener on success.
     */
    private final RechargeRequest request;

    public interface Listener extends BaseNetworkTask.Listener {
        void onAlreadyRecharged();

        void onCancelled();

        void onCarnetsCloud(RechargeRequest rechargeRequest, ArrayList<Carnet> arrayList);

        void onError(String str);

        void onNoConnection();

        void onRetry();

        void onUnauthorized();
    }

    /**
     * Unlike RechargeChannelTask, codiceAddebito fills the request's second argument and no
     * requested carnets are set.
     */
    public RechargeTask(String sessionToken, String mcn, String codiceAddebito, String pin, int importo, List<Carnet> carnetsMobile, Listener listener) {
        super(listener);
        this.request = new RechargeRequest(sessionToken, codiceAddebito, pin, importo);
        this.request.setMobileCardNumber(mcn);
        this.request.setCarnetsMobile(carnetsMobile);
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // The connection carries the SSO access token only when SSO is enabled; cookies are
            // attached in both cases.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // The reply is read and parsed on the worker thread before anything is posted.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readString(response.getInputStream()), RechargeResponse.class);
                final RechargeTask rechargeTask = RechargeTask.this;
                rechargeTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorNumber = rechargeResponse.getErrorCode();
                        // The order of the tests matters: a code that matches an earlier test
                        // never reaches a later one.
                        if (errorNumber != null && errorNumber.equals("201")) {
                            ((Listener) rechargeTask.listener).onAlreadyRecharged();
                        } else if (ApiRequestTask.isSuccess(errorNumber)) {
                            // Success hands back the task's own request together with
                            // getCarnetsCloud, so the listener can continue with the same request.
                            Listener taskListener = (Listener) rechargeTask.listener;
                            taskListener.onCarnetsCloud(rechargeTask.request, rechargeResponse.getCarnetsCloud());
                        } else if ("005".equals(errorNumber)) {
                            rechargeResponse.getErrorMessage();
                            ((Listener) rechargeTask.listener).onCancelled();
                        } else if (ApiRequestTask.isRetryCode(errorNumber)) {
                            ((Listener) rechargeTask.listener).onRetry();
                        } else {
                            // Reached only after all four earlier tests fail; the server's message
                            // goes to onError.
                            String errorMessage = rechargeResponse.getErrorMessage();
                            ((Listener) rechargeTask.listener).onError(errorMessage);
                        }
                    }
                });
            } else if (statusCode != 401) {
                // Any status other than 200 and 401 gives onGenericError.
                RechargeTask rechargeTask2 = RechargeTask.this;
                rechargeTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // The 401 body is read from the error stream, since getInputStream throws on error
                // statuses. The SSO error and the status are passed to RechargeRunnable.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(new RechargeRunnable(this, tokenError, statusCode));
            } else {
                // A 401 without SSO gives onUnauthorized without reading the body.
                final RechargeTask rechargeTask4 = RechargeTask.this;
                rechargeTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Caught before Exception so that a failed lookup is reported as onNoConnection.
            final RechargeTask rechargeTask5 = RechargeTask.this;
            rechargeTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            // Covers parse and I/O failures; run never lets an exception escape.
            RechargeTask rechargeTask6 = RechargeTask.this;
            rechargeTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeTask6.listener).onGenericError();
                }
            });
        }
    }
}
