/*
 * Sends one add-product request on a background run and reports the result to a Callback by
 * posting to the handler, so callbacks run on the handler's thread, not the network thread. The
 * constructor builds the request. run serializes it and posts it over HTTPS with cookies, adding
 * the SSO access token when SSO is enabled. It then maps the HTTP status, the response's error
 * code, or a thrown exception to a callback.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.AggiungiProdottoRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class SendRequestTask extends NetworkTask<SendRequestTask.Callback> {
    /**
     * Built once in the constructor and serialized again on each call to run.
     */
    private AggiungiProdottoRequest request;

    public interface Callback extends BaseNetworkTask.Listener {
        void onAuthRequired();

        void onError(String message);

        void onMigrationRequired();

        void onNetworkUnavailable();

        void onRetry(String errorCode);

        /**
         * Both defaults route to onRequestFailed from the Listener, so implementers get one
         * failure hook unless they override these.
         */
        default void onGenericError() { onRequestFailed(); }

        default void onFailure() { onRequestFailed(); }
    }

    public SendRequestTask(String externalUserId, String fiscalCode, String pan, SendRequestTask.Callback callback) {
        super(callback);
        // A null card number is replaced before building the request, so the request never holds
        // null here.
        if (pan == null) {
            pan = "";
        }
        this.request = new AggiungiProdottoRequest(externalUserId, fiscalCode, pan);
    }

    @Override
    public void run() {
        try {
            String msg = serialize(this.request);
            // Both branches attach cookies and post the same body; only the SSO branch passes the
            // stored access token to the connection.
            HttpsURLConnection urlConnection = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(msg, false).connection : new NetworkConnection(this).attachCookies().post(msg, false).connection;
            // Blocks until the server answers; an I/O failure here falls through to the catch
            // blocks below.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == 200) {
                // The body is read and parsed on the worker thread, so a malformed body ends in
                // the generic Exception catch rather than inside the posted runnable.
                final AdapterResponse resp = fromJson(StreamUtils.readString(urlConnection.getInputStream()), AdapterResponse.class);
                // Captured so the anonymous runnable can reach the callback field.
                final SendRequestTask task = this;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: code "201" is tested first and means retry, then success and
                        // migration; anything else reaches onError with the server's message.
                        String err = resp.getErrorCode();
                        if (err != null && err.equals("201")){
                            ((SendRequestTask.Callback) task.callback).onRetry(err);
                        } else if (NetworkTask.isSuccess(err)) {
                            ((Callback) task.callback).onAuthRequired();
                        } else if (SendRequestTask.isMigrationError(err)) {
                            ((Callback) task.callback).onMigrationRequired();
                        } else {
                            String msg = resp.getErrorMessage();
                            ((Callback) task.callback).onError(msg);
                        }
                    }
                });
            } else if (responseCode == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                // Without SSO a 401 is reported as a generic error, below.
                // A 401 body is read from the error stream, because HttpsURLConnection throws
                // on getInputStream for error codes.
                String strError = ((SSOErrorResponse) fromJson(StreamUtils.readString(urlConnection.getErrorStream()), SSOErrorResponse.class)).getError();
                // Status, error text and task are handed to SsoErrorRunnable, which decides the
                // callback.
                handler.post(new SsoErrorRunnable(this, strError, responseCode));
            } else {
                // Any other status, for example 500, ends in onGenericError.
                final SendRequestTask task = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((SendRequestTask.Callback) task.callback).onGenericError();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is caught before Exception because it is a subclass; a failed
            // host lookup is reported as no network.
            final SendRequestTask task = this;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((SendRequestTask.Callback) task.callback).onNetworkUnavailable();
                }
            });
        } catch (Exception e) {
            // Any other failure, such as a timeout or a JSON parse error, is reported as a generic
            // error.
            final SendRequestTask task = this;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((SendRequestTask.Callback) task.callback).onGenericError();
                }
            });
        }
    }

    /**
     * The comparison ignores case, so "remote-migra" also counts as a migration error.
     */
    static boolean isMigrationError(String errorCode) {
        return errorCode.equalsIgnoreCase("REMOTE-MIGRA");
    }
}
