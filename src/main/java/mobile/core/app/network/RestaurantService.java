package mobile.core.app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.ixdebex.model.session.balance.Para;
import com.ixdebex.model.session.balance.TransactionForRealign;
import com.ixdebex.model.session.card.Carnet;

import app.CloudBalanceTask;
import mobile.core.app.network.request.BalanceRequest;
import mobile.core.app.network.request.CloudBalanceRequest;

import mobile.core.app.network.request.CardUpdateRequest;
import mobile.core.app.network.request.LogoutRequest;
import mobile.core.app.network.request.PinRequest;
import mobile.core.app.network.request.RealignRequest;
import mobile.core.app.network.request.RemotePaymentRequest;
import mobile.core.app.network.request.RestaurantSearchRequest;
import o.CardDetailRequest;
import o.RemotePaymentTask;
import o.RiallineaMobileOfflineRequest;
import o.RiallineaMobileRequest;
import o.StateRemotePaymentTask;

/**
 * The host's requests to the adapter. Each call builds the task for its endpoint on the calling
 * (main) thread, so its answer is posted back there, and runs it on one background thread in
 * order. cancelPending drops the requests not yet started; release ends the thread with the
 * activity, and the next getInstance starts a new one.
 */
public final class RestaurantService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static RestaurantService instance;

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static synchronized RestaurantService getInstance() {
        if (instance == null) {
            instance = new RestaurantService();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    public void cancelPending() {
        executor.getQueue().clear();
    }

    public void logout(LogoutRequest.LogoutCallback callback) {
        executor.execute(new LogoutRequest(callback));
    }

    /**
     * riallineaMobile: the card's carnets, the spends made offline and the cardlet's counters.
     * The connection and NFC flags are not part of the request.
     */
    public void realignCard(String cardNumber, String imei, boolean wifiEnabled, boolean nfcEnabled,
                            int numberOfTransactions, ArrayList<Carnet> carnets,
                            ArrayList<TransactionForRealign> transactions, Para para,
                            RealignRequest.RealignCallback callback) {
        executor.execute(new RiallineaMobileRequest(cardNumber, imei, numberOfTransactions, carnets,
                transactions, para, new RealignRequest(callback)));
    }

    /**
     * riallineaMobileOffline: as realignCard, for a card stored without user info, with the
     * stored POS key and card id.
     */
    public void realignCardOffline(String posKey, String cardId, String cardNumber, String imei,
                                   boolean wifiEnabled, boolean nfcEnabled, int numberOfTransactions,
                                   ArrayList<Carnet> carnets, ArrayList<TransactionForRealign> transactions,
                                   Para para, CardUpdateRequest.CardUpdateCallback callback) {
        executor.execute(new RiallineaMobileOfflineRequest(posKey, cardId, cardNumber, imei,
                numberOfTransactions, carnets, transactions, para, new CardUpdateRequest(callback)));
    }

    /**
     * saldoRicariche: the cloud card's vouchers, with the mobile card's own carnets and the
     * number of spends still to send. The device and its flags are not part of the request.
     */
    public void loadCloudBalance(String cloudCardNumber, String mobileCardNumber, String physicalCardNumber,
                                 String imei, boolean wifiEnabled, boolean nfcEnabled, int numberOfTransactions,
                                 ArrayList<Carnet> carnets, CloudBalanceRequest.CloudBalanceCallback callback) {
        executor.execute(new CloudBalanceTask(cloudCardNumber, mobileCardNumber, physicalCardNumber, null,
                numberOfTransactions, carnets, new CloudBalanceRequest(callback)));
    }

    /**
     * estrattoContoParziale: one card's balance, with its operations when asked.
     */
    public void loadCardBalance(String cardNumber, boolean withOperations, BalanceRequest.BalanceCallback callback) {
        executor.execute(new CardDetailRequest(cardNumber, withOperations, new BalanceRequest(callback)));
    }

    /** The search for restaurants near a point (the watch's searchRestaurant). */
    public static RestaurantSearchRequest getRestaurantRequest() {
        return new RestaurantSearchRequest();
    }

    /**
     * The state of a payment by code (StateRemotePayment's tipoRichiesta: "2" gives up the code
     * pin, "3" asks for the last request). The watch asks from its own thread: the task is made on
     * the main thread, as the others.
     */
    public void stateRemotePayment(final String type, final String pin, final String cloudCardNumber, final String cardNumber,
                                   String deviceId, String appVersion, boolean cardEnabled, String authToken,
                                   final RemotePaymentRequest.RemotePaymentCallback callback) {
        MAIN.post(() -> executor.execute(new StateRemotePaymentTask(type, pin, cloudCardNumber, cardNumber, deviceId, authToken,
                new RemotePaymentRequest(callback))));
    }

    /** A payment code for the selected carnets (the watch's getPin), made on the main thread too. */
    public void requestPin(final String cloudCardNumber, final String cardNumber, String deviceId, String appVersion,
                           boolean cardEnabled, String authToken, final ArrayList<Carnet> carnets,
                           final ArrayList<Carnet> selectedCarnets, final PinRequest.PinCallback callback) {
        MAIN.post(() -> executor.execute(new RemotePaymentTask(cloudCardNumber, cardNumber, deviceId, authToken, carnets, selectedCarnets,
                new PinRequest(callback))));
    }
}
