package o;

import com.ixdebex.mobiletr.network.protocol.response.GetOnboardingResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * The user's onboarding state (users/{username}/onboarding, a GET with the SSO access token and
 * the adapter's session): whether the phone is certified, the terms accepted, the personal data
 * and the password changeable. The consents gate (o/ConsentFragment, 105) routes on it. An answer
 * goes to the callback through OnboardingResultRunnable, with the HTTP status as request id; a
 * refused token (401) comes back as onError with the SSO error; a certificate the pin refuses
 * as onError("socket", 0), as the app's other tasks report it.
 */
public final class OnboardingTask extends BaseNetworkTask<OnboardingTask.Callback> {
    private final String accessToken;
    private final String username;

    public OnboardingTask(String accessToken, String username, Callback callback) {
        super(callback);
        this.accessToken = accessToken;
        this.username = username;
    }

    @Override
    public void run() {
        try {
            // NetworkConnection leaves the path's {username} to the task.
            String url = new NetworkConnection(this).connection.getURL().toString().replace("{username}", username);
            HttpsURLConnection connection = new NetworkConnection(url).attachCookies().connect(accessToken).connection;
            int status = connection.getResponseCode();
            if (status == 200) {
                GetOnboardingResponse response = parse(StreamUtils.readString(connection.getInputStream()), GetOnboardingResponse.class);
                handler.post(new OnboardingResultRunnable(this, response, status));
            } else if (status == 401) {
                String error = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                handler.post(() -> callback.onError(error, status));
            } else {
                handler.post(callback::onGenericError);
            }
        } catch (UnknownHostException e) {
            handler.post(callback::onConnectionError);
        } catch (Exception e) {
            if (String.valueOf(e.getMessage()).contains("CertPathValidatorException")) {
                handler.post(() -> callback.onError("socket", 0));
            } else {
                handler.post(callback::onGenericError);
            }
        }
    }

    public interface Callback extends BaseNetworkTask.Callback {
        void onOnboardingStatus(Boolean phoneCertified, Boolean termsAccepted, Boolean personalDataChangeable, Boolean passwordChangeable);

        void onNoData();

        void onError(String message, int requestId);

        void onGenericError();

        void onConnectionError();

        @Override
        default void onFailure() {
            onGenericError();
        }

        @Override
        default void onHttpError(String error, int code) {
            onError(error, code);
        }
    }
}
