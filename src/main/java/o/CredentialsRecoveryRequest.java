/*
 * Sends a credential-recovery request and reports its result to the callback. run posts the
 * serialized request with cookies, with the stored SSO access token when SSO is on. A 200 body's
 * errorCode picks onSessionExpired, onSuccess with the returned e-mail, or onError with the
 * adapter's message. A 401 under SSO goes to onHttpError, an unknown host gives onConnectionError,
 * and any other status or exception gives onGenericError.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.ResetPasswordRequest;
import com.ixdebex.mobiletr.network.protocol.response.ResetPasswordResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Credential recovery (recuperoCredenziali): by username, or by circuit code and card number, and
 * for a product migration. The adapter sends the credentials to the user's e-mail, which comes
 * back on success. Every outcome reaches the callback through the handler.
 */
public final class CredentialsRecoveryRequest extends BaseNetworkTask<CredentialsRecoveryRequest.Callback> {
    private final ResetPasswordRequest request;

    public CredentialsRecoveryRequest(String username, String circuitCode, String cardNumber, boolean migrateProduct, Callback callback) {
        super(callback);
        // ResetPasswordRequest takes the card number before the circuit code, the reverse of this
        // constructor's parameter order.
        this.request = new ResetPasswordRequest(username, cardNumber, circuitCode, migrateProduct);
    }

    @Override
    public void run() {
        try {
            String body = serialize(request);
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled()
                    ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection
                    : new NetworkConnection(this).attachCookies().post(body, false).connection;
            int status = connection.getResponseCode();
            if (status == 200) {
                ResetPasswordResponse response = parse(StreamUtils.readString(connection.getInputStream()), ResetPasswordResponse.class);
                handler.post(() -> {
                    String code = response.getErrorCode();
                    // "201" is tested first, so it always reaches onSessionExpired, whatever
                    // isSuccessCode would say of it.
                    if ("201".equals(code)) {
                        callback.onSessionExpired();
                    } else if (isSuccessCode(code)) {
                        callback.onSuccess(response.getEmail());
                    } else {
                        callback.onError(response.getErrorMessage());
                    }
                });
            } else if (status == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                // Without SSO a 401 body is not read, and the status falls to onGenericError
                // below.
                String error = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                // status is captured by the lambda, so onHttpError always receives 401 here.
                handler.post(() -> callback.onHttpError(error, status));
            } else {
                handler.post(callback::onGenericError);
            }
        } catch (UnknownHostException e) {
            // Caught before Exception, so a failed host lookup is told apart from other failures.
            handler.post(callback::onConnectionError);
        } catch (Exception e) {
            handler.post(callback::onGenericError);
        }
    }

    public interface Callback extends BaseNetworkTask.Callback {
        void onSuccess(String email);

        void onError(String message);

        void onSessionExpired();

        void onConnectionError();

        void onGenericError();

        @Override
        default void onFailure() {
            // The base task's generic failure ends in onGenericError too.
            onGenericError();
        }
    }
}
