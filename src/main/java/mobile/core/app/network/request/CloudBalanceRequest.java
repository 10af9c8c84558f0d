/*
 * Relays the saldoRicariche task's eight outcomes to CloudBalanceCallback, one call for each
 * outcome, so the host only sees loaded carnets, no connection, unauthorized, or a failure with or
 * without text.
 */
package mobile.core.app.network.request;

import java.util.List;

import com.ixdebex.model.session.card.Carnet;

import app.CloudBalanceTask;

/**
 * The host's cloud balance callback on the answers of the saldoRicariche task (CloudBalanceTask).
 * A "201" answer means the session must be authenticated again.
 */
public final class CloudBalanceRequest implements CloudBalanceTask.Listener {

    public interface CloudBalanceCallback {
        void onSuccess(List<Carnet> carnets);

        void onNoConnection();

        void onUnauthorized();

        void onFailure(String reason);

        void onFailure();
    }

    private final CloudBalanceCallback callback;

    public CloudBalanceRequest(CloudBalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCarnetsLoaded(List<Carnet> list) {
        callback.onSuccess(list);
    }

    @Override
    public void onNoConnection() {
        callback.onNoConnection();
    }

    /**
     * Any error code ends as onUnauthorized, and the code string is not passed on.
     */
    @Override
    public void onErrorCode(String str) {
        callback.onUnauthorized();
    }

    @Override
    public void onUnauthorized() {
        callback.onUnauthorized();
    }

    @Override
    public void onError(String str) {
        callback.onFailure(str);
    }

    /**
     * Unlike onError, a server error carries no text, so the host gets the textless onFailure.
     */
    @Override
    public void onServerError() {
        callback.onFailure();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onHttpError(String error, int code) {
        // The code argument is dropped; only the error text goes on.
        callback.onFailure(error);
    }
}
