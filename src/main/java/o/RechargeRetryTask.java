/*
 * Sends a prepared RechargeRequest again and maps the reply to one listener callback, posted to
 * the handler. On 200 the parsed RechargeResponse's code gives onAlreadyRecharged for "201",
 * onCarnetsRequired when isSuccess accepts it, and onError with the server's message otherwise. A
 * 401 under SSO hands the SSO error and the status to onHttpError; without SSO it gives
 * onUnauthorized. Other statuses and exceptions become onGenericError, and a failed host lookup
 * becomes onNoConnection.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class RechargeRetryTask extends ApiRequestTask<RechargeRetryTask.Listener> {
    /**
     * The caller's request, reused unchanged for the body.
     */
    private final RechargeRequest request;

    public interface Listener extends BaseNetworkTask.Listener {
        void onAlreadyRecharged();

        void onCarnetsRequired();

        void onError(String str);

        void onNoConnection();

        void onUnauthorized();
    }

    /**
     * Takes a ready request, so retrying posts exactly what the caller passes in.
     */
    public RechargeRetryTask(RechargeRequest request, Listener listener) {
        super(listener);
        this.request = request;
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // The SSO token is added only when SSO is on; both branches attach cookies and post
            // the body.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // Parsed before posting, so the handler runnable only inspects the code.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readString(response.getInputStream()), RechargeResponse.class);
                final RechargeRetryTask rechargeRetryTask = RechargeRetryTask.this;
                rechargeRetryTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = rechargeResponse.getErrorCode();
                        // Because "201" is matched first, onAlreadyRecharged wins over isSuccess
                        // for that code.
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Listener) rechargeRetryTask.listener).onAlreadyRecharged();
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Listener) rechargeRetryTask.listener).onCarnetsRequired();
                        } else {
                            // The server's message is forwarded as read and may be null if the
                            // reply has none.
                            String errorMessage2 = rechargeResponse.getErrorMessage();
                            ((Listener) rechargeRetryTask.listener).onError(errorMessage2);
                        }
                    }
                });
            } else if (statusCode != 401) {
                // A status such as 404 or 500 gives onGenericError.
                RechargeRetryTask rechargeRetryTask2 = RechargeRetryTask.this;
                rechargeRetryTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeRetryTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // A 401 body must come from getErrorStream; the SSO error and status 401 reach
                // onHttpError on the handler.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(() -> listener.onHttpError(tokenError, statusCode));
            } else {
                // Without SSO, the listener gets onUnauthorized and no body is read.
                final RechargeRetryTask rechargeRetryTask4 = RechargeRetryTask.this;
                rechargeRetryTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeRetryTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Ordered before the Exception catch so a DNS failure is reported as onNoConnection.
            final RechargeRetryTask rechargeRetryTask5 = RechargeRetryTask.this;
            rechargeRetryTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeRetryTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            // Catches parse and I/O failures so that run always ends in a callback.
            RechargeRetryTask rechargeRetryTask6 = RechargeRetryTask.this;
            rechargeRetryTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeRetryTask6.listener).onGenericError();
                }
            });
        }
    }
}
