/*
 * Posts a card number as JSON to the server and reports the outcome to a Listener. The constructor
 * builds the request once, and run() serializes it, sends it, then branches on the HTTP status.
 * Every outcome reaches the listener through a Runnable posted to handler, never directly from
 * run(). Non-200 statuses and all exceptions end in onFailure, except a 401 under SSO, which goes
 * to SsoErrorRunnable.
 */
package core;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetCardLengthRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetCardLengthResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import o.BaseNetworkTask;
import o.NetworkConnection;
import o.NetworkTask;
import o.SsoErrorRunnable;
import o.SsoTokenStore;
import o.StreamUtils;

public class GetCardLengthTask extends NetworkTask<GetCardLengthTask.Listener> {
    private final GetCardLengthRequest request;

    public interface Listener extends BaseNetworkTask.Callback {
        void onError(String errorStatus);

        void onLength(Integer cardLength);

        void onLocked();
    }

    public GetCardLengthTask(String cardNumber, Listener callback) {
        super(callback);
        this.request = new GetCardLengthRequest(cardNumber);
    }

    @Override
    public void run() {
        try {
            String jsonReponse;
            String jsonRequest = serialize(this.request);
            // Both branches attach cookies and post the same body; only the SSO branch also passes
            // an access token read through the application context.
            HttpsURLConnection httpsURLConnection = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(jsonRequest, false).connection : new NetworkConnection(this).attachCookies().post(jsonRequest, false).connection;
            int responseCode = httpsURLConnection.getResponseCode();
            if (responseCode == 200) {
                jsonReponse = StreamUtils.readString(httpsURLConnection.getInputStream());
                // The body is read and parsed on the calling thread, and only the branch on its
                // error code runs through handler.
                GetCardLengthResponse response = (GetCardLengthResponse) fromJson(jsonReponse, GetCardLengthResponse.class);
                handler.post(new Runnable() {
                    public final void run() {
                        String errorStatus = response.getErrorCode();
                        // Order matters: "201" is tested before isSuccess and goes to onError, a
                        // code isSuccess accepts goes to onLength, "303" goes to onLocked, and
                        // anything left goes to onFailure.
                        if (errorStatus != null && errorStatus.equals("201")) {
                            ((Listener) GetCardLengthTask.this.listener).onError(errorStatus);
                        } else if (NetworkTask.isSuccess(errorStatus)) {
                            ((Listener) GetCardLengthTask.this.listener).onLength(response.getLunghezzaCarta());
                        } else if (GetCardLengthTask.isLocked(errorStatus)) {
                            ((Listener) GetCardLengthTask.this.listener).onLocked();
                        } else {
                            ((Listener) GetCardLengthTask.this.listener).onFailure();
                        }
                    }
                });
                return;
            } else if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // Under SSO a 401 is read from the error stream, not the input stream, and its
                    // error field and status go to SsoErrorRunnable.
                    jsonReponse = StreamUtils.readString(httpsURLConnection.getErrorStream());
                    handler.post(new SsoErrorRunnable(this, ((SSOErrorResponse) fromJson(jsonReponse, SSOErrorResponse.class)).getError(), responseCode));
                    return;
                }
                handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) GetCardLengthTask.this.listener).onFailure();
                    }
                });
                return;
            } else {
                handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) GetCardLengthTask.this.listener).onFailure();
                    }
                });
                return;
            }
        } catch (UnknownHostException e) {
            // An unknown host is reported exactly like any other exception, as a plain onFailure.
            handler.post(new Runnable() {
                public final void run() {
                    ((Listener) GetCardLengthTask.this.listener).onFailure();
                }
            });
        } catch (Exception e2) {
            handler.post(new Runnable() {
                public final void run() {
                    ((Listener) GetCardLengthTask.this.listener).onFailure();
                }
            });
        }
    }

    public static boolean isLocked(String errorStatus) {
        // Calling equals on the literal lets a null status return false instead of throwing.
        return "303".equals(errorStatus);
    }
}
