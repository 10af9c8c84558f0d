package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetBeneficiarioRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariResponse;
import com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariRootResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Retrieve the list of Beneficiaries assigned to the logged user.
 */
public final class GetBeneficiariesTask  extends BaseNetworkTask<GetBeneficiariesTask.Listener> {
	/**
	 * Built once in the constructor and read by run() for the URL path and the bearer token.
	 */
	private final GetBeneficiarioRequest beneficiaryRequest;
    /**
     * Construct of a new task to fetch the list of beneficiaries.
     * @param username   Username
     * @param accessToken   The access token.
     * @param listener  The listener to notify with the outcome.
     */
    public GetBeneficiariesTask(final String username, final String accessToken, Listener listener) {
        super(listener);
        beneficiaryRequest 
        	= new GetBeneficiarioRequest(username, accessToken);
    }
    /**
     * The task.
     */
    @Override
    public void run() {
        // Every outcome reaches the listener through handler.
        try {
            NetworkConnection request =
                new NetworkConnection("https://mobile-api.example/v2/users/" + beneficiaryRequest.getUsername(), beneficiaryRequest.getAccessToken());
            NetworkConnection creator = request;
            creator.connection.setRequestMethod("GET");
            creator.connection.connect();
            HttpsURLConnection conn = creator.connection;
            int responseCode = conn.getResponseCode();
            // Only 200 reads the body; 401 and any other status take the error branches.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                request.storeCookies();
                String response = StreamUtils.readString(conn.getInputStream());
                final GetBeneficiariRootResponse rootResponse =
                    parse(response
                        , GetBeneficiariRootResponse.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success only when meta status is exactly "succeeded"; otherwise a generic error.
                        if (rootResponse.getMeta().getStatus().equals("succeeded")) {
                            listener.onSuccess(rootResponse.getData());
                        } else {
                            listener.onGenericError();
                        }
                    }
                });
            } else if (responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {

                // With SSO, the 401 body is read from the error stream and its error field is
                // passed on.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {

                    String response = StreamUtils.readString(conn.getErrorStream());
                    SSOErrorResponse errorResponse =
                            parse(response
                                    , SSOErrorResponse.class);
                    final String error = errorResponse.getError();
                    handler.post(new SsoErrorRunnable(this, error, responseCode));
                }
                else {
                    handler.post(listener::onFailure);
                }

            } else {
                handler.post(listener::onGenericError);
            }
        } catch (UnknownHostException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNetworkUnavailable();
                }
            });

        } catch (Exception e) {
            e.getMessage();
        // A null message throws inside this block, is swallowed, and falls through to
        // onGenericError.
        try{
            // certificate validation failures are reported directly as a socket error
            if (e.getMessage().contains("CertPathValidatorException")){
                // Posted; the return keeps onGenericError from also firing.
                handler.post(() -> listener.onConnectionError("socket", 0));
                return;
            }
        }
        catch (Exception e1) { }
            handler.post(listener::onGenericError);
        }
    }

    /**
     * onFailure: a token refused while SSO is off.
     */
    public interface Listener extends BaseNetworkTask.Callback {
        void onConnectionError(String error, int code);

        void onGenericError();

        /**
         * Notify with a successful outcome.
         * @param response  The full response.
         */
        void onSuccess(GetBeneficiariResponse response);
        /**
         * Notify with a failure outcome.
         */
        void onFailure();
        /**
         * Notify that the host could not be reached.
         */
        void onNetworkUnavailable();
    }
}
