/*
 * Sends a cloud balance request for a user's carnets over HTTPS and reports the outcome to a
 * Listener. The request object is built once in the constructor, and run serializes it each time
 * it is called. run does blocking network I/O on the calling thread and never invokes the listener
 * directly: it posts exactly one Runnable to the task's handler per call. It picks an SSO-token or
 * plain connection, then maps the HTTP status and the response's error code, or any exception, to
 * one listener callback.
 */
package app;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.CloudBalanceRequest;
import com.ixdebex.mobiletr.network.protocol.response.CloudBalanceResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import o.BaseNetworkTask;
import o.NetworkConnection;
import o.NetworkTask;
import o.SsoTokenStore;
import o.StreamUtils;

public class CloudBalanceTask extends NetworkTask<CloudBalanceTask.Listener> {

    private final CloudBalanceRequest request;

    public interface Listener extends BaseNetworkTask.Callback {
        void onNoConnection();

        void onErrorCode(String str);

        void onCarnetsLoaded(List<Carnet> list);

        void onUnauthorized();

        void onError(String str);

        void onServerError();
    }

    public CloudBalanceTask(String userName, String mobileCardNumber, String accountToken, String lang, int numbercAssociateCarnet, List<Carnet> carnetCloudList, Listener callback) {
        super(callback);
        this.request = new CloudBalanceRequest(userName, accountToken, lang, numbercAssociateCarnet, carnetCloudList);
        this.request.setMobileCardNumber(mobileCardNumber);
    }

    @Override
    public void run() {
        try {
            String body = serialize(this.request);
            HttpsURLConnection connection;
            // Both branches attach cookies and post the same body; only the SSO branch also passes
            // the stored access token to the connection.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String accessToken = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, accessToken).attachCookies().post(body, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            // getResponseCode blocks until the server answers; it is read once and reused by every
            // branch below.
            int statusCode = connection.getResponseCode();
            if (statusCode == 200) {
                final CloudBalanceResponse cloudBalanceResponse = parse(StreamUtils.readString(connection.getInputStream()), CloudBalanceResponse.class);
                // The body is parsed on this thread, so a parse failure lands in the generic
                // catch; only the choice of callback runs on the handler.
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = cloudBalanceResponse.getErrorCode();
                        // Code 201 is checked before isSuccessCode, so it always reaches
                        // onErrorCode, whatever isSuccessCode would say about it.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((Listener) callback).onErrorCode(errorCode);
                            return;
                        }
                        if (NetworkTask.isSuccessCode(errorCode)) {
                            ((Listener) callback).onCarnetsLoaded(cloudBalanceResponse.getCarnetsCloud());
                            return;
                        }
                        // Any code that is neither 201 nor a success code reaches onError with the
                        // response's own message.
                        String errorMessage = cloudBalanceResponse.getErrorMessage();
                        ((Listener) callback).onError(errorMessage);
                    }
                });
                return;
            }
            // With SSO on, a 401 is read from the error stream as an SSOErrorResponse and its
            // error text goes to onHttpError with status 401. Without SSO it becomes
            // onUnauthorized.
            if (statusCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    this.handler.post(() -> callback.onHttpError(error, statusCode));
                    return;
                }
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ((Listener) callback).onUnauthorized();
                    }
                });
                return;
            }
            // Every other status, for example 204, 404 or 500, is reported as a server error.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((Listener) callback).onServerError();
                }
            });
        } catch (UnknownHostException e) {
            // Only an unresolvable host counts as no connection. Other I/O errors, parse failures
            // and a failed read of the 401 error stream fall through to onServerError below.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((Listener) callback).onNoConnection();
                }
            });
        } catch (Exception e2) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((Listener) callback).onServerError();
                }
            });
        }
    }
}
