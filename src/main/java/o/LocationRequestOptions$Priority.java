/*
 * Sends a transactions lookup for one string value as a JSON POST with cookies attached, adding
 * the stored SSO access token when SSO is enabled, then reports the outcome to a Callback. run
 * does the network and parsing work on the calling thread and hands each result to mainHandler, so
 * every listener call happens on that handler's thread. A 200 body is split three ways by its
 * error code, and a 401 depends on SSO. Any other status, and any exception other than an
 * unresolvable host, ends in onFailure.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetExecutedTransactionsRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetExecutedTransactionsResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.balance.CardDetail;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class LocationRequestOptions$Priority extends NetworkTask<LocationRequestOptions$Priority.Callback> {
    /**
     * Built once in the constructor and serialized afresh on each run, so running the task again
     * resends the same request.
     */
    private final GetExecutedTransactionsRequest request;

    public interface Callback extends BaseNetworkTask.Callback {
        void onCardDetail(CardDetail cardDetail);

        void onError(String errorMessage);

        void onErrorCode(String errorCode);

        void onNetworkError();

        void onSessionExpired();
    }

    /**
     * The string value is the only input to the request body.
     */
    public LocationRequestOptions$Priority(String value, Callback callback) {
        super(callback);
        this.request = new GetExecutedTransactionsRequest(value);
    }

    @Override
    public void run() {
        HttpsURLConnection connection;
        try {
            String json = serialize(this.request);
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(json, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(json, false).connection;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                final GetExecutedTransactionsResponse getExecutedTransactionsResponse = parse(StreamUtils.readString(connection.getInputStream()), GetExecutedTransactionsResponse.class);
                // Parsing happens before posting, so only the branch on the parsed fields runs on
                // the handler thread.
                this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        String errorCode = getExecutedTransactionsResponse.getErrorCode();
                        // The "201" test comes first, so a "201" never reaches the isSuccessCode
                        // test. A code that passes isSuccessCode but comes with no card detail
                        // falls through to onError with the server's message.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((Callback) LocationRequestOptions$Priority.this.listener).onErrorCode(errorCode);
                        } else if (isSuccessCode(errorCode) && getExecutedTransactionsResponse.getCardDetail() != null) {
                            ((Callback) LocationRequestOptions$Priority.this.listener).onCardDetail(getExecutedTransactionsResponse.getCardDetail());
                        } else {
                            String errorMessage = getExecutedTransactionsResponse.getErrorMessage();
                            ((Callback) LocationRequestOptions$Priority.this.listener).onError(errorMessage);
                        }
                    }
                });
            } else if (responseCode == 401) {
                // A 401 under SSO reads the SSO error text and hands it with the status to
                // an onHttpError; without SSO it is reported as an expired session.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    // SimpleEventBus$TokenError is built from this task, the SSO error text and
                    // the status, and it runs on the handler like the other results.
                    this.mainHandler.post(new SimpleEventBus$TokenError(this, error, responseCode));
                } else {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ((Callback) LocationRequestOptions$Priority.this.listener).onSessionExpired();
                        }
                    });
                }
            } else {
                this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ((Callback) LocationRequestOptions$Priority.this.listener).onFailure();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // UnknownHostException must be caught before the general Exception handler because it
            // is a subclass of it. Other I/O, serialization or parse failures land in onFailure
            // below.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ((Callback) LocationRequestOptions$Priority.this.listener).onNetworkError();
                }
            });
        } catch (Exception e) {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ((Callback) LocationRequestOptions$Priority.this.listener).onFailure();
                }
            });
        }
    }
}
