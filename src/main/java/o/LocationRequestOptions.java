/*
 * Asks the server for a loyalty card barcode by posting a two-field request as JSON with cookies
 * and, when SSO is enabled, the stored access token. The worker thread reads and parses the
 * response and then posts one listener call through mainHandler: onErrorCode for a "201" body
 * code, onLoyaltyCard when isSuccessCode passes and a card is present, and onError otherwise. A
 * 401 is routed by SSO state. Other statuses and general exceptions reach onFailure, and an
 * unresolvable host reaches onNetworkError.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetBarcodeRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetBarcodeResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class LocationRequestOptions extends NetworkTask<LocationRequestOptions.Callback> {
    private final GetBarcodeRequest request;

    public interface Callback extends BaseNetworkTask.Callback {
        void onError(String errorMessage);

        void onErrorCode(String errorCode);

        void onLoyaltyCard(com.ixdebex.model.loyalty.LoyaltyCard loyaltyCard);

        void onNetworkError();

        void onSessionExpired();
    }

    /**
     * The parameters arrive second-first but are passed to GetBarcodeRequest as (firstField,
     * secondField). A caller writing new LocationRequestOptions(a, b, cb) therefore builds a
     * request with b first and a second.
     */
    public LocationRequestOptions(String secondField, String firstField, Callback callback) {
        super(callback);
        this.request = new GetBarcodeRequest(firstField, secondField);
    }

    @Override
    public void run() {
        HttpsURLConnection connection;
        try {
            // Serialization sits inside the try, so a failure here is reported through onFailure
            // rather than thrown to the caller.
            String json = serialize(this.request);
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(json, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(json, false).connection;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                final GetBarcodeResponse getBarcodeResponse = parse(StreamUtils.read(connection.getInputStream()), GetBarcodeResponse.class);
                this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        String errorCode = getBarcodeResponse.getErrorCode();
                        // Example: a body code of "201" calls onErrorCode("201") even if a loyalty
                        // card is present, while a success code with a null card goes to onError
                        // with the body's message.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((Callback) LocationRequestOptions.this.listener).onErrorCode(errorCode);
                        } else if (NetworkTask.isSuccessCode(errorCode) && getBarcodeResponse.getLoyaltyCard() != null) {
                            ((Callback) LocationRequestOptions.this.listener).onLoyaltyCard(getBarcodeResponse.getLoyaltyCard());
                        } else {
                            String errorMessage = getBarcodeResponse.getErrorMessage();
                            ((Callback) LocationRequestOptions.this.listener).onError(errorMessage);
                        }
                    }
                });
            } else if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.read(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    // Under SSO the 401 body is read from the error stream, not the input stream.
                    // Its error text and the 401 status go into a
                    // ServicesModule_ProvidesEventBusFactory runnable; without SSO the listener
                    // just gets onSessionExpired.
                    this.mainHandler.post(new ServicesModule_ProvidesEventBusFactory(this, error, responseCode));
                } else {
                    this.mainHandler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ((Callback) LocationRequestOptions.this.listener).onSessionExpired();
                        }
                    });
                }
            } else {
                this.mainHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ((Callback) LocationRequestOptions.this.listener).onFailure();
                    }
                });
            }
        } catch (UnknownHostException e) {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ((Callback) LocationRequestOptions.this.listener).onNetworkError();
                }
            });
        } catch (Exception e) {
            this.mainHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    ((Callback) LocationRequestOptions.this.listener).onFailure();
                }
            });
        }
    }
}
