/*
 * Sends a card-cloud recharge request as an HTTPS POST and reports the result on the handler's
 * thread. The request is serialized, posted with cookies and, when SSO is on, with the access
 * token from SsoTokenStore. A status other than 200 or 401, an unknown host, or any other
 * exception ends in onGenericError. A 401 under SSO reads the SSO error body and passes its error
 * and the status to CancelAllRunnable. The task holds only the request given at construction; the
 * listener and handler come from the base class.
 */
package o;

import android.app.Notification;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequestCardCloud2;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class CardCloudTask extends ApiRequestTask<CardCloudTask.Listener> {
    /**
     * Set once by the constructor and serialized again as the POST body each time run executes.
     */
    private RechargeRequestCardCloud2 request;

    /**
     * Adds a notification builder to the base listener's callbacks; the shown run calls only
     * onGenericError on it.
     */
    public interface Listener extends BaseNetworkTask.Listener {
        Notification.Builder buildNotification();
    }

    public void run() {
        try {
            String body = serialize(this.request);
            // Both branches attach cookies and post the same body; they differ only in whether the
            // connection is built with the SSO access token.
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                // The body is read and parsed on the worker thread, so only the cheap code check
                // is posted to the handler.
                final RechargeResponse rechargeResponse = parse(StreamUtils.readString(response.getInputStream()), RechargeResponse.class);
                CardCloudTask.this.handler.post(new Runnable() {
                    public final void run() {
                        String errorCode = rechargeResponse.getErrorCode();
                        // Code "201", or a code that ApiRequestTask.isSuccess accepts, returns
                        // here with no further step.
                        if ((errorCode != null && errorCode.equals("201")) || ApiRequestTask.isSuccess(errorCode)) {
                            return;
                        }
                        rechargeResponse.getErrorMessage();
                    }
                });
            } else if (statusCode != 401) {
                // Any status that is neither 200 nor 401 is reported as a generic error.
                CardCloudTask cardCloudTask = CardCloudTask.this;
                cardCloudTask.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) cardCloudTask.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // A 401 body is read through getErrorStream because HttpURLConnection's
                // getInputStream throws for error statuses.
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(new CancelAllRunnable(this, tokenError, statusCode));
            } else {
                CardCloudTask.this.handler.post(new Runnable() {
                    public final void run() {
                    }
                });
            }
        } catch (UnknownHostException e) {
            // A failed host lookup is reported the same way as any other failure in this task.
            CardCloudTask.this.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) CardCloudTask.this.listener).onGenericError();
                }
            });
        } catch (Exception e2) {
            // Catches everything else, including parse and stream errors, so no exception leaves
            // run.
            CardCloudTask cardCloudTask3 = CardCloudTask.this;
            cardCloudTask3.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) cardCloudTask3.listener).onGenericError();
                }
            });
        }
    }

    /**
     * Protected, so only code in package o or a subclass can build the task.
     */
    protected CardCloudTask(RechargeRequestCardCloud2 request, Listener listener) {
        super(listener);
        this.request = request;
    }
}
