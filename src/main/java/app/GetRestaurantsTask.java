/*
 * Background task that sends a restaurant search request and turns the outcome into listener
 * callbacks. run serializes the request, builds a connection with or without an SSO access token,
 * posts it and branches on the HTTP status and on any exception thrown. Every listener call goes
 * through handler, so callbacks run on the handler's thread rather than this worker thread. On
 * success the restaurants are stored first and then passed to the listener.
 */
package app;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetRestaurantRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetRestaurantsResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.restaurant.Restaurant;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class GetRestaurantsTask extends WebServiceTask {

    private final GetRestaurantRequest request;

    public GetRestaurantsTask(String str, Integer radius, Integer zipCode, WebServiceTask.Listener asyncListener) {
        super(asyncListener);
        // The constructor takes radius before zipCode, but GetRestaurantRequest is given zipCode
        // before radius.
        request = new GetRestaurantRequest(str, zipCode, radius);
    }

    @Override
    public void run() {
        try {
            String requestUrl = this.serialize(this.request);
            o.NetworkConnection networkProvider;
            // In SSO mode the connection carries the access token read from the application
            // context; otherwise it is built without one.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                final String jwtToken = o.SsoTokenStore
                        .getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                networkProvider = new o.NetworkConnection(this, jwtToken);
            } else {
                networkProvider = new o.NetworkConnection(this);
            }

            // Cookies are attached before the post; only the resulting HttpsURLConnection is used
            // afterwards.
            HttpsURLConnection conn = networkProvider.attachCookies().post(requestUrl, false).connection;
            int responseCode = conn.getResponseCode();
            // Only a 200 body is parsed as GetRestaurantsResponse; the listener call itself is
            // posted to the handler.
            if (responseCode == 200) {
                InputStream stream = conn.getInputStream();
                String response = o.StreamUtils.readFully(stream);
                final GetRestaurantsResponse getRestaurantsResponse = (GetRestaurantsResponse) parseResponse(response, GetRestaurantsResponse.class);
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The error code decides the callback: for example, "201" goes to
                        // onResultCode("201") and the restaurant list is not delivered. A null
                        // code is passed to isSuccess.
                        String errorCode = getRestaurantsResponse.getErrorCode();
                        // "201" is reported through its own callback
                        if (errorCode != null && errorCode.equals("201")) {
                            ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onResultCode(errorCode);
                        } else if (isSuccess(errorCode)) {
                            ArrayList<Restaurant> restaurants = getRestaurantsResponse.getRestaurants();
                            // The list is stored before onRestaurantsLoaded, so the listener runs
                            // after the stored copy is updated.
                            GetRestaurantsTask.this.storeRestaurants(restaurants);
                            ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onRestaurantsLoaded(restaurants);
                        } else {
                            String errorMessage = getRestaurantsResponse.getErrorMessage();
                            ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onErrorMessage(errorMessage);
                        }
                    }
                });
            } else if (responseCode == 401) {
                // For a 401 in SSO mode, the error stream is parsed as SSOErrorResponse and its
                // error is reported together with the status code; otherwise onError gets null and
                // 401.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    InputStream error = conn.getErrorStream();
                    String response = o.StreamUtils.readFully(error);
                    final SSOErrorResponse ssoErrorResponse = (SSOErrorResponse) parseResponse(response, SSOErrorResponse.class);
                    this.handler.post(() -> this.listener.onHttpError(ssoErrorResponse.getError(), responseCode));
                } else {
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onError(null, responseCode);
                        }
                    });
                }
            } else {
                // Any other status falls into onFailure, the same callback used for unexpected
                // exceptions.
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onFailure();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // An unresolvable host becomes onNetworkError.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onNetworkError();
                }
            });
        } catch (InterruptedIOException e) {
            // Interrupted or timed-out I/O, which includes socket timeouts, becomes onTimeout.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onTimeout();
                }
            });
        } catch (Exception e) {
            // Every other exception raised in run, including parse failures, ends in onFailure;
            // exceptions thrown later inside the posted Runnables are not caught here.
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((WebServiceTask.Listener) GetRestaurantsTask.this.listener).onFailure();
                }
            });
        }
    }
}
