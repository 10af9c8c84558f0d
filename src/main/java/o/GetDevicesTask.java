/*
 * Builds an ActivationStateRequest from the card code, with the device id set as the IMEI, then
 * posts it once and reports one callback on the handler. A 200 body is parsed into an
 * ActivationStateResponse, and its error code picks among the session code, the device list and
 * the service's message. Under SSO a 401 passes on the SSO error and status. Any other non-200
 * status, including a 401 without SSO, and any exception other than an unresolved host report
 * onGenericError.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.ActivationStateRequest;
import com.ixdebex.mobiletr.network.protocol.response.ActivationStateResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.cloud.Device;

import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asks the service for the devices on which the card pays by phone (statoAttivazioneMobile), this
 * device named by its id, and reports exactly one outcome through the handler.
 */
public class GetDevicesTask extends ApiRequestTask<GetDevicesTask.Callback> {
    private final ActivationStateRequest request;

    public GetDevicesTask(String cardCode, String deviceId, Callback callback) {
        super(callback);
        request = new ActivationStateRequest(cardCode, null);
        request.setImei(deviceId);
    }

    @Override
    public void run() {
        try {
            String body = serialize(request);
            HttpsURLConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, token).attachCookies().post(body, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
            }
            final int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // The body is parsed before posting, so a malformed body fails into the generic
                // catch and reports onGenericError.
                final ActivationStateResponse response = parse(StreamUtils.readString(connection.getInputStream()), ActivationStateResponse.class);
                handler.post(() -> {
                    String errorCode = response.getErrorCode();
                    // "201" is checked before success, as in the other adapter tasks.
                    if (errorCode != null && errorCode.equals("201")) {
                        listener.onErrorCode(errorCode);
                    } else if (isSuccessCode(errorCode)) {
                        // A reply with no device list still reaches onSuccess as an empty list, so
                        // the listener never gets null.
                        ArrayList<Device> devices = response.getDevices();
                        listener.onSuccess(devices != null ? devices : new ArrayList<>());
                    } else {
                        listener.onError(response.getErrorMessage());
                    }
                });
            } else if (responseCode == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                // If this error body cannot be parsed, the catch reports onGenericError instead.
                final String error = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                handler.post(() -> listener.onHttpError(error, responseCode));
            } else {
                handler.post(listener::onGenericError);
            }
        } catch (UnknownHostException e) {
            // Only an unresolved host is told apart from other exceptions, as onConnectionError.
            handler.post(listener::onConnectionError);
        } catch (Exception e) {
            handler.post(listener::onGenericError);
        }
    }

    public interface Callback extends BaseNetworkTask.Listener {
        void onSuccess(ArrayList<Device> devices);

        void onErrorCode(String code);

        void onError(String message);

        void onProgress(String error, int code);

        void onTimeout();

        void onConnectionError();

        /**
         * Both fallbacks route to the inherited onGenericError, the same hook used for non-200
         * statuses and for exceptions.
         */
        default void onRequestFailed() { onGenericError(); }

        default void onFailure() { onGenericError(); }

        /**
         * The SSO error string and the status arrive as onProgress's two arguments.
         */
        default void onHttpError(String error, int code) { onProgress(error, code); }
    }
}
