/*
 * Builds one offline recharge request from the card, carnets, transaction block and parameter
 * block, and sends it when run() executes. The body is posted over HTTPS with cookies, and with an
 * SSO access token when SSO is enabled. The HTTP status and the response's error code pick exactly
 * one listener method. Every outcome, including exceptions, reaches the listener through
 * handler.post, so listener methods run on the handler's thread.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequestRootOffline;
import com.ixdebex.mobiletr.network.protocol.response.EnablePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.balance.Para;
import com.ixdebex.model.session.balance.TransactionForRealign;
import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RiallineaMobileOfflineRequest extends NetworkTask<RiallineaMobileOfflineRequest.Listener> {

    /**
     * Built once in the constructor and serialized by run() as the POST body.
     */
    private final RechargeRequestRootOffline request;

    public RiallineaMobileOfflineRequest(final String brand, final String balanceHttpResponseCode, final String userId, final String cardSerial, final int rApp, final List<Carnet> carnets, final List<TransactionForRealign> bloccoTrans, final Para bloccoPara, final RiallineaMobileOfflineRequest.Listener listener) {
        super(listener);

        // userId is not passed to this constructor, whose third argument is null. It is set below
        // as the mobile card number.
        request = new RechargeRequestRootOffline(brand, balanceHttpResponseCode, null,
                cardSerial, rApp);

        request.setCarnetsMobile(carnets);
        request.setMobileCardNumber(userId);
        request.setBloccoTrans(bloccoTrans);
        request.setBloccoPara(bloccoPara);

    }

    @Override
    public void run() {
        int responseCode;

        try {
            final String content = serialize(request);

            HttpsURLConnection connection;
            // With SSO enabled, the connection is built with the access token read from the
            // application context. Otherwise it is built without one. Both paths attach cookies
            // and post the same body.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                final String keystorePassword = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, keystorePassword).attachCookies().post(content, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(content, false).connection;
            }

            responseCode = connection.getResponseCode();
            // Only a 200 body is parsed as EnablePaymentResponse. The parse happens on this
            // thread, and the decision runs later on the handler's thread.
            if (responseCode == 200) {

                final EnablePaymentResponse response = parse(StreamUtils.readString(connection.getInputStream()), EnablePaymentResponse.class);
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = response.getErrorCode();
                        // Error code "201" is tested before isSuccess, so it reaches onSuccess
                        // even if isSuccess would also accept it. Any code that fails both tests
                        // ends in onErrorMessage, which receives no message text.
                        if (errorCode != null && errorCode.equals("201")) {
                            listener.onSuccess();
                        } else if (NetworkTask.isSuccess(errorCode)) {
                            listener.onCardletReceived(response.getCardlet());
                        } else {
                            response.getErrorMessage();
                            listener.onErrorMessage();
                        }
                    }
                });
            } else if (responseCode == 401) {
                // Under SSO, a 401 parses the SSO error from the error stream and hands it, with
                // the status, to ModalDialogRunnable. Without SSO, it becomes onUnauthorized.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    final SSOErrorResponse ssoErrorResponse = parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class);
                    final int code = responseCode;
                    handler.post(new ModalDialogRunnable(this, ssoErrorResponse.getError(), code));
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onUnauthorized();
                        }
                    });
                }
            } else {
                // Any status other than 200 or 401 is a generic failure.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onFailure();
                    }
                });
            }
        } catch (final UnknownHostException exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onNetworkError();
                }
            });
        } catch (final Exception e) {
            // Exceptions from serializing, connecting, reading or parsing end here. Exceptions
            // thrown inside the posted runnables run later on the handler's thread and never reach
            // this catch.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onFailure();
                }
            });
        }

    }

    /**
     * Interface definition for a callback to be invoked when a result
     * from RiallineaMobileOfflineRequest is done.
     */
    public interface Listener extends BaseNetworkTask.Callback {

        /**
         * The host could not be resolved.
         */
        void onNetworkError();

        /**
         * Receives the cardlet returned by the server.
         */
        void onCardletReceived(final Cardlet newCardlet);

        /**
         * The server answered with error code 201.
         */
        void onSuccess();

        /**
         * The server answered with an error.
         */
        void onErrorMessage();

        /**
         * Called for a 401 when SSO is disabled.
         */
        void onUnauthorized();
    }

}
