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
public class LocationRequestOptions$Builder extends BaseRequest<LocationRequestOptions$Builder.Callback> {

    public interface Callback extends BaseNetworkTask.Callback {
        void onSessionExpired();

        void onError(String error);

        void onNetworkError();

        void onConsentResponse(ConsenstRootAdapterResponse response);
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
                connection = new NetworkManager(this, SessionTokens.getSessionToken(TRMobileApplication.getInstance().getApplicationContext())).getClient().post(null, false).connection;
            } else {
                connection = new NetworkManager(this).getClient().post(null, false).connection;
            }
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                ConsenstRootAdapterResponse response = parse(StreamUtils.read(connection.getInputStream()), ConsenstRootAdapterResponse.class);
                // The null check only guards the "201" test; a null parse result is still handed
                // to EventProducer.
                if (response != null && response.getErrorCode() != null && response.getErrorCode().equals("201")) {
                    this.mainHandler.post(new EventProducerPrototype(this, response));
                } else {
                    this.mainHandler.post(new EventProducer(this, response));
                }
            } else if (responseCode == 401) {
                // For a 401, SSO decides the path: the SSO error text and status go to
                // SimpleEventBus, otherwise EventListener runs.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    String error = ((SSOErrorResponse) parse(StreamUtils.read(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    this.mainHandler.post(new SimpleEventBus(this, error, responseCode));
                } else {
                    this.mainHandler.post(new EventListener(this));
                }
            } else {
                // Any status other than 200 or 401 goes to UnexpectedResponseNotifier.
                this.mainHandler.post(new UnexpectedResponseNotifier(this));
            }
        } catch (UnknownHostException e) {
            // An unresolvable host is reported apart from every other exception, which goes to
            // RequestErrorNotifier.
            this.mainHandler.post(new EventResult(this));
        } catch (Exception e) {
            this.mainHandler.post(new RequestErrorNotifier(this));
        }
    }
}
