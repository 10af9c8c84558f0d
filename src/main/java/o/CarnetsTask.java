/*
 * Sends the cloud card number, the mobile card number and the mobile card's vouchers, then posts
 * one callback for the outcome. Unlike the other requests here, the status is tested for 200
 * first. A 401 splits by SSO: with it, a DispatchTask carrying this task, the token error and the
 * status; without it, plain onError. Every other status goes to onServerError. A 200 body is
 * sorted by its code into onResponseCode, onError, onNoCarnets or onCarnetsLoaded, and unresolved
 * hosts and timeouts have their own callbacks.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequestCloud;
import com.ixdebex.mobiletr.network.protocol.response.CloudBalanceResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads the vouchers a payment with a code may use (richiestaPagamentoRemotoSaldo): those of the
 * cloud card, as the payment screen's voucher choice lists them. One outcome per run, posted to
 * the handler.
 */
public final class CarnetsTask extends BaseNetworkTask<CarnetsTask.Callback> {
    private final RechargeRequestCloud request;

    public interface Callback extends BaseNetworkTask.Callback {
        /** "201": the session must be confirmed again. */
        void onResponseCode(String code);

        void onCarnetsLoaded(ArrayList<Carnet> carnets);

        void onNoCarnets();

        /** The service refused, or the user is not signed in. */
        void onError();

        void onConnectionError();

        void onServerError();

        void onTimeout();

        /** An SSO refusal: its error and HTTP status. */
        void onErrorMessage(String error, int code);

        /**
         * Any call to onFailure lands on onServerError, and any call to onHttpError lands on
         * onErrorMessage.
         */
        default void onFailure() { onServerError(); }

        default void onHttpError(String error, int code) { onErrorMessage(error, code); }
    }

    /** The body names the cards; the session goes in the connection's cookies. */
    public CarnetsTask(String cloudCardNumber, String mcn, String deviceId, String sessionId, List<Carnet> carnetsMobile, Callback callback) {
        super(callback);
        // Only the cloud card number goes in through the constructor and its other three fields
        // stay null; the mobile card number and its vouchers are set after.
        this.request = new RechargeRequestCloud(cloudCardNumber, null, null, null);
        this.request.setMobileCardNumber(mcn);
        this.request.setCarnetsMobile(carnetsMobile);
    }

    @Override
    public final void run() {
        try {
            String body = serialize(this.request);
            HttpsURLConnection connection = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = connection.getResponseCode();
            if (statusCode == 200) {
                final CloudBalanceResponse response = parse(StreamUtils.readString(connection.getInputStream()), CloudBalanceResponse.class);
                handler.post(() -> {
                    String errorCode = response.getErrorCode();
                    // "201" is tested before the success test, so it never counts as a refusal.
                    if ("201".equals(errorCode)) {
                        callback.onResponseCode(errorCode);
                    } else if (!isSuccess(errorCode)) {
                        callback.onError();
                    } else if (response.getCarnetsCloud() == null || response.getCarnetsCloud().isEmpty()) {
                        callback.onNoCarnets();
                    } else {
                        callback.onCarnetsLoaded(new ArrayList<>(response.getCarnetsCloud()));
                    }
                });
            } else if (statusCode == 401 && TRMobileApplication.getInstance().isSsoEnabled()) {
                final String tokenError = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class).getError();
                handler.post(new DispatchTask(this, tokenError, statusCode));
            } else if (statusCode == 401) {
                // Without SSO, a 401 reads no body and is reported as a refusal.
                handler.post(callback::onError);
            } else {
                handler.post(callback::onServerError);
            }
        } catch (UnknownHostException e) {
            // Both specific network exceptions are caught ahead of Exception, so a timed-out
            // connection gives onTimeout rather than onServerError.
            handler.post(callback::onConnectionError);
        } catch (SocketTimeoutException e) {
            handler.post(callback::onTimeout);
        } catch (Exception e) {
            handler.post(callback::onServerError);
        }
    }
}
