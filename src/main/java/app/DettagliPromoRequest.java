/*
 * Posts one promotions request built from statoPromo and codiceAffiliato, reads the answer on the
 * worker thread, and hands each outcome to the callback through the handler's main-thread post.
 * The callback interface folds the base task's failure and HTTP-error hooks into its own methods.
 */
package app;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetDettagliPromoRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetDettagliPromoResponse;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import o.BaseNetworkTask;
import o.NetworkConnection;
import o.SessionPrefs;
import o.StreamUtils;

/**
 * A restaurant's promotions (dettagliPromo, under this class's name in NetworkConnection's
 * ENDPOINTS) for the map's sheet (38): {statoPromo, codiceAffiliato}; every outcome reaches the
 * callback on the main thread.
 */
public final class DettagliPromoRequest extends BaseNetworkTask<DettagliPromoRequest.Callback> {
    private final GetDettagliPromoRequest request;

    public interface Callback extends BaseNetworkTask.Callback {
        void onPromoLoaded(GetDettagliPromoResponse response);

        void onStatusCode(String code);

        void onEmpty();

        void onNetworkError();

        void onTimeout();

        void onServerError();

        void onGenericError();

        void onError(String error, int code);

        /**
         * The base task's failure and HTTP-error hooks reach the screen as onGenericError and
         * onError, so a screen implements only this interface's own methods.
         */
        @Override
        default void onFailure() {
            onGenericError();
        }

        @Override
        default void onHttpError(String error, int code) {
            onError(error, code);
        }
    }

    public DettagliPromoRequest(String statoPromo, String codiceAffiliato, Callback callback) {
        super(callback);
        this.request = new GetDettagliPromoRequest(statoPromo, codiceAffiliato);
    }

    @Override
    public void run() {
        try {
            String body = serialize(request);
            // With SSO enabled, the connection also carries the stored session id. Either way
            // cookies are attached and the same serialized body is posted.
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled()
                    ? new NetworkConnection(this, SessionPrefs.getSessionId(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection
                    : new NetworkConnection(this).attachCookies().post(body, false).connection;
            int status = connection.getResponseCode();
            if (status == 200) {
                GetDettagliPromoResponse response = parseResponse(StreamUtils.read(connection.getInputStream()), GetDettagliPromoResponse.class);
                String code = response.getErrorCode();
                // Only the dispatch runs on the main thread; parsing is already done. The order of
                // checks matters: "201" goes to onStatusCode before isSuccess is asked, a failing
                // code gives onGenericError, and a successful answer with null or zero promozioni
                // gives onEmpty rather than onPromoLoaded.
                handler.post(() -> {
                    if ("201".equals(code)) {
                        callback.onStatusCode(code);
                    } else if (!isSuccess(code)) {
                        callback.onGenericError();
                    } else if (response.getPromozioni() == null || response.getPromozioni().length == 0) {
                        callback.onEmpty();
                    } else {
                        callback.onPromoLoaded(response);
                    }
                });
            } else if (status == 401) {
                // A 401 reaches onError with no message, so the screen can act on the status
                // alone; any other non-200 status is a server error.
                handler.post(() -> callback.onError(null, status));
            } else {
                handler.post(callback::onServerError);
            }
        } catch (UnknownHostException e) {
            // UnknownHostException means the host could not be resolved, and
            // InterruptedIOException, which includes socket timeouts, means onTimeout. Any other
            // exception, parse failures included, ends in onGenericError.
            handler.post(callback::onNetworkError);
        } catch (InterruptedIOException e) {
            handler.post(callback::onTimeout);
        } catch (Exception e) {
            handler.post(callback::onGenericError);
        }
    }
}
