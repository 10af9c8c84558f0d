package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.response.ConsenstRootAdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a bodyless POST and hands each outcome to a runnable posted on mainHandler; nothing
 * reaches the Callback from the calling thread.
 */
public class LocationRequestOptions$Builder extends NetworkTask<LocationRequestOptions$Builder.Callback> {

    public interface Callback extends BaseNetworkTask.Callback {
        void onResultCode(String code);

        void onTimeout();

        void onNetworkError();

        void onSuccess(ConsenstRootAdapterResponse response);
    }

    public LocationRequestOptions$Builder(Callback callback) {
        super(callback);
    }

    @Override
    public void run() {
        HttpsURLConnection connection;
        try {
            // this request is posted without a body
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                connection = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).post(null, false).connection;
            } else {
                connection = new NetworkConnection(this).post(null, false).connection;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                ConsenstRootAdapterResponse response = parse(StreamUtils.read(connection.getInputStream()), ConsenstRootAdapterResponse.class);
                // The null check only guards the "201" test; a null parse result is still handed
                // to onSuccess.
                if (response != null && response.getErrorCode() != null && response.getErrorCode().equals("201")) {
                    this.mainHandler.post(() -> listener.onResultCode(response.getErrorCode()));
                } else {
                    this.mainHandler.post(() -> listener.onSuccess(response));
                }
            } else if (responseCode == 401) {
                // For a 401, SSO decides the path: the SSO error text and status go to
                // onHttpError, otherwise onFailure runs.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.read(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    this.mainHandler.post(() -> listener.onHttpError(error, responseCode));
                } else {
                    this.mainHandler.post(() -> listener.onFailure());
                }
            } else {
                // Any status other than 200 or 401 goes to onFailure.
                this.mainHandler.post(() -> listener.onFailure());
            }
        } catch (UnknownHostException e) {
            // An unresolvable host is reported apart from every other exception, which goes to
            // onTimeout.
            this.mainHandler.post(() -> listener.onNetworkError());
        } catch (Exception e) {
            this.mainHandler.post(() -> listener.onTimeout());
        }
    }
}
