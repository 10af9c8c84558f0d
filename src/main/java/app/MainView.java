package app;

import android.location.Location;

import com.ixdebex.mobiletr.network.protocol.response.ConsenstRootResponse;
import com.ixdebex.model.loyalty.LoyaltyCard;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.restaurant.SearchRestaurantFilter;
import com.ixdebex.model.session.Session;
import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.balance.CardParameters;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.CancelCallback;
import o.EventQueueErrorListener;
import o.ServiceExtras;

/**
 * One contract combining all the listed handler interfaces. An implementer must satisfy every one
 * of them.
 */
public interface MainView extends BaseView, ProgressView, CardActionListener, MessageView, NavigationHandler, PinResultCallback, DialogHandler, FragmentActionsListener, MapHandler, RefreshHandler, ToolbarHandler, SearchContract, LocationHandler, ProductHandler, SessionHandler, EventQueueErrorListener {
    SearchRestaurantFilter getSearchFilter();

    void showMessage(String message);

    /**
     * Takes the card id with the detail. getCardDetails exposes details as a String-keyed map.
     */
    void setCardDetail(String cardId, CardDetail cardDetail);

    void setLoading(boolean loading);

    void setLoyaltyCard(LoyaltyCard loyaltyCard);

    void showRestaurantDetail(Restaurant restaurant);

    void setSessionInfo(SessionInfo sessionInfo);

    void openUrl(String url);

    MasterData getMasterData();

    boolean isLoggedIn();

    void logout();

    /**
     * Opens the login (63); true when the session has expired.
     */
    void openLogin(boolean isFromSessioneScaduta);

    /**
     * Redeclared from a superinterface without changing its signature.
     */
    @Override
    void refresh();

    void closeDrawer();

    Map<String, CardDetail> getCardDetails();

    /** Loads each card's balance (estrattoContoParziale) into getCardDetails, then tells the current screen. */
    void fetchCardDetails(List<SmartCard> cards);

    /** Loads the cloud vouchers (saldoRicariche) into getCarnets and reports them to the listener. */
    void fetchBalance(CloudBalanceTask.Listener listener);

    /** The executors the screens run their requests on. */
    o.TaskExecutor getNetworkManager();

    /** Makes sure getNetworkManager has its executors (after a logout shut them down). */
    void run();

    /** A push message that opened the app, shown once by the home screen; null when none. */
    String getPendingMessage();

    void setPermissionCallback(mobile.core.app.callback.PermissionCallback callback);

    void onMelrerelAliasVerified();

    boolean isChatbotEnabled();

    /** The current product's cloud (payment by code) is active. */
    boolean isCloudEnabled();

    /** The current product has smart cards and no cloud service to show. */
    boolean isSmartCardMode();

    int getProfileCompletion();

    /** Forgets the current product's balances before another product is loaded. */
    void clearProductData();

    /** The transactions filter dialog's choice, for the screen that lists them. */
    void applyTransactionsFilter(com.ixdebex.model.session.balance.TransactionsFilter filter);

    void setRestaurants(ArrayList<Restaurant> restaurants);

    /** A session that may look but not move vouchers (a beneficiary's light login). */
    boolean isReadOnlySession();

    void setConsents(ConsenstRootResponse consenstRootResponse);

    void setSmartCards(List<SmartCard> list);

    /**
     * Returns an ArrayList, which callers must use rather than relying on the argument being
     * changed.
     */
    ArrayList<TripAdvisorRestaurant> filterRestaurants(ArrayList<TripAdvisorRestaurant> restaurants);

    /**
     * Keyed by card id, like showCardDetail. getCardParameters exposes them as a String-keyed map.
     */
    void setCardParameters(String cardId, CardParameters cardParameters);

    Product getSelectedProduct();

    Session getSession();

    ArrayList<Product> getProducts();

    ServiceDetail getServiceDetail();

    Location getLastLocation();

    Location getLocation();

    Product getProduct();

    Map<String, Boolean> getConsents();

    List<Carnet> getCarnets();

    boolean isPaymentEnabled();

    SmartCard getPhysicalSmartCard();

    boolean isNetworkAvailable();

    /**
     * Takes a string resource id, unlike showMessage, which takes the text itself.
     */
    void showMessageResource(int messageRes);

    void setSearchFilter(SearchRestaurantFilter searchRestaurantFilter);

    boolean isConnected();

    Map<String, CardParameters> getCardParameters();

    void search();

    LoyaltyCard getLoyaltyCard();

    ServiceExtras getServiceExtras();

    void setRegionsAllowed(boolean allowed);

    void setOtpRequestAllowed(boolean allowed);

    void onLoginCompleted();

    boolean isFullMobile();

    boolean hasPendingPrimaryAction();

    boolean hasPendingSecondaryAction();

    void completeFastPayment(CancelCallback callback);

    void setPinEnabled(boolean enabled);

    void onBalancesLoaded();

    void setBlocked(boolean blocked);

    // The payment screens (26 and its steps).
    SmartCard getSelectedCard();

    void setNavigationEnabled(boolean enabled);

    com.ixdebex.model.session.card.Card getCard();

    Object getPaymentMode();

    void onPaymentStarted();

    o.PaymentContext getPaymentContext();

    void setOnFirstStep(boolean onFirstStep);

    void setSelectedCarnets(ArrayList<Carnet> carnets);

    void onNextClicked();

    com.ixdebex.model.session.user.UserInfo getUserInfo();

    // Settings (42): only the PIN row, no certified numbers (the SSO keeps them).
    boolean isPinChangeOnly();

    /** The inbox message the inbox opened (65). */
    com.melrerel.internal.inapp.model.APXInboxMessage getInboxMessage();

    // The restaurant map (38).
    /** Runs the action on the main thread once the current work there is done. */
    void runWhenReady(Runnable action);

    /** Asks for the location permission; the callback runs when it is held or the user has answered. */
    void requestLocationPermission(mobile.core.app.callback.PermissionCallback callback);

    /** Whether the restaurant passes the chosen filter; its visible flag follows. */
    boolean isRestaurantVisible(TripAdvisorRestaurant restaurant);
    // Branch acct (the account jobs).
    /** A dialog's result (a product added, migrated) handed to the screen under it. */
    void onReceiveResult();
    // Green Pass, chatbot and the web pages.
    /** A web page's file input: the host lets the user choose a file and answers the callback. */
    void openFileChooser(android.webkit.ValueCallback<android.net.Uri[]> callback);

    /** Sets the session's full-mobile state. */
    void setActive(boolean active);
    // Mobile payment on this device (the tutorial 52 and its chain of requests).
    boolean isPaymentSupported();

    void setDevices(ArrayList<com.ixdebex.model.session.cloud.Device> devices);

    void startActivation();

    void refreshCards();
    // Branch fin1 (Settings 42).
    /** The cloud and payment state changed: the current screen, when it is Settings, redraws its switch. */
    void onProgressUpdate();
}
