package o;

import com.ixdebex.mobiletr.network.protocol.request.GetPartialBalanceRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetPartialBalanceResponse;
import com.ixdebex.model.session.balance.CardDetail;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads one card's balance (estrattoContoParziale) in the session the login opened, and reports
 * the card detail or why there is none through the handler.
 */
public final class LoadCardsTask extends NetworkTask<LoadCardsTask.CardsCallback> {
    private final GetPartialBalanceRequest request;

    public LoadCardsTask(String cardCode, boolean withOperations, CardsCallback listener) {
        super(listener);
        this.request = new GetPartialBalanceRequest(cardCode, true, true, withOperations);
    }

    @Override
    public final void run() {
        try {
            String body = encodeRequest(this.request);
            HttpsURLConnection connection = com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isSsoEnabled()
                    ? new NetworkConnection(this, SsoTokenStore.getAccessToken(com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(body, false).connection
                    : new NetworkConnection(this).attachCookies().post(body, false).connection;
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                handler.post(() -> listener.onFailure());
                return;
            }
            GetPartialBalanceResponse response = fromJson(StreamUtils.readString(connection.getInputStream()), GetPartialBalanceResponse.class);
            handler.post(() -> {
                String errorCode = response.getErrorCode();
                // "201": the session must be authenticated again before the balance is given.
                if ("201".equals(errorCode)) {
                    listener.onRecoverRequired(errorCode);
                } else if (!isSuccessCode(errorCode)) {
                    listener.onError(response.getErrorMessage());
                } else if (response.getCardDetail() == null) {
                    listener.onNoData();
                } else {
                    listener.onCardLoaded(response.getCardDetail());
                }
            });
        } catch (UnknownHostException e) {
            handler.post(() -> listener.onNetworkError());
        } catch (Exception e) {
            handler.post(() -> listener.onFailure());
        }
    }

    public interface CardsCallback extends BaseNetworkTask.Callback {
        void onCardLoaded(CardDetail cardDetail);

        void onNetworkError();

        void onNoData();

        void onError(String message);

        void onRecoverRequired(String code);
    }
}
