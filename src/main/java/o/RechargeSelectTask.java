/*
 * Posts a prepared RechargeRequest for the carnet selection step and reports one outcome on the
 * handler's thread. A 200 reply is parsed into a RechargeResponse. Its code gives
 * onAlreadyRecharged for "201", onCarnetsRequired when isSuccess accepts it, and onError with the
 * server's message in any other case. A 401 goes to onHttpError with the SSO error when SSO is on,
 * or to onUnauthorized when it is off. Other statuses and exceptions become onGenericError, except
 * an unknown host, which becomes onNoConnection.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class RechargeSelectTask extends ApiRequestTask<RechargeSelectTask.Listener> {
    /**
     * Kept from the constructor and serialized on each run.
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
     * Stores the caller's request as given; no fields are filled in here.
     */
    public RechargeSelectTask(RechargeRequest request, Listener listener) {
        super(listener);
        this.request = request;
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // When SSO is enabled, the access token from SsoTokenStore is added to the connection;
            // cookies are attached either way.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // Reading and parsing stay on the worker thread.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readString(response.getInputStream()), RechargeResponse.class);
                final RechargeSelectTask rechargeSelectTask = RechargeSelectTask.this;
                rechargeSelectTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = rechargeResponse.getErrorCode();
                        // The "201" test comes first, so it takes precedence over isSuccess.
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Listener) rechargeSelectTask.listener).onAlreadyRecharged();
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Listener) rechargeSelectTask.listener).onCarnetsRequired();
                        } else {
                            // Codes other than "201" and the success codes forward the server's
                            // message to onError.
                            String errorMessage2 = rechargeResponse.getErrorMessage();
                            ((Listener) rechargeSelectTask.listener).onError(errorMessage2);
                        }
                    }
                });
            } else if (statusCode != 401) {
                // Any status except 200 and 401 is reported as a generic error.
                RechargeSelectTask rechargeSelectTask2 = RechargeSelectTask.this;
                rechargeSelectTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeSelectTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // getInputStream throws for a 401, so the SSO error is parsed from the error
                // stream and sent with the status to onHttpError.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(() -> listener.onHttpError(tokenError, statusCode));
            } else {
                // When SSO is off, a 401 means onUnauthorized.
                final RechargeSelectTask rechargeSelectTask4 = RechargeSelectTask.this;
                rechargeSelectTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeSelectTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Placed before the broad catch so that DNS failures are reported as onNoConnection.
            final RechargeSelectTask rechargeSelectTask5 = RechargeSelectTask.this;
            rechargeSelectTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeSelectTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            // All remaining failures, parsing included, are reported as onGenericError.
            RechargeSelectTask rechargeSelectTask6 = RechargeSelectTask.this;
            rechargeSelectTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeSelectTask6.listener).onGenericError();
                }
            });
        }
    }
}
