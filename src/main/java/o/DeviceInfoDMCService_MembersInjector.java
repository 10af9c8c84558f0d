/*
 * Network task that asks the adapter to migrate from one product to another. It serializes a
 * MigrateProductRequest and posts it over HTTPS with cookies attached, plus the access token when
 * single sign-on is on. Each outcome is mapped to one callback method run on the handler's thread.
 * A 200 reply is parsed as an AdapterResponse and split by its error code, and a 401 under single
 * sign-on reports the SSO error text through onHttpError. An unknown host gives
 * onNetworkUnavailable, and other statuses or exceptions give onFailure.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.MigrateProductRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class DeviceInfoDMCService_MembersInjector extends BaseNetworkTask<DeviceInfoDMCService_MembersInjector.Callback> {
    private MigrateProductRequest request;

    public interface Callback extends BaseNetworkTask.Callback {
        void onNetworkUnavailable();

        void onErrorMessage(String message);

        void onSuccess();

        void onErrorCode(String errorCode);
    }

    public DeviceInfoDMCService_MembersInjector(String fromProduct, String toProduct, Callback callback) {
        super(callback);
        // The request is built once, so running the task again resends the same two product names.
        this.request = new MigrateProductRequest(fromProduct, toProduct);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String body = serialize(this.request);
            final HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            // getResponseCode waits for the server's status, and an IOException here ends in the
            // general catch as onFailure.
            final int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // The body is read and parsed on the worker thread, and only the callback dispatch
                // is posted.
                final AdapterResponse adapterResponse = parse(StreamUtils.readBytes(connection.getInputStream()), AdapterResponse.class);
                this.handler.post(new Runnable() {

                    @Override // java.lang.Runnable
                    public final void run() {
                        String errorCode = adapterResponse.getErrorCode();
                        // Code "201" is tested before isSuccess and goes to onErrorCode. Null,
                        // "000" or "0" give onSuccess. Any other code, such as "500", passes the
                        // adapter's errorMessage to onErrorMessage.
                        if (errorCode != null && errorCode.equals("201")) {
                            ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onErrorCode(errorCode);
                        } else if (BaseNetworkTask.isSuccess(errorCode)) {
                            ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onSuccess();
                        } else {
                            String errorMessage = adapterResponse.getErrorMessage();
                            ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onErrorMessage(errorMessage);
                        }
                    }
                });
            } else if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    // Under single sign-on the 401 body is read from the error stream as an
                    // SSOErrorResponse, and its error text goes to onHttpError with the status.
                    final String error = ((SSOErrorResponse) parse(StreamUtils.readBytes(connection.getErrorStream()), SSOErrorResponse.class)).getError();
                    this.handler.post(() -> callback.onHttpError(error, responseCode));
                    // Returning here skips the onFailure post below, which handles a 401 without
                    // single sign-on.
                    return;
                }
                this.handler.post(new Runnable() {

                    @Override // java.lang.Runnable
                    public final void run() {
                        ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onFailure();
                    }
                });
            } else {
                this.handler.post(new Runnable() {

                    @Override // java.lang.Runnable
                    public final void run() {
                        ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onFailure();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // A failure to resolve the host name gets its own callback, and the general clause
            // below handles every other exception.
            this.handler.post(new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onNetworkUnavailable();
                }
            });
        } catch (Exception e) {
            this.handler.post(new Runnable() {

                @Override // java.lang.Runnable
                public final void run() {
                    ((Callback) DeviceInfoDMCService_MembersInjector.this.callback).onFailure();
                }
            });
        }
    }
}
