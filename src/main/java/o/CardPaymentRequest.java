package o;

/**
 * The state of the last payment request of a card product (StateRemotePaymentTask on its
 * physical card), for the payment screen, which names the "201" outcome onStart.
 */
public final class CardPaymentRequest extends StateRemotePaymentTask {

    public interface Callback extends StateRemotePaymentTask.Callback {
        void onStart();

        @Override
        default void onStart(String code) { onStart(); }
    }

    public CardPaymentRequest(String tipoRichiesta, String idRichiesta, String cardNumber, String mcn, String deviceId, String sessionId, Callback callback) {
        super(tipoRichiesta, idRichiesta, cardNumber, mcn, deviceId, sessionId, callback);
    }
}
