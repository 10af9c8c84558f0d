/*
 * Sends a card recharge request over HTTPS and posts the result through the task's handler. The
 * request is serialized and sent with cookies, adding an access token when SSO is enabled, and the
 * response status then decides what is posted. A 200 body is parsed as a RechargeResponse and its
 * error code is examined on the handler thread. A 401 is handled separately, while other statuses
 * and any exception post onError to the RechargeListener.
 */
package common;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequestCardCloud;
import com.ixdebex.mobiletr.network.protocol.response.RechargeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import o.BaseNetworkTask;
import o.NetworkConnection;
import o.NetworkTask;
import o.SsoTokenStore;
import o.StreamUtils;

import javax.net.ssl.HttpsURLConnection;

public class RechargeTask extends NetworkTask<RechargeTask.RechargeListener> {
    private RechargeRequestCardCloud request;

    /**
     * A static accessor that gives the anonymous runnable below access to the request field.
     */
    static RechargeRequestCardCloud getRequest(RechargeTask task) {
        return task.request;
    }

    @Override
    public void run() {
        try {
            String body = serialize(this.request);
            HttpsURLConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, token).attachCookies().post(body, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // The body is parsed on the network thread, and only the parsed response is
                // captured by the runnable.
                final RechargeResponse response = parse(StreamUtils.readBytes(connection.getInputStream()), RechargeResponse.class);
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = response.getErrorCode();
                        // A "201" code ends the runnable at once; other codes are checked with
                        // NetworkTask.isSuccess first and then compared with "005".
                        if (errorCode == null || !errorCode.equals("201")) {
                            if (NetworkTask.isSuccess(errorCode)) {
                                RechargeTask.getRequest(RechargeTask.this);
                                response.getCarnets();
                                return;
                            }
                            if ("005".equals(errorCode)) {
                                response.getErrorMessage();
                                return;
                            }
                            response.getErrorMessage();
                        }
                    }
                });
                return;
            }
            // Under SSO, a 401 reads the error from the error stream and posts it with the status
            // code through onHttpError.
            if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.readBytes(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    this.handler.post(() -> listener.onHttpError(error, responseCode));
                    return;
                }
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
                return;
            }
            // Any status other than 200 and 401, such as 500, posts onError.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((RechargeListener) listener).onError();
                }
            });
            return;
        } catch (UnknownHostException e) {
            // An unresolved host posts the same onError as any other exception.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((RechargeListener) listener).onError();
                }
            });
            return;
        } catch (Exception e) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((RechargeListener) listener).onError();
                }
            });
            return;
        }
    }

    /**
     * The listener is handed to NetworkTask, and the request is kept until run serializes it.
     */
    protected RechargeTask(RechargeRequestCardCloud request, RechargeListener listener) {
        super(listener);
        this.request = request;
    }

    /**
     * Of the two callbacks, the code here posts only onError: for statuses other than 200 and 401,
     * and for exceptions.
     */
    public interface RechargeListener extends BaseNetworkTask.Callback {
        void onCompleted();

        void onError();
    }
}
