/*
 * Turns the offline realign task's listener calls into CardUpdateCallback calls, keeping only the
 * wrapped callback; the new cardlet is the only data that reaches the host on success.
 */
package mobile.core.app.network.request;

import com.ixdebex.model.session.card.Cardlet;

import o.RiallineaMobileOfflineRequest;

/**
 * The host's offline realign callback on the answers of the riallineaMobileOffline task
 * (RiallineaMobileOfflineRequest). A "201" answer means the session must be authenticated again.
 */
public final class CardUpdateRequest implements RiallineaMobileOfflineRequest.Listener {

    public interface CardUpdateCallback {
        void onSuccess(Cardlet cardlet);

        void onNoConnection();

        void onUnauthorized();

        void onFailure(String error);

        void onFailure();
    }

    private final CardUpdateCallback callback;

    public CardUpdateRequest(CardUpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * The cardlet is passed on as received, with no copy and no null check.
     */
    @Override
    public void onCardletReceived(Cardlet newCardlet) {
        callback.onSuccess(newCardlet);
    }

    @Override
    public void onSuccess() {
        callback.onUnauthorized();
    }

    @Override
    public void onUnauthorized() {
        callback.onUnauthorized();
    }

    @Override
    public void onNetworkError() {
        callback.onNoConnection();
    }

    /**
     * A server message without text reaches the host as the textless onFailure.
     */
    @Override
    public void onErrorMessage() {
        callback.onFailure();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onHttpError(String error, int code) {
        // The HTTP status code is dropped; only the error text reaches the host.
        callback.onFailure(error);
    }
}
