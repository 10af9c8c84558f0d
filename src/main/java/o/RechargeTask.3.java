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

public class RechargeTask extends createGeofencingRequest<RechargeTask.Listener> {

    private final RechargeRequestRootOffline request;

    public RechargeTask(final String brand, final String balanceHttpResponseCode, final String userId, final String cardSerial, final int rApp, final List<Carnet> carnets, final List<TransactionForRealign> bloccoTrans, final Para bloccoPara, final RechargeTask.Listener listener) {
        super(listener);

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
            final String content = INotificationSideChannel$Default(request);

            HttpsURLConnection connection;
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                final String keystorePassword = o.INotificationSideChannel$Default.INotificationSideChannel$Stub(TRMobileApplication.getInstance().getApplicationContext());
                connection = new providesNetworkManager(this, keystorePassword).INotificationSideChannel().notify(content, false).notify;
            } else {
                connection = new providesNetworkManager(this).INotificationSideChannel().notify(content, false).notify;
            }

            responseCode = connection.getResponseCode();
            if (responseCode == 200) {

                final EnablePaymentResponse response = notify(getWebMessages.notify(connection.getInputStream()), EnablePaymentResponse.class);
                cancelAll.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = response.getErrorCode();
                        if (errorCode != null && errorCode.equals("201")) {
                            notify.onSuccess();
                        } else if (createGeofencingRequest.INotificationSideChannel(errorCode)) {
                            notify.onCardletReceived(response.getCardlet());
                        } else {
                            response.getErrorMessage();
                            notify.onErrorMessage();
                        }
                    }
                });
            } else if (responseCode == 401) {
                if (TRMobileApplication.getInstance().isSsoEnabled()) {
                    final SSOErrorResponse ssoErrorResponse = notify(getWebMessages.notify(connection.getErrorStream()), SSOErrorResponse.class);
                    final int code = responseCode;
                    cancelAll.post(new ModalDialogRunnable(this, ssoErrorResponse.getError(), code));
                } else {
                    cancelAll.post(new Runnable() {
                        @Override
                        public final void run() {
                            notify.onUnauthorized();
                        }
                    });
                }
            } else {
                cancelAll.post(new Runnable() {
                    @Override
                    public final void run() {
                        notify.MediaBrowserCompat$ItemCallback();
                    }
                });
            }
        } catch (final UnknownHostException exception) {
            cancelAll.post(new Runnable() {
                @Override
                public final void run() {
                    notify.onNetworkError();
                }
            });
        } catch (final Exception e) {
            cancelAll.post(new Runnable() {
                @Override
                public final void run() {
                    notify.MediaBrowserCompat$ItemCallback();
                }
            });
        }

    }

    /**
     * Interface definition for a callback to be invoked when a result
     * from RechargeTask is done.
     */
    public interface Listener extends BaseNetworkTask.cancelAll {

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

        void onUnauthorized();
    }

}
