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
 * to an InApp listener.
 */
public final class LocationService extends BaseRequest<InApp> {
    private final GetDoteScuolaRequest request;

    public LocationService(String productClass, String cardSerialNumber, InApp listener) {
        super(listener);
        // All three arguments must be non-null; each check names the offending parameter.
        Checks.checkNotNull(productClass, "productClass");
        Checks.checkNotNull(cardSerialNumber, "cardSerialNumber");
        Checks.checkNotNull(listener, "listener");
        this.request = new GetDoteScuolaRequest(productClass, cardSerialNumber);
    }

    @Override
    public final void run() {
        try {
            String json = toJson(this.request);
            HttpURLConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String sessionToken = SessionTokens.getSessionToken(TRMobileApplication.getInstance().getApplicationContext());
                HttpsURLConnection post = new NetworkManager(this, sessionToken).getClient().post(json, false).connection;
                Checks.checkExpressionValueIsNotNull(post, "{\n                val to…ms).build()\n            }");
                connection = post;
            } else {
                HttpsURLConnection post = new NetworkManager(this).getClient().post(json, false).connection;
                Checks.checkExpressionValueIsNotNull(post, "{\n                HTTPSR…ms).build()\n            }");
                connection = post;
            }
            int responseCode = connection.getResponseCode();
            // Non-200 replies return early: a 401 splits on SSO, every other status ends in
            // onFailure.
            if (responseCode != 200) {
                if (responseCode != 401) {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            Checks.checkNotNull(LocationService.this, "this$0");
                            LocationService.this.listener.onFailure();
                        }
                    });
                    return;
                } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // Unlike the error-text path of the other requests, this one passes the SSO
                    // error code; the repeated getResponseCode call returns the same 401.
                    String errorCode = ((SSOErrorResponse) parse(StreamUtils.read(connection.getErrorStream()), SSOErrorResponse.class)).getErrorCode();
                    this.listener.onError(errorCode, connection.getResponseCode());
                    return;
                } else {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            Checks.checkNotNull(LocationService.this, "this$0");
                            LocationService.this.listener.onSessionExpired();
                        }
                    });
                    return;
                }
            }
            // Reaching this point means the status was 200.
            final DoteScuolaRootAdapterResponse doteScuolaRootAdapterResponse = parse(StreamUtils.read(connection.getInputStream()), DoteScuolaRootAdapterResponse.class);
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    Checks.checkNotNull(LocationService.this, "this$0");
                    String errorCode = doteScuolaRootAdapterResponse.getErrorCode();
                    // "201" is handled before the success test and never reaches onResponse.
                    if (errorCode != null && errorCode.equals("201")) {
                        LocationService.this.listener.onErrorCode(errorCode);
                        return;
                    }
                    // a missing, "000" or "0" error code counts as success
                    boolean success = true;
                    if (!(errorCode == null || errorCode.equals("000") || errorCode.equalsIgnoreCase("0"))) {
                        success = false;
                    }
                    if (success) {
                        InApp serviceListener = LocationService.this.listener;
                        Checks.checkExpressionValueIsNotNull(doteScuolaRootAdapterResponse, "responseBean");
                        serviceListener.onResponse(doteScuolaRootAdapterResponse);
                        return;
                    }
                    doteScuolaRootAdapterResponse.getErrorMessage();
                    // Any other non-null code, such as "001", ends here with no response object.
                    LocationService.this.listener.onResponseError();
                }
            });
        } catch (UnknownHostException e) {
            // An unresolvable host is reported as onNoConnection, separate from other failures.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    Checks.checkNotNull(LocationService.this, "this$0");
                    LocationService.this.listener.onNoConnection();
                }
            });
        } catch (Exception e) {
            // Any other exception, including a parse failure, is reported as onFailure.
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    Checks.checkNotNull(e, "$e");
                    Checks.checkNotNull(LocationService.this, "this$0");
                    e.getMessage();
                    LocationService.this.listener.onFailure();
                }
            });
        }
    }
}
