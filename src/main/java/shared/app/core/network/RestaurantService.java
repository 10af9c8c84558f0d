package shared.app.core.network;

import android.os.Handler;
import android.os.Looper;

import com.ixdebex.model.session.card.Carnet;

import java.util.ArrayList;

import o.RemotePaymentTask;
import o.StateRemotePaymentTask;
import o.TaskExecutor;
import shared.app.core.network.request.PinRequest;
import shared.app.core.network.request.RemotePaymentRequest;
import shared.app.core.network.request.RestaurantSearchRequest;

/**
 * The business API requests of the watch companion, run by the app's own tasks on the app's
 * request executor. Tasks answer through a handler of the thread that makes them, so they are made
 * on the main thread, whatever thread the watch's message came in on.
 */
public class RestaurantService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RestaurantSearchRequest getRestaurantRequest() {
        return new RestaurantSearchRequest();
    }

    static void execute(Runnable task) {
        TaskExecutor.getInstance().requestExecutor.execute(task);
    }

    /** The state of the remote payment (StateRemotePayment's tipoRichiesta: 2 discards the code pin, 3 checks the last request). */
    public void stateRemotePayment(final String type, final String pin, final String cloudCardNumber, final String cardNumber,
                                   String deviceId, String appVersion, boolean cardEnabled, String authToken,
                                   final RemotePaymentRequest.RemotePaymentCallback callback) {
        MAIN.post(() -> execute(new StateRemotePaymentTask(type, pin, cloudCardNumber, cardNumber, deviceId, authToken,
                new RemotePaymentRequest(callback))));
    }

    /** Asks for a payment code for the selected carnets. */
    public void requestPin(final String cloudCardNumber, final String cardNumber, String deviceId, String appVersion,
                           boolean cardEnabled, String authToken, final ArrayList<Carnet> carnets,
                           final ArrayList<Carnet> selectedCarnets, final PinRequest.PinCallback callback) {
        MAIN.post(() -> execute(new RemotePaymentTask(cloudCardNumber, cardNumber, deviceId, authToken, carnets, selectedCarnets,
                new PinRequest(callback))));
    }
}
