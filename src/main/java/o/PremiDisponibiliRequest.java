/*
 * Serializes a GetAwardsRequest for the campaign, posts it over HTTPS, and sorts the reply by HTTP
 * status and then by the body's error code. All network and parsing work runs in run() on the
 * calling thread. Only the callback dispatch is posted through handler, so every callback method
 * runs on the handler's thread.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetAwardsRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetAwardsResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.loyalty.Award;

import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads the awards a points campaign offers (getPremiDisponibili) and reports the outcome through
 * exactly one Callback method, posted through handler, as the other loyalty tasks do.
 */
public class PremiDisponibiliRequest extends NetworkTask<PremiDisponibiliRequest.Callback> {
    private final GetAwardsRequest request;

    public PremiDisponibiliRequest(int campaignId, Callback callback) {
        super(callback);
        this.request = new GetAwardsRequest(campaignId);
    }

    @Override
    public void run() {
        try {
            String body = serialize(this.request);
            NetworkConnection connection;
            // With SSO on, the connection carries the stored access token; otherwise a plain
            // connection is made. Cookies are attached in both cases.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext()));
            } else {
                connection = new NetworkConnection(this);
            }
            HttpsURLConnection https = connection.attachCookies().post(body, false).connection;
            // Reading the status code waits for the server's answer; the body is read only on the
            // 200 and 401 paths.
            int responseCode = https.getResponseCode();
            if (responseCode == 200) {
                // The body is read and parsed here, before posting, and is captured as final so
                // the posted Runnable only decides which callback to call.
                final GetAwardsResponse response = parseResponse(StreamUtils.read(https.getInputStream()), GetAwardsResponse.class);
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = response.getErrorCode();
                        // "201" first: the session must be confirmed again whatever came with it.
                        if (errorCode != null && errorCode.equals("201")) {
                            callback.onErrorCode(errorCode);
                        } else if (!NetworkTask.isSuccessCode(errorCode) || response.getAwards() == null) {
                            callback.onError(response.getErrorMessage());
                        } else {
                            callback.onAwards(response.getAwards());
                        }
                    }
                });
            } else if (responseCode == 401) {
                // Under SSO, a 401 body is parsed as SSOErrorResponse and its error, with the 401
                // status, is handed to SsoErrorRunnable. Without SSO, a 401 means the session
                // expired.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = parseResponse(StreamUtils.read(https.getErrorStream()), SSOErrorResponse.class).getError();
                    this.handler.post(new SsoErrorRunnable(this, error, responseCode));
                } else {
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.onSessionExpired();
                        }
                    });
                }
            } else {
                // Any other status, for example 500, ends in onFailure.
                postFailure();
            }
        } catch (UnknownHostException e) {
            // An unresolvable host name gets its own callback. This catch must stay ahead of the
            // general Exception catch, or the case would fall into onFailure.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onNetworkError();
                }
            });
        } catch (Exception e) {
            // Any other exception, such as a read or parse failure, is reported as onFailure.
            postFailure();
        }
    }

    private void postFailure() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onFailure();
            }
        });
    }

    public interface Callback extends BaseNetworkTask.Callback {
        void onAwards(ArrayList<Award> awards);

        void onError(String errorMessage);

        void onErrorCode(String errorCode);

        void onSessionExpired();

        void onNetworkError();
    }
}
