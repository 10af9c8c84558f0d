package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetWalletsRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetWalletsResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.loyalty.Wallet;

import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Each outcome is posted through handler, so callbacks never run on the thread that calls run().
 */
public class GetWalletsTask extends NetworkTask<GetWalletsTask.WalletsCallback> {

    /**
     * Wallets callback for listening to wallets request's callbacks.
     */
    public interface WalletsCallback extends BaseNetworkTask.Callback {

        /**
         * Defines the callback when wallet got successfully.
         *
         * @param wallets the wallets.
         */
        void onWallets(ArrayList<Wallet> wallets);

        /**
         * Defines the callback when wallets was requested whith errors in request or response data.
         */
        void onError();

        /**
         * Defines the callback when wallets was requested whith a network error.
         */
        void onNetworkError();

        /**
         * Defines the callback when wallets was requested with errorCode in response data.
         * @param errorCode the errorCode.
         */
        void onErrorCode(String errorCode);

        /**
         * Defines the callback when wallets was requested unauthorized.
         */
        void onUnauthorized();
    }

    /**
     * The request.
     */
    private final GetWalletsRequest request;

    /**
     * Initializes a new instance of the {@link GetWalletsTask} class.
     *
     * @param userId the identifier passed to the wallets request.
     */
    public GetWalletsTask(final int userId, final WalletsCallback callback) {
        super(callback);
        // New request
        this.request = new GetWalletsRequest(userId);
    }

    @Override
    public void run() {
        // Kept as self because inside the anonymous Runnables below, this would be the Runnable
        // rather than the task.
        final GetWalletsTask self = this;

        // UnknownHostException is caught ahead of Exception, so a host that cannot be resolved
        // reports onNetworkError. Any other throw, including a JSON parse error, reports
        // onFailure.
        try {
            // Cast request to string
            final String requestString = serialize(self.request);

            // New connection
            final HttpsURLConnection httpsURLConnection;

            // If sso flag is set
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                // Get authentication header
                String authHeader = SsoTokenStore.getAccessToken(
                        TRMobileApplication.getInstance().getApplicationContext());

                // Connection
                httpsURLConnection = new NetworkConnection(self, authHeader).attachCookies()
                        .post(requestString, false).connection;
            } else {
                // Connection
                httpsURLConnection = new NetworkConnection(self).attachCookies()
                        .post(requestString, false).connection;
            }

            // Get response code
            int responseCode = httpsURLConnection.getResponseCode();

            // get response
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                //GetWallets

                // Cast json file to response
                final GetWalletsResponse response = (GetWalletsResponse) fromJson(
                        StreamUtils.readFully(httpsURLConnection.getInputStream()),
                        GetWalletsResponse.class);

                // Post result
                handler.post(new Runnable() {
                    // "201" is checked first, so it always goes to onErrorCode whatever the
                    // wallets contain. A success code with null wallets falls through to onError.
                    @Override
                    public void run() {
                        // Error code
                        String errorCode = response.getErrorCode();

                        // If the error code is 201
                        if (errorCode != null && errorCode.equals("201")) {
                            // Return error code to gui
                            self.callback.onErrorCode(errorCode);
                        } else if (NetworkTask.isSuccessCode(errorCode)
                                && response.getWallets() != null) {
                            // Return result to gui
                            self.callback.onWallets(response.getWallets());
                        } else {
                            // Error message
                            String errorMessage = response.getErrorMessage();

                            self.callback.onError();
                        }
                    }
                });
            } else if (responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                // The 401 body is read from getErrorStream() because HttpsURLConnection throws on
                // getInputStream() for error statuses. Without SSO the body is not read at all.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // Cast json to Response
                    SSOErrorResponse response = (SSOErrorResponse) fromJson(
                            StreamUtils.readFully(httpsURLConnection.getErrorStream()), SSOErrorResponse.class);

                    // Return error to listener
                    handler.post(new SsoErrorRunnable(self, response.getError(), responseCode));
                } else {
                    // Unauthorized
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            self.callback.onUnauthorized();
                        }
                    });
                }
            } else {
                // Callback
                handler.post(new Runnable() {
                    // Any other HTTP status, for example 500, reports onFailure without reading
                    // the body.
                    @Override
                    public void run() {
                        self.callback.onFailure();
                    }
                });
            }
        } catch (final UnknownHostException e) {

            // Callback
            handler.post(new Runnable() {
                @Override
                public void run() {
                    self.callback.onNetworkError();
                }
            });
        } catch (Exception e) {

            // Callback
            handler.post(new Runnable() {
                // This also covers a failed JSON parse, a failed response cast and IO errors
                // raised while sending.
                @Override
                public void run() {
                    self.callback.onFailure();
                }
            });
        }
    }
}
