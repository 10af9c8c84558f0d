/*
 * Posts a JSON body holding only an email and reports the outcome to the callback through handler.
 * The connection carries the SSO access token when SSO is enabled, and cookies in both cases.
 * onProfileLoaded receives the master data only when the status is 200, the error code counts as
 * success and master data is present. Every other outcome, including any exception, ends in
 * onFailure.
 */
package o;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.Request;
import com.ixdebex.mobiletr.network.protocol.response.LoginResponsev3;
import com.ixdebex.model.session.user.MasterData;

import javax.net.ssl.HttpsURLConnection;

/**
 * Syncs the user's profile (update-external-entity-profile) for the e-mail of the session, and
 * hands the master data the adapter keeps back to the callback, on the handler's thread.
 */
public final class UpdateExternalEntityProfileRequest extends NetworkTask<UpdateExternalEntityProfileRequest.Callback> {

    public interface Callback extends BaseNetworkTask.Callback {
        void onProfileLoaded(MasterData masterData);
    }

    static final class Body extends Request {
        /**
         * Gives the JSON key of the only field in the body.
         */
        @JsonProperty("email")
        private final String email;

        Body(String email) {
            this.email = email;
        }
    }

    private final Body body;

    public UpdateExternalEntityProfileRequest(String email, Callback callback) {
        super(callback);
        this.body = new Body(email);
    }

    @Override
    public void run() {
        try {
            String json = serialize(body);
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled()
                    ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(json, false).connection
                    : new NetworkConnection(this).attachCookies().post(json, false).connection;
            // Any non-200 status is treated as a failure, and the body is never read.
            if (connection.getResponseCode() != 200) {
                handler.post(() -> listener.onFailure());
                return;
            }
            LoginResponsev3 response = parse(StreamUtils.readString(connection.getInputStream()), LoginResponsev3.class);
            // The success checks run inside the posted task, on the handler's thread.
            handler.post(() -> {
                if (isSuccessCode(response.getErrorCode()) && response.getMasterData() != null) {
                    listener.onProfileLoaded(response.getMasterData());
                } else {
                    listener.onFailure();
                }
            });
        } catch (Exception e) {
            // Serialization, connection, reading and parsing errors all end here as a posted
            // failure.
            handler.post(() -> listener.onFailure());
        }
    }
}
