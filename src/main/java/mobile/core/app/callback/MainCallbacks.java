package mobile.core.app.callback;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.session.balance.TransactionsFilter;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.cloud.Device;
import com.ixdebex.model.session.user.SmartCard;
import com.ixdebex.model.session.user.UserInfo;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.ArrayList;
import java.util.List;

import app.AppDatabase;

/**
 * What MainActivity offers its screens beyond the MainView contract: the session, the stored
 * card, POS key and PIN, devices, realignment, the restaurant filter and the dispatch of updates
 * to the current screen.
 */
public interface MainCallbacks {
    // Session and user.
    UserInfo getUserInfo();

    String getAnnouncement();

    boolean clearSessionIfAllowed();

    void loadBalances(List<SmartCard> smartCards);

    List<Carnet> getCloudBalance();

    void loadCloudBalance(mobile.core.app.network.request.CloudBalanceRequest.CloudBalanceCallback callback);

    SmartCard getBestMobileSmartCard();

    // The mobile card, POS key and PIN, kept encrypted.
    Card getMobileCard();

    void writeMobileCard(Card card, UpdateCallback callback);

    void readMobileCard(CardCallback callback);

    String getPosKey();

    void writePosKey(String posKey, PosKeyWriteCallback callback);

    void readPosKey(PosKeyReadCallback callback);

    String getPin();

    void writePin(String pin, PinWriteCallback callback);

    boolean clearPinIfAllowed();

    void realignCards();

    AppDatabase getTransactionStore();

    // Devices and NFC payment.
    void setDevices(ArrayList<Device> devices, boolean isNfcPaymentEnabledForOtherUserOnThisDevice);

    boolean hasDevices();

    Device getNfcDevice();

    boolean isDeviceRegistered();

    boolean isNfcEnabledOnThisDevice();

    boolean isNfcPaymentEnabledForOtherUser();

    boolean isOtherDeviceNfcEnabled();

    boolean canEnableNfcPayment();

    void setNfcEnabled(boolean isEnabled);

    // Restaurants and location.
    boolean isRestaurantVisible(TripAdvisorRestaurant tripAdvisorRestaurant);

    void onRestaurantsLoaded(ArrayList<TripAdvisorRestaurant> list, String date);

    void openDirections(Restaurant restaurant);

    void checkLocationEnabled(MainActivity.LocationCallback callback);

    void requestLocationPermission(PermissionCallback permissionCallback, MainActivity.LocationCallback locationCallback);

    void requestPermissions(PermissionCallback permissionCallback);

    // Updates passed on to the current screen.
    void onTransactionsUpdate();

    void onBalanceUpdate();

    void onOrdersUpdate();

    void onDevicesUpdate();

    void onLoyaltyUpdate();

    void onRestaurantsUpdate();

    void onCardsLoaded();

    void onCardsRefreshed();

    void onCardsCleared();

    void onCardsReset();

    void onCardsLoadingChanged(boolean isCardsLoading);

    void onCarnetsUpdated(ArrayList<Carnet> carnetsOld, ArrayList<Carnet> carnetsNew);

    void refreshCards();

    void refreshProfile();

    void applyTransactionsFilter(TransactionsFilter transactionsFilter);

    // The host's own chrome.
    void incrementProgress();

    void decrementProgress();

    void showWaitDialog();

    void dismissWaitDialog();

    void showToast(String message);

    void openMenu();

    // The requests to the adapter, the device location and the watch's session status.
    mobile.core.app.network.RestaurantService getRestaurantService();

    android.location.Location getLocation();

    boolean status();

    void setMenuEnabled(boolean isEnable);

    void openEmail(String email);

    void superBackPressed();

    void onReady();
}
