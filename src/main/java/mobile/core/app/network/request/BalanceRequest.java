/*
 * Passes each of the estrattoContoParziale task's seven outcomes on to one of BalanceCallback's
 * five methods, keeping no state besides the wrapped callback.
 */
package mobile.core.app.network.request;

import com.ixdebex.model.session.balance.CardDetail;

import o.CardDetailRequest;

/**
 * The host's card balance callback on the answers of the estrattoContoParziale task
 * (CardDetailRequest). A "201" answer means the session must be authenticated again.
 */
public final class BalanceRequest implements CardDetailRequest.Callback {

    /**
     * The host's side of the answer: onFailure() carries no text, while onFailure(String) carries
     * the text to show.
     */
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
    public void onLoaded(CardDetail cardDetail) {
        callback.onSuccess(cardDetail);
    }

    @Override
    public void onNoNetwork() {
        callback.onNoConnection();
    }

    @Override
    public void onRetry() {
        // A retry hint is not retried here; it reaches the host as the plain failure without text.
        callback.onFailure();
    }

    @Override
    public void onMessage(String message) {
        callback.onFailure(message);
    }

    @Override
    public void onError(String code) {
        // The code string is dropped: every code this hook receives is reported as an expired
        // session.
        callback.onUnauthorized();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onPageChanged(String error, int code) {
        // Only the error text goes on; the integer code is dropped.
        callback.onFailure(error);
    }
}
