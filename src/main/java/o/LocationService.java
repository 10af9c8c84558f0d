/*
 * Sends the serialized request with cookies, and with the SSO access token when SSO is enabled,
 * and maps the reply onto DoteScuolaCallback methods posted through mainHandler. Each non-200
 * branch returns early, so the body parse below runs only for a 200. The parsed body is then
 * classified on the handler thread by its error code into onStatusCode, onSuccess or onNoData.
 * Transport failures become onNetworkError or onServerError.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetDoteScuolaRequest;
import com.ixdebex.mobiletr.network.protocol.response.DoteScuolaRootAdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Posts a GetDoteScuolaRequest for one product class and card serial number and reports the result
 * to a DoteScuolaCallback.
 */
public final class LocationService extends NetworkTask<DoteScuolaCallback> {
    private final GetDoteScuolaRequest request;

    /**
     * All three arguments pass through NullChecks.checkNotNull with their parameter names before
     * the request is built.
     */
    public LocationService(String productClass, String cardSerialNumber, DoteScuolaCallback listener) {
        super(listener);
        NullChecks.checkNotNull(productClass, "productClass");
        NullChecks.checkNotNull(cardSerialNumber, "cardSerialNumber");
        NullChecks.checkNotNull(listener, "listener");
        this.request = new GetDoteScuolaRequest(productClass, cardSerialNumber);
    }

    @Override
    public final void run() {
        try {
            String json = serialize(this.request);
            // Typed as the HttpURLConnection supertype. Both branches store the HttpsURLConnection
            // returned by post after a NullChecks test on it.
            HttpURLConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String sessionToken = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                HttpsURLConnection post = new NetworkConnection(this, sessionToken).attachCookies().post(json, false).connection;
                NullChecks.checkNotNullExpressionValue(post, "{\n                val to…ms).build()\n            }");
                connection = post;
            } else {
                HttpsURLConnection post = new NetworkConnection(this).attachCookies().post(json, false).connection;
                NullChecks.checkNotNullExpressionValue(post, "{\n                HTTPSR…ms).build()\n            }");
                connection = post;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                // Any status other than 200 or 401, for example 500, goes to onServerError.
                if (responseCode != 401) {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            NullChecks.checkNotNull(LocationService.this, "this$0");
                            LocationService.this.listener.onServerError();
                        }
                    });
                    return;
                } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // The SSO error text comes from the error stream. The status is read again
                    // into a final local so the posted runnable can capture it alongside the text.
                    final String errorCode = ((SSOErrorResponse) parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    final int statusCode = connection.getResponseCode();
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            NullChecks.checkNotNull(LocationService.this, "this$0");
                            LocationService.this.listener.onError(errorCode, statusCode);
                        }
                    });
                    return;
                } else {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            NullChecks.checkNotNull(LocationService.this, "this$0");
                            // Without SSO a 401 is reported as the literal code "201", the same
                            // call a body with error code "201" makes, so the listener receives
                            // both through onStatusCode.
                            LocationService.this.listener.onStatusCode("201");
                        }
                    });
                    return;
                }
            }
            // Reached only for status 200. The parse runs on the worker thread, and the runnable
            // below captures the result.
            final DoteScuolaRootAdapterResponse doteScuolaRootAdapterResponse = parse(StreamUtils.readString(connection.getInputStream()), DoteScuolaRootAdapterResponse.class);
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    NullChecks.checkNotNull(LocationService.this, "this$0");
                    String errorCode = doteScuolaRootAdapterResponse.getErrorCode();
                    if (errorCode != null && errorCode.equals("201")) {
                        LocationService.this.listener.onStatusCode(errorCode);
                        return;
                    }
                    // a missing, "000" or "0" error code counts as success
                    boolean success = true;
                    // Worked cases: null, "000" and "0" keep success true and reach onSuccess,
                    // while "00" or "105" set it false and reach onNoData. "201" never gets here
                    // because of the early return above.
                    if (!(errorCode == null || errorCode.equals("000") || errorCode.equalsIgnoreCase("0"))) {
                        success = false;
                    }
                    if (success) {
                        DoteScuolaCallback serviceListener = LocationService.this.listener;
                        NullChecks.checkNotNullExpressionValue(doteScuolaRootAdapterResponse, "responseBean");
                        serviceListener.onSuccess(doteScuolaRootAdapterResponse);
                        return;
                    }
                    doteScuolaRootAdapterResponse.getErrorMessage();
                    LocationService.this.listener.onNoData();
                }
            });
        } catch (UnknownHostException e) {
            // An unresolvable host is reported separately from other failures, as onNetworkError.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    NullChecks.checkNotNull(LocationService.this, "this$0");
                    LocationService.this.listener.onNetworkError();
                }
            });
        } catch (Exception e) {
            // Any other exception, including a serialization or parse failure, is reported as
            // onServerError, the same call a non-401 error status makes.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    NullChecks.checkNotNull(e, "$e");
                    NullChecks.checkNotNull(LocationService.this, "this$0");
                    e.getMessage();
                    LocationService.this.listener.onServerError();
                }
            });
        }
    }
}
