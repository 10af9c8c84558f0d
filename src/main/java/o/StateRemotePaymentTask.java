package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.StateRemotePayment;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.mobiletr.network.protocol.response.StateRemotePaymentResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class StateRemotePaymentTask extends ApiRequestTask<StateRemotePaymentTask.Listener> {
    private final StateRemotePayment request;

    public interface Listener extends BaseNetworkTask.Listener {
        void onAlreadyRecharged(String str);

        void onCarnetsRequired(StateRemotePaymentResponse stateRemotePaymentResponse);

        void onError(String str);

        void onNoConnection();

        void onUnauthorized();
    }

    public StateRemotePaymentTask(String sessionToken, String stateRechargeCode, String stateRechargeOperatorCode, String mcn, String codiceAddebito, int amount, Listener listener) {
        super(listener);
        this.request = new StateRemotePayment(sessionToken, stateRechargeCode, stateRechargeOperatorCode, null, codiceAddebito, amount);
        this.request.setMobileOrDefaultCardNumber(mcn);
    }

    public void run() {
        try {
            String body = serialize(this.request);
            HttpsURLConnection response = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection : new NetworkConnection(this).attachCookies().post(body, false).connection;
            final int statusCode = response.getResponseCode();
            if (statusCode == 200) {
                final StateRemotePaymentResponse stateRemotePaymentResponse = parse(StreamUtils.readString(response.getInputStream()), StateRemotePaymentResponse.class);
                final StateRemotePaymentTask stateRemotePaymentTask = StateRemotePaymentTask.this;
                stateRemotePaymentTask.handler.post(new Runnable() {
                    public final void run() {
                        String errorMessage = stateRemotePaymentResponse.getErrorCode();
                        if (errorMessage != null && errorMessage.equals("201")) {
                            ((Listener) stateRemotePaymentTask.listener).onAlreadyRecharged(errorMessage);
                        } else if (ApiRequestTask.isSuccess(errorMessage)) {
                            ((Listener) stateRemotePaymentTask.listener).onCarnetsRequired(stateRemotePaymentResponse);
                        } else {
                            ((Listener) stateRemotePaymentTask.listener).onError(stateRemotePaymentResponse.getErrorMessage());
                        }
                    }
                });
            } else if (statusCode != 401) {
                StateRemotePaymentTask stateRemotePaymentTask2 = StateRemotePaymentTask.this;
                stateRemotePaymentTask2.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) stateRemotePaymentTask2.listener).onGenericError();
                    }
                });
            } else if (TRMobileApplication.getInstance().isSsoEnabled()) {
                final String tokenError = ((SSOErrorResponse) parse(StreamUtils.readString(response.getErrorStream()), SSOErrorResponse.class)).getError();
                handler.post(() -> listener.onHttpError(tokenError, statusCode));
            } else {
                final StateRemotePaymentTask stateRemotePaymentTask4 = StateRemotePaymentTask.this;
                stateRemotePaymentTask4.handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) stateRemotePaymentTask4.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            final StateRemotePaymentTask stateRemotePaymentTask5 = StateRemotePaymentTask.this;
            stateRemotePaymentTask5.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) stateRemotePaymentTask5.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            StateRemotePaymentTask stateRemotePaymentTask6 = StateRemotePaymentTask.this;
            stateRemotePaymentTask6.handler.post(new Runnable() {
                public final void run() {
                    ((Listener) stateRemotePaymentTask6.listener).onGenericError();
                }
            });
        }
    }
}
