package mobile.core.app.network.request;

import com.ixdebex.model.session.balance.CardDetail;

import o.LoadCardsTask;

/**
 * The host's card balance callback on the answers of the estrattoContoParziale task
 * (LoadCardsTask). A "201" answer means the session must be authenticated again.
 */
public final class BalanceRequest implements LoadCardsTask.CardsCallback {

    public interface BalanceCallback {
        void onSuccess(CardDetail cardDetail);

        void onNoConnection();

        void onUnauthorized();

        void onFailure();

        void onFailure(String error);
    }

    private final BalanceCallback callback;

    public BalanceRequest(BalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCardLoaded(CardDetail cardDetail) {
        callback.onSuccess(cardDetail);
    }

    @Override
    public void onNetworkError() {
        callback.onNoConnection();
    }

    @Override
    public void onNoData() {
        callback.onFailure();
    }

    @Override
    public void onError(String message) {
        callback.onFailure(message);
    }

    @Override
    public void onRecoverRequired(String code) {
        callback.onUnauthorized();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onHttpError(String error, int code) {
        callback.onFailure(error);
    }
}
