/*
 * Passes the riallineaMobile task's outcomes to RealignCallback without keeping state. On success
 * the host gets the refreshed cardlet together with the card's carnets in a single call. Every
 * other outcome becomes no connection, unauthorized, or a failure with or without text.
 */
package mobile.core.app.network.request;

import java.util.ArrayList;

import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;

import o.RiallineaMobileRequest;

/**
 * The host's realign callback on the answers of the riallineaMobile task (RiallineaMobileRequest).
 * A "201" answer means the session must be authenticated again.
 */
public final class RealignRequest implements RiallineaMobileRequest.Callback {

    public interface RealignCallback {
        void onSuccess(Cardlet cardlet, ArrayList<Carnet> carnets);

        void onNoConnection();

        void onUnauthorized();

        void onFailure(String error);

        void onFailure();
    }

    private final RealignCallback callback;

    public RealignRequest(RealignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCardletsReceived(Cardlet cardlet, ArrayList<Carnet> carnets) {
        callback.onSuccess(cardlet, carnets);
    }

    @Override
    public void onSessionExpired() {
        // An expired session maps to onUnauthorized so that the host can authenticate again.
        callback.onUnauthorized();
    }

    @Override
    public void onAlreadyDone() {
        callback.onUnauthorized();
    }

    @Override
    public void onNoNetwork() {
        callback.onNoConnection();
    }

    @Override
    public void onErrorMessage() {
        // A server message without text becomes the textless onFailure.
        callback.onFailure();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onHttpError(String error, int code) {
        // Only the error text is kept; the code is dropped.
        callback.onFailure(error);
    }
}
