package o;

import com.ixdebex.model.session.card.Carnet;

import java.util.List;

/**
 * A payment code for a card product (RemotePaymentTask on its physical card), for the payment
 * screen, which names the request id onResponse.
 */
public final class CloudPaymentRequest extends RemotePaymentTask {

    public interface Callback extends RemotePaymentTask.Callback {
        void onResponse(String requestId);

        @Override
        default void onResult(String requestId) { onResponse(requestId); }
    }

    public CloudPaymentRequest(String cardNumber, String mcn, String deviceId, String sessionId, List<Carnet> carnetsMobile, List<Carnet> selection, Callback callback) {
        super(cardNumber, mcn, deviceId, sessionId, carnetsMobile, selection, callback);
    }
}
