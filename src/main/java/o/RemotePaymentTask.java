package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RemotePayment;
import com.ixdebex.mobiletr.network.protocol.response.RemotePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RemotePaymentTask extends ApiRequestTask<RemotePaymentTask.Listener> {
    private final RemotePayment remotePayment;

    public interface Listener extends BaseNetworkTask.Listener {
        void onAlreadyRecharged();

        void onError(String str);

        void onNoConnection();

        void onPaymentPending(String str);

        void onUnauthorized();
    }

    public RemotePaymentTask(String sessionToken, String mcn, String codiceAddebito, int amount, List<Carnet> carnetsMobile, List<Carnet> carnetsRicaricheRichieste, Listener listener) {
        super(listener);
        this.remotePayment = new RemotePayment(sessionToken, null, codiceAddebito, amount);
        this.remotePayment.setCarnetsMobile(carnetsMobile);
        this.remotePayment.setMobileCardNumber(mcn);
        this.remotePayment.setSelezioneCarnet(carnetsRicaricheRichieste);
    }

    public void run() {
        try {
            String body = serialize(this.remotePayment);
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                final RemotePaymentResponse remotePaymentResponse = parse(StreamUtils.readString(response.getInputStream()), RemotePaymentResponse.class);
                final RemotePaymentTask remotePaymentTask = RemotePaymentTask.this;
                remotePaymentTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = remotePaymentResponse.getErrorCode();
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Listener) remotePaymentTask.listener).onAlreadyRecharged();
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Listener) remotePaymentTask.listener).onPaymentPending(remotePaymentResponse.getIdRichiesta());
                        } else {
                            String errorMessage2 = remotePaymentResponse.getErrorMessage();
                            ((Listener) remotePaymentTask.listener).onError(errorMessage2);
                        }
                    }
                });
            } else if (statusCode != 401) {
                RemotePaymentTask remotePaymentTask2 = RemotePaymentTask.this;
                remotePaymentTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) remotePaymentTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(() -> listener.onHttpError(tokenError, statusCode));
            } else {
                final RemotePaymentTask remotePaymentTask4 = RemotePaymentTask.this;
                remotePaymentTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) remotePaymentTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            final RemotePaymentTask remotePaymentTask5 = RemotePaymentTask.this;
            remotePaymentTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) remotePaymentTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            RemotePaymentTask remotePaymentTask6 = RemotePaymentTask.this;
            remotePaymentTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) remotePaymentTask6.listener).onGenericError();
                }
            });
        }
    }
}
