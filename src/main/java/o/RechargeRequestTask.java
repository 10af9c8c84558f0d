/*
 * Posts a prepared RechargeRequest and reports the outcome through argument-less listener
 * callbacks on the handler's thread. A 200 reply is parsed, and its error code chooses between
 * onAlreadyRecharged ("201"), onCarnetsRequired (isSuccess) and onError. A 401 under SSO passes
 * the SSO error and the status to the listener's onHttpError. A 401 without SSO gives
 * onUnauthorized. Other statuses and exceptions give onGenericError, except a failed host lookup,
 * which gives onNoConnection.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequest;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class RechargeRequestTask extends ApiRequestTask<RechargeRequestTask.Listener> {
    /**
     * Supplied by the caller and kept for run; the task does not change it.
     */
    private final RechargeRequest request;

    public interface Listener extends BaseNetworkTask.Listener {
        void onAlreadyRecharged();

        void onCarnetsRequired();

        void onError();

        void onNoConnection();

        void onUnauthorized();
    }

    /**
     * Unlike RechargeChannelTask, the caller builds the request, so all its fields are set outside
     * this class.
     */
    public RechargeRequestTask(RechargeRequest request, Listener listener) {
        super(listener);
        this.request = request;
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // Adds the SSO access token to the connection when SSO is enabled; cookies and the
            // POST body are the same in both cases.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // The reply is read and parsed off the handler's thread.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readString(response.getInputStream()), RechargeResponse.class);
                final RechargeRequestTask rechargeRequestTask = RechargeRequestTask.this;
                rechargeRequestTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorNumber = rechargeResponse.getErrorCode();
                        // "201" is checked first, so it never reaches the isSuccess test.
                        if (errorNumber != null && errorNumber.equals("201")) {
                            ((Listener) rechargeRequestTask.listener).onAlreadyRecharged();
                        } else if (ApiRequestTask.isSuccess(errorNumber)) {
                            ((Listener) rechargeRequestTask.listener).onCarnetsRequired();
                        } else {
                            rechargeResponse.getErrorMessage();
                            ((Listener) rechargeRequestTask.listener).onError();
                        }
                    }
                });
            } else if (statusCode != 401) {
                // Any status except 200 and 401 is reported as onGenericError.
                RechargeRequestTask rechargeRequestTask2 = RechargeRequestTask.this;
                rechargeRequestTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeRequestTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // The error stream is read because getInputStream throws on a 401. The lambda
                // passes the SSO error string and the status, 401, to onHttpError.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(() -> listener.onHttpError(tokenError, statusCode));
            } else {
                // A 401 without SSO skips reading the body and calls onUnauthorized.
                final RechargeRequestTask rechargeRequestTask4 = RechargeRequestTask.this;
                rechargeRequestTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) rechargeRequestTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Must precede the Exception catch, or a failed lookup would be reported as a generic
            // error.
            final RechargeRequestTask rechargeRequestTask5 = RechargeRequestTask.this;
            rechargeRequestTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeRequestTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            // Parse, stream and connection failures all end here as onGenericError.
            RechargeRequestTask rechargeRequestTask6 = RechargeRequestTask.this;
            rechargeRequestTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) rechargeRequestTask6.listener).onGenericError();
                }
            });
        }
    }
}
