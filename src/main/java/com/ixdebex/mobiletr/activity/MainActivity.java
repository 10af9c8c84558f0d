package com.ixdebex.mobiletr.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import mobile.core.app.common.AppUtils;
import mobile.core.app.common.DebugLog;
import mobile.core.app.callback.BalanceFragment;
import mobile.core.app.callback.CardCallback;
import mobile.core.app.callback.CardsFragment;
import mobile.core.app.callback.DevicesFragment;
import mobile.core.app.callback.FilterFragment;
import mobile.core.app.callback.LoyaltyFragment;
import mobile.core.app.callback.MainCallbacks;
import com.ixdebex.mobiletr.common.NetworkStatusBroadcastReceiver;
import mobile.core.app.callback.NfcFragment;
import mobile.core.app.callback.OrdersFragment;
import mobile.core.app.callback.PermissionCallback;
import mobile.core.app.callback.PinFragment;
import mobile.core.app.callback.ProfileFragment;
import mobile.core.app.callback.RestaurantMapFragment;
import mobile.core.app.callback.PinSessionCallback;
import mobile.core.app.callback.PinWriteCallback;
import mobile.core.app.callback.PosKeyReadCallback;
import mobile.core.app.callback.PosKeyWriteCallback;
import o.Refreshable;
import mobile.core.app.callback.RestaurantsFragment;
import shared.app.core.gear.SGearBridge;
import mobile.core.app.callback.TransactionsFragment;
import mobile.core.app.callback.UpdateCallback;
import app.LoadingDialog;
import o.WaitDialog;
import mobile.core.app.network.RestaurantService;
import mobile.core.app.network.request.BalanceRequest;
import mobile.core.app.network.request.CardUpdateRequest;
import mobile.core.app.network.request.CloudBalanceRequest;
import mobile.core.app.network.request.LogoutRequest;
import mobile.core.app.network.request.RealignRequest;
import mobile.core.app.secure.ContextUtils;
import app.AppDatabase;
import mobile.core.app.ui.MenuFragment;
import mobile.core.app.ui.dialog.section.SectionDialog;
import o.BalanceCardsFragment;
import o.CarnetListFragment;
import o.ContributionFragment;
import o.AppSettingsDialogFragment;
import o.CtaAction;
import o.RestartAppDialogFragment;
import o.BaseDialogFragment;
import o.MessageDialogFragment;
import o.SplashDialogFragment;
import o.CloudPaymentDialogFragment;
import o.PaymentContext;
import o.PaymentEventsQueue;
import o.PaymentFragment;
import o.PinDialogFragment;
import com.ixdebex.model.address.Address;
import o.FavoritesChangeListener;
import o.FavoritesFragment;
import o.RestaurantDialogFragment;
import o.RestaurantSearchFragment;
import o.SearchPageCallback;
import o.TaskExecutor;
import o.BaseFragment;
import ui.WelcomeFragment;
import mobile.core.crypto.DecryptListener;
import mobile.core.crypto.DecryptTask;
import mobile.core.crypto.EncryptListener;
import mobile.core.crypto.EncryptTask;
import o.SignedPayload;
import mobile.core.util.ArgUtils;
import com.google.android.gms.common.GoogleApiAvailability;

import app.MainView;
import com.ixdebex.mobiletr.network.protocol.response.Consenst;
import com.ixdebex.mobiletr.network.protocol.response.ConsenstRootResponse;
import helpers.ConnectivityListener;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.sgear.ProviderService;
import com.ixdebex.mobiletr.sgear.ServiceCallbackSGear;
import com.ixdebex.model.loyalty.LoyaltyCard;
import com.ixdebex.model.loyalty.Wallet;
import com.ixdebex.model.restaurant.Restaurant;
import com.ixdebex.model.restaurant.SearchRestaurantFilter;
import com.ixdebex.model.session.PinSession;
import com.ixdebex.model.session.Session;
import com.ixdebex.model.session.SessionInfo;
import o.SessionDataManager;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.balance.CardParameters;
import com.ixdebex.model.session.balance.Para;
import com.ixdebex.model.session.balance.Transaction;
import com.ixdebex.model.session.balance.TransactionForRealign;
import com.ixdebex.model.session.balance.TransactionsFilter;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Cardlet;
import com.ixdebex.model.session.card.Carnet;
import com.ixdebex.model.session.card.SezioneCarnet;
import com.ixdebex.model.session.cloud.Device;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.user.MasterData;
import o.SessionPrefs;
import o.CancelCallback;
import o.FingerprintLoginFragment;
import o.LoginFragment;
import o.LoginPinFragment;
import o.SendOtpDialog;
import o.ServiceExtras;
import o.DecisionRequestFactory;
import o.LoginOtpFragment;
import o.PinCreationFragment;
import o.ForgotPinFragment;
import o.ChangePinAuthorizeFragment;
import o.ChangePinFragment;
import app.ForgotPinDialog;
import app.PinResetDialogFragment;
import o.TaskExecutor;
import com.ixdebex.model.session.user.SmartCard;
import com.ixdebex.model.session.user.UserInfo;
import com.ixdebex.model.tripadvisor.TripAdvisorRestaurant;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity
        extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity
        implements MainView, SGearBridge, MainCallbacks, ServiceCallbackSGear, ConnectivityListener {

    private Session session;
    private CountDownTimer sessionTimer;
    private LoadingDialog loadingDialog;
    private WaitDialog waitDialog;
    private int progressCount;
    private boolean resumed, needsRealign;

    private PinSession pinSession;
    /**
     * Location services
     */
    private GoogleApiClient googleApiClient;
    /**
     * Internet connection receiver
     */
    private NetworkStatusBroadcastReceiver networkReceiver;

    private PermissionCallback permissionCallback;

    private SearchRestaurantFilter filter;

    /**
     * A missing setting counts as 1, so animations stay on by default.
     */
    private boolean isAnimationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Check if animations are disabled in developer settings
            return 0 < Settings.System.getFloat(getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 1);
        }
        // Assume animations enabled on older versions
        return true;
    }

    private synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder gacBuilder = new GoogleApiClient.Builder(this);
        gacBuilder.addApi(LocationServices.API);
        googleApiClient = gacBuilder.build();
    }

    /**
     * A dialog is shown only for a nonzero code that e.b accepts. It cannot be cancelled, so the
     * user must act on it.
     */
    private void checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 0);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Can return null.
     */
    private BaseDialogFragment getCurrentDialog() {
        return (BaseDialogFragment) getFragmentManager().findFragmentByTag("TAG_CURRENT_DIALOG_FRAGMENT");
    }

    private MenuFragment getMenuFragment() {
        return (MenuFragment) getFragmentManager().findFragmentByTag("TAG_MENU_FRAGMENT");
    }

    /**
     * Every section is added under this one tag. Returns null before the first one is shown.
     */
    private BaseFragment getCurrentFragment() {
        return (BaseFragment) getFragmentManager().findFragmentByTag("TAG_CURRENT_FRAGMENT");
    }

    /**
     * The open listener enables sliding, so the open menu can always be swiped shut. On close,
     * sliding follows the current fragment's isSlidingEnabled.
     */
    private void setupSlidingMenu() {
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setBehindOffsetRes(R.dimen.menu_offset);
        slidingMenu.setBehindScrollScale(0);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                setMenuEnabled(true);
            }
        });
        slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                BaseFragment baseFragment = getCurrentFragment();
                if (baseFragment != null) {
                    boolean slidingEnabled = baseFragment.showsMenu();
                    setMenuEnabled(slidingEnabled);
                }
            }
        });
    }

    private boolean hasSession() {
        return session != null;
    }

    /**
     * Called once all balances have been loaded.
     */
    private void refreshPinFragment() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof PinFragment) {
            PinFragment fragment = (PinFragment) baseFragment;

            fragment.onPinShown();
        }
    }

    @Override
    public void setCardParameters(String idCarta, CardParameters cardParameters) {
        // Without a session the parameters are dropped.
        if (session != null) {
            session.setCardParameters(idCarta, cardParameters);
        }
    }

    /**
     * The wheel is looked up by tag in the current fragment's view; fragments without one are
     * skipped.
     */
    private void updateProgressWheel() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                View progressView = view.findViewWithTag(getString(R.string.tag_progress_wheel));
                if (progressView != null) {
                    progressView.setVisibility(0 < progressCount ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The countdown restarts from the full 900000 ms; with no session it is only cancelled.
     * onUserInteraction calls this, so every touch or key press resets the window.
     */
    private void restartSessionTimer() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
            if (hasSession()) {
                sessionTimer.start();
            }
        }
    }

    /**
     * Both stored values must be cleared before memory is touched. If clearing the POS key fails,
     * the card is not attempted and false is returned.
     */
    @Override
    public boolean clearSessionIfAllowed() {
        boolean hasBeenCleared = false;
        if (ContextUtils.storePosKey(this, null) && ContextUtils.storeCard(this, null)) {
            hasBeenCleared = true;
            if (session != null) {
                session.setPosKey(null);
                session.setMobileCard(null);
            }
        }
        return hasBeenCleared;
    }

    @Override
    public void hideProgress() {
        if (!this.isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public ServiceDetail getServiceDetail() {
        return session != null ? session.getServiceDetail() : null;
    }

    /**
     * The first registered device whose IMEI matches this device decides. No match or no session
     * gives false. Device IMEIs must not be null.
     */
    @Override
    public boolean isNfcEnabledOnThisDevice() {
        boolean nfcEnabled = false;

        if (session != null) {
            String imei = AppUtils.getImei(this);
            for (Device device : session.getDevices()) {
                if (device.getImei().equals(imei)) {
                    nfcEnabled = device.isNfcPaymentEnabled();
                    break;
                }
            }
        }

        return nfcEnabled;
    }

    @Override
    public void refreshProfile() {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment instanceof ProfileFragment) {
            ProfileFragment profileFragment = (ProfileFragment) baseFragment;
            profileFragment.refreshProfile();
        }
    }

    @Override
    public Map<String, CardDetail> getCardDetails() {
        return session != null ? session.getCardDetails() : null;
    }

    @Override
    public void refreshCards() {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment instanceof ProfileFragment) {
            ProfileFragment profileFragment = (ProfileFragment) baseFragment;
            profileFragment.refreshCards();
        }
    }

    @Override
    public Map<String, CardParameters> getCardParameters() {
        return session != null ? session.getCardParameters() : null;
    }

    @Override
    public boolean hasDevices() {
        return session != null && !session.getDevices().isEmpty();
    }

    @Override
    public void onConnectivityRestored() {
        // Retries a realignment that failed for lack of connection. The flag is cleared once the
        // new attempt is started, and it is set again if that attempt also finds no connection.
        if (needsRealign) {
            realignCards();
            needsRealign = false;
        }
    }

    /**
     * Posted to the content view, so it runs on the UI thread after pending work. A current dialog
     * that is a RefreshableView takes priority over the fragment.
     */
    @Override
    public void refresh() {
        View content = findViewById(android.R.id.content);
        content.post(new Runnable() {
            @Override
            public void run() {
                BaseDialogFragment dialog = getCurrentDialog();

                Refreshable view;

                if (dialog instanceof Refreshable) {
                    view = (Refreshable) dialog;
                } else {
                    view = getCurrentFragment();
                }

                if (view != null) {
                    view.refresh();
                }
            }
        });
    }

    @Override
    public void onTransactionsUpdate() {
        // Forwarded only when the current fragment implements TransactionsFragment; otherwise the
        // update is dropped.
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof TransactionsFragment) {
            TransactionsFragment fragment = (TransactionsFragment) baseFragment;
            fragment.onTransactionsUpdate();
        }
    }

    @Override
    public void onBalanceUpdate() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof BalanceFragment) {
            BalanceFragment fragment = (BalanceFragment) baseFragment;
            fragment.onBalanceUpdate();
        }
    }

    @Override
    public void onOrdersUpdate() {
        // Orders updates go to the menu as well as to the current fragment.
        MenuFragment fragment = getMenuFragment();

        if (fragment != null) {
            fragment.onOrdersUpdate();
        }

        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof OrdersFragment) {
            OrdersFragment ordersFragment = (OrdersFragment) baseFragment;
            ordersFragment.onOrdersUpdate();
        }
    }

    @Override
    public void onDevicesUpdate() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof DevicesFragment) {
            DevicesFragment devicesFragment = (DevicesFragment) baseFragment;
            devicesFragment.onDevicesUpdate();
        }
    }

    @Override
    public void onCardsLoaded() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof CardsFragment) {
            CardsFragment cardsFragment = (CardsFragment) baseFragment;
            cardsFragment.onCardsLoaded();
        }
    }

    @Override
    public void onCardsRefreshed() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof CardsFragment) {
            CardsFragment cardsFragment = (CardsFragment) baseFragment;
            cardsFragment.onCardsRefreshed();
        }
    }

    @Override
    public void onCardsCleared() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof CardsFragment) {
            CardsFragment cardsFragment = (CardsFragment) baseFragment;
            cardsFragment.onCardsCleared();
        }
    }

    @Override
    public void onCardsReset() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof CardsFragment) {
            CardsFragment cardsFragment = (CardsFragment) baseFragment;
            cardsFragment.onCardsReset();
        }
    }

    @Override
    public void onRestaurantsUpdate() {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof RestaurantsFragment) {
            RestaurantsFragment restaurantsFragment = (RestaurantsFragment) baseFragment;
            restaurantsFragment.onRestaurantsUpdate();
        }
    }

    public void refreshMenu() {
        MenuFragment fragment = getMenuFragment();
        if (fragment != null) {
            fragment.reload();
        }
    }

    @Override
    public SearchRestaurantFilter getSearchFilter() {
        return filter;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLocation() {
        // Any exception gives null, and callers must also expect null when no last location is
        // known.
        Location location = null;
        try {
            location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } catch (Exception e) {
        }
        return location;
    }

    @Override
    public Session getSession() {
        return session != null ? session : null;
    }

    /**
     * True when any device other than this one has NFC payment enabled.
     */
    @Override
    public boolean isOtherDeviceNfcEnabled() {
        String currentDeviceImei = AppUtils.getImei(this);

        if (session != null) {
            for (Device device : session.getDevices()) {
                String deviceImei = device.getImei();
                if (device.isNfcPaymentEnabled() && !deviceImei.equals(currentDeviceImei)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The session holds no user info of its own (it starts from SessionInfo): the user's cards are
     * those of the chosen product.
     */
    @Override
    public UserInfo getUserInfo() {
        // This login gives no user of its own: it is made from the master data and the product.
        if (session == null) {
            return null;
        }
        return session.getUserInfo() != null ? session.getUserInfo() : userOfSession();
    }

    @Override
    public RestaurantService getRestaurantService() {
        return RestaurantService.getInstance();
    }

    /**
     * Each call creates a new dialog and overwrites the field. Any dismissal fires the listener
     * and cancels pending restaurant requests. That includes dismissWaitDialog as well as a user
     * cancel.
     */
    @Override
    public void showWaitDialog() {
        if (!this.isFinishing()) {
            waitDialog = new WaitDialog(this);
            waitDialog.setCancelable(true);
            waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                    getRestaurantService().cancelPending();
                }
            });
            waitDialog.show();
        }
    }

    /**
     * Counts requests in flight, and the wheel shows while the count is above zero. For example,
     * two loads started and one finished leave a count of 1, so the wheel stays visible.
     */
    @Override
    public final void incrementProgress() {
        progressCount++;
        updateProgressWheel();
    }

    /**
     * Needs a session. Returns the first NFC-enabled device of any IMEI, or null.
     */
    @Override
    public Device getNfcDevice() {
        for (Device device : session.getDevices()) {
            if (device.isNfcPaymentEnabled()) {
                return device;
            }
        }
        return null;
    }

    @Override
    public String getPin() {
        return pinSession != null ? pinSession.getPin() : null;
    }

    /**
     * The count never drops below zero, so an extra decrement is ignored.
     */
    @Override
    public final void decrementProgress() {
        if (0 < progressCount) {
            progressCount--;
            updateProgressWheel();
        }
    }

    /**
     * With more than one back-stack entry, back is passed on unless the fragment is locked or
     * disables back. With one entry or none, the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (1 < getFragmentManager().getBackStackEntryCount()) {
            BaseFragment baseFragment = getCurrentFragment();

            // Leaving the map clears the restaurant filter even when back is then blocked.
            if (baseFragment instanceof RestaurantMapFragment) {
                filter = null;
            }
            // The restaurant map's open sheet closes first.
            if (baseFragment instanceof app.RestaurantScreen && ((app.RestaurantScreen) baseFragment).handleBackPressed()) {
                return;
            }

            if (baseFragment == null || !baseFragment.isLocked() && baseFragment.isBackEnabled()) {
                // Leaving the payment screen on its code step closes that step first.
                if (baseFragment instanceof PaymentEventsQueue && !onFirstPaymentStep) {
                    ((PaymentEventsQueue) baseFragment).finishCurrentStep();
                }
                // The sections are platform fragments: their back stack is popped here, as the
                // androidx activity's back dispatcher no longer does.
                getFragmentManager().popBackStackImmediate();
            }

        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildGoogleApiClient();

        setContentView(R.layout.activity_main);
        setBehindContentView(R.layout.activity_main_menu_container);

        // A session parked by onSaveInstanceState is taken back and removed from
        // SessionDataManager, so the activity holds the only reference. In this path the fragment
        // manager restores the menu fragment, so it is not added again.
        if (savedInstanceState != null && SessionDataManager.getInstance().getSession() != null) {
            this.session = SessionDataManager.getInstance().getSession();
            SessionDataManager.getInstance().clear();
            pinSession = (PinSession) savedInstanceState.getSerializable("ARG_PIN_SESSION");
        } else {
            // Instantiates side menu.
            MenuFragment fragment = MenuFragment.newInstance();
            getFragmentManager().beginTransaction()
                    .replace(R.id.main_menu_container, fragment, "TAG_MENU_FRAGMENT")
                    .commitAllowingStateLoss();

            // On a fresh start the stored PIN is read first. Sections 18 and 44 are shown whether
            // the read succeeds or fails.
            pinSession = new PinSession();
            readPin(new PinSessionCallback() {

                @Override
                public void onSuccess() {
                    loadInitialSections();
                }

                @Override
                public void onError() {
                    loadInitialSections();
                }

                private void loadInitialSections() {
                    showSection(18, false);
                    showSection(44, false);
                }
            });
        }

        setupSlidingMenu();
        // After every back-stack change, the revealed fragment gets its sliding state, its resume
        // hook, a progress wheel update and onFragmentShown, in that order.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                DebugLog.log(getFragmentManager());
                BaseFragment fragment = getCurrentFragment();

                if (fragment != null) {
                    boolean slidingEnabled = fragment.showsMenu();
                    setMenuEnabled(slidingEnabled);
                    fragment.onBackStackResumed();
                    updateProgressWheel();
                    fragment.onFragmentShown();
                }
            }
        });

        // The session expires after 15 minutes without user interaction.
        sessionTimer = new CountDownTimer(900000L, 900000L) {

            // The tick interval equals the 900000 ms duration, so ticks carry no information and
            // onTick is left empty.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Nothing happens if the session is already gone.
                if (hasSession()) {
                    showMessageResource(R.string.session_expired);
                    logout();
                }
            }
        };

        // Only a restored session starts the countdown here; a new session starts it in
        // setSessionInfo.
        if (hasSession()) {
            restartSessionTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // RestaurantService is released here; getRestaurantService fetches the instance again on
        // each call.
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
        RestaurantService.release();
        super.onDestroy();
    }

    /**
     * The menu key is always consumed; the call is skipped only when the current fragment disables
     * sliding.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                BaseFragment fragment = getCurrentFragment();

                if (fragment == null || fragment.showsMenu()) {
                    getSlidingMenu().toggle();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The receiver registered in onResume is unregistered here. Clearing resumed stops toasts
     * until the next resume.
     */
    @Override
    protected void onPause() {
        resumed = false;

        unregisterReceiver(networkReceiver);
        networkReceiver = null;

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 999 is the request code used by requestLocationPermission. The callback runs whether
            // the permission was granted or denied, so callers must check the permission
            // themselves.
            case 999: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted.
                    permissionCallback.onPermissionChecked();
                } else {
                    // permission denied
                    permissionCallback.onPermissionChecked();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkPlayServices();

        // Setup internet connection receiver.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new receiver is created on every resume; it pairs with the unregister in onPause.
        this.networkReceiver = new NetworkStatusBroadcastReceiver(connectivityManager, this);
        IntentFilter filter = NetworkStatusBroadcastReceiver.connectivityFilter();
        registerReceiver(networkReceiver, filter);

        resumed = true;

        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof RestaurantMapFragment) {
                RestaurantMapFragment restaurantMapFragment = ((RestaurantMapFragment) fragment);
                restaurantMapFragment.onResumeMap();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The session is parked in the SessionDataManager singleton instead of the Bundle; only
        // pinSession is serialized. onCreate takes the session back.
        SessionDataManager.getInstance().setSession(session);
        outState.putSerializable("ARG_PIN_SESSION", pinSession);

        super.onSaveInstanceState(outState);
    }

    /**
     * bindService here pairs with unbindService in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();

        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            boolean slidingEnabled = fragment.showsMenu();
            setMenuEnabled(slidingEnabled);
        }

        // Init SGear service.
        Intent intentSgear = new Intent(this, ProviderService.class);
        bindService(intentSgear, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        googleApiClient.disconnect();

        // Stops SGear service.
        unbindService(serviceConnection);

        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        restartSessionTimer();
    }

    @Override
    public void superBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Card getMobileCard() {
        // The session's card takes priority over the PIN session's card; getPosKey uses the same
        // order.
        if (session != null) {
            return session.getMobileCard();
        } else if (pinSession != null) {
            return pinSession.getMobileCard();
        }
        return null;
    }

    @Override
    public LoyaltyCard getLoyaltyCard() {
        return session != null ? session.getLoyaltyCard() : null;
    }

    @Override
    public void onLoyaltyUpdate() {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment instanceof LoyaltyFragment) {
            LoyaltyFragment fragment = (LoyaltyFragment) baseFragment;
            fragment.onLoyaltyUpdate();
        }
    }

    @Override
    public boolean status() {
        return hasSession();
    }

    /**
     * Falls back to the user info's choice when the session holds none. With no session
     * getUserInfo returns null, so a session is required.
     */
    @Override
    public SmartCard getBestMobileSmartCard() {
        SmartCard smartCard;
        if (session != null && session.getBestMobileSmartCard() != null) {
            smartCard = session.getBestMobileSmartCard();
        } else {
            smartCard = getUserInfo().getBestMobileSmartCard();
        }
        return smartCard;
    }

    @Override
    public String getAnnouncement() {
        return session != null ? session.getAnnouncement() : null;
    }

    /**
     * At most one loading dialog exists; a second call while one is shown does nothing.
     */
    @Override
    public void showProgress() {
        if (!this.isFinishing() && null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    @Override
    public AppDatabase getTransactionStore() {
        return AppDatabase.getInstance(this);
    }

    @Override
    public void dismissWaitDialog() {
        if (!this.isFinishing() && waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    @Override
    public List<Carnet> getCloudBalance() {
        return session != null ? session.getCloudBalance() : null;
    }

    /**
     * Needs a session; devices are matched by this device's IMEI.
     */
    @Override
    public boolean isDeviceRegistered() {
        boolean isDeviceRegistered = false;
        String imei = AppUtils.getImei(this);
        for (Device device : session.getDevices()) {
            if (device.getImei().equals(imei)) {
                isDeviceRegistered = true;
                break;
            }
        }
        return isDeviceRegistered;
    }

    @Override
    public void openMenu() {
        getSlidingMenu().showMenu();
    }

    @Override
    public void showMessage(String messageReason) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(messageReason)) {
            showSection(24, false, messageReason);
        }
    }

    /**
     * Realigns the stored mobile card with the server. When user info is present, the card number
     * comes from the best mobile smart card and realignCard is used. With no user info, the number
     * comes from the cardlet and realignCardOffline is sent with the stored POS key and card id.
     * getMobileCard must return a card. The user-info path does nothing when there is no best
     * mobile smart card.
     */
    @Override
    public void realignCards() {
        UserInfo userInfo = getUserInfo();
        String imei = AppUtils.getImei(this);
        boolean wifyEnabled = AppUtils.isConnected(this);
        int numberOfTransactionToSend = ContextUtils.getPendingCount(this);
        final Card card = getMobileCard();
        String uuid = ContextUtils.getCardId(this);
        if (userInfo != null) {
            SmartCard smartCard = getBestMobileSmartCard();
            if (smartCard != null) {
                final String bestMobileCardNumber = smartCard.getCardCode();
                ArrayList<Carnet> carnets = card.getSezioneCarnet().getCarnets();
                List<Transaction> transactions = getTransactionStore().getLocalTransactions(uuid, bestMobileCardNumber);
                ArrayList<TransactionForRealign> transactionForRealigns = new ArrayList<>();
                // Pending transactions for this card id and number are copied field by field into
                // the realign payload. An empty store sends an empty list.
                for (Transaction transaction : transactions) {
                    TransactionForRealign transactionForRealign = new TransactionForRealign();
                    transactionForRealign.setProgressivoDaTransazione(transaction.getProgressivoDaTransazione());
                    transactionForRealign.setBuoniUtilizzatiPrecedenti(transaction.getBuoniUtilizzatiPrecedenti());
                    transactionForRealign.setBuoniUtilizzatiTransazione(transaction.getBuoniUtilizzatiTransazione());
                    transactionForRealign.setCodEsercente(transaction.getCodEsercente());
                    transactionForRealign.setSerieCarnet(transaction.getSerieCarnet());
                    transactionForRealign.setValue(transaction.getValue());
                    transactionForRealign.setHour(transaction.getHour());
                    transactionForRealign.setDate(transaction.getDate());
                    transactionForRealigns.add(transactionForRealign);
                }
                Cardlet cardlet = card.getCardlet();
                // Para snapshots the cardlet's counters and last-event fields as they stand before
                // the request.
                Para para = new Para();
                para.setProgressivoOperazioni(cardlet.getProgressivoOperazioni());
                para.setResiduoPastiGiorno(cardlet.getResiduoPastiGiorno());
                para.setUltimoEventoData(cardlet.getUltimoEventoData());
                para.setUltimoEventoIdEsercente(cardlet.getUltimoEventoIdEsercente());
                para.setUltimoEventoIndirizzoEsercente(cardlet.getUltimoEventoIndirizzoEsercente());
                para.setUltimoEventoInsegnaEsercente(cardlet.getUltimoEventoInsegnaEsercente());
                para.setUltimoEventoOra(cardlet.getUltimoEventoOra());

                getRestaurantService().realignCard(bestMobileCardNumber, imei, wifyEnabled, isNfcEnabledOnThisDevice(),
                        numberOfTransactionToSend, carnets, transactionForRealigns,
                        para, new RealignRequest.RealignCallback() {
                            @Override
                            public void onSuccess(Cardlet cardlet1, ArrayList<Carnet> carnets) {
                                // The server cardlet is kept, but its last-event fields, remaining
                                // daily meals, operation counter and spent-block data are
                                // overwritten from the local cardlet. For these fields the
                                // device's values win.
                                Cardlet cardlet = card.getCardlet();
                                cardlet1.setUltimoEventoData(cardlet.getUltimoEventoData());
                                cardlet1.setUltimoEventoOra(cardlet.getUltimoEventoOra());
                                cardlet1.setUltimoEventoIdEsercente(cardlet.getUltimoEventoIdEsercente());
                                cardlet1.setUltimoEventoInsegnaEsercente(cardlet.getUltimoEventoInsegnaEsercente());
                                cardlet1.setUltimoEventoIndirizzoEsercente(cardlet.getUltimoEventoIndirizzoEsercente());
                                cardlet1.setResiduoPastiGiorno(cardlet.getResiduoPastiGiorno());
                                cardlet1.setProgressivoOperazioni(cardlet.getProgressivoOperazioni());
                                cardlet1.setBlocchiBuoniSpesi(cardlet.getBlocchiBuoniSpesi());
                                card.setCardlet(cardlet1);
                                // Carnets are replaced only when the server returns a list; null
                                // keeps the local ones.
                                if (carnets != null) {
                                    SezioneCarnet sezioneCarnet = new SezioneCarnet(carnets);
                                    card.setSezioneCarnet(sezioneCarnet);
                                }
                                writeMobileCard(card, new UpdateCallback() {
                                    @Override
                                    public void onSuccess() {
                                        DebugLog.log("onCardUpdateSuccess");
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        DebugLog.log("onCardUpdateFailure");
                                        showSection(24, false, message);
                                    }
                                });
                                // Pending transactions are cleared as soon as the write is
                                // started. writeMobileCard runs asynchronously, so this does not
                                // wait for the encrypted card to be stored.
                                AppDatabase.getInstance(MainActivity.this).deleteLocalTransactions(uuid);
                            }

                            @Override
                            public void onNoConnection() {
                                DebugLog.log("Realign mobile failed.");
                                // A missing connection marks a retry for onResumeRealign. The
                                // other failures are only logged and leave the pending
                                // transactions in place.
                                needsRealign = true;
                            }

                            @Override
                            public void onUnauthorized() {
                                DebugLog.log("Realign mobile failed.");
                            }

                            @Override
                            public void onFailure(String error) {
                                DebugLog.log("Realign mobile failed.");
                            }

                            @Override
                            public void onFailure() {
                                DebugLog.log("Realign mobile failed.");
                            }
                        });
            }
        } else {
            final String bestMobileCardNumber = card.getCardlet().getIdCarta();
            ArrayList<Carnet> carnets = card.getSezioneCarnet().getCarnets();
            List<Transaction> transactions = getTransactionStore().getLocalTransactions(uuid, bestMobileCardNumber);
            ArrayList<TransactionForRealign> transactionForRealigns = new ArrayList<>();
            for (Transaction transaction : transactions) {
                TransactionForRealign transactionForRealign = new TransactionForRealign();
                transactionForRealign.setProgressivoDaTransazione(transaction.getProgressivoDaTransazione());
                transactionForRealign.setBuoniUtilizzatiPrecedenti(transaction.getBuoniUtilizzatiPrecedenti());
                transactionForRealign.setBuoniUtilizzatiTransazione(transaction.getBuoniUtilizzatiTransazione());
                transactionForRealign.setCodEsercente(transaction.getCodEsercente());
                transactionForRealign.setSerieCarnet(transaction.getSerieCarnet());
                transactionForRealign.setValue(transaction.getValue());
                transactionForRealign.setHour(transaction.getHour());
                transactionForRealign.setDate(transaction.getDate());
                transactionForRealigns.add(transactionForRealign);
            }
            Cardlet cardlet = card.getCardlet();
            Para para = new Para();
            para.setProgressivoOperazioni(cardlet.getProgressivoOperazioni());
            para.setResiduoPastiGiorno(cardlet.getResiduoPastiGiorno());
            para.setUltimoEventoData(cardlet.getUltimoEventoData());
            para.setUltimoEventoIdEsercente(cardlet.getUltimoEventoIdEsercente());
            para.setUltimoEventoIndirizzoEsercente(cardlet.getUltimoEventoIndirizzoEsercente());
            para.setUltimoEventoInsegnaEsercente(cardlet.getUltimoEventoInsegnaEsercente());
            para.setUltimoEventoOra(cardlet.getUltimoEventoOra());

            // The POS key is read from storage here, not taken from the in-memory session.
            String posKey = ContextUtils.getPosKey(this);

            getRestaurantService().realignCardOffline(posKey, uuid, bestMobileCardNumber, imei,
                    wifyEnabled, isNfcEnabledOnThisDevice(), numberOfTransactionToSend,
                    carnets, transactionForRealigns, para, new CardUpdateRequest.CardUpdateCallback() {
                        @Override
                        public void onSuccess(Cardlet cardlet1) {
                            // This is the same merge as the user-info path, with two differences:
                            // the spent-block data stays as the server sent it, and carnets are
                            // never replaced.
                            Cardlet cardlet = card.getCardlet();
                            cardlet1.setUltimoEventoData(cardlet.getUltimoEventoData());
                            cardlet1.setUltimoEventoOra(cardlet.getUltimoEventoOra());
                            cardlet1.setUltimoEventoIdEsercente(cardlet.getUltimoEventoIdEsercente());
                            cardlet1.setUltimoEventoInsegnaEsercente(cardlet.getUltimoEventoInsegnaEsercente());
                            cardlet1.setUltimoEventoIndirizzoEsercente(cardlet.getUltimoEventoIndirizzoEsercente());
                            cardlet1.setResiduoPastiGiorno(cardlet.getResiduoPastiGiorno());
                            cardlet1.setProgressivoOperazioni(cardlet.getProgressivoOperazioni());
                            card.setCardlet(cardlet1);
                            writeMobileCard(card, new UpdateCallback() {
                                @Override
                                public void onSuccess() {
                                    DebugLog.log("onCardUpdateSuccess");
                                }

                                @Override
                                public void onFailure(String message) {
                                    DebugLog.log("onCardUpdateFailure");
                                    showSection(24, false, message);
                                }
                            });
                            AppDatabase.getInstance(MainActivity.this).deleteLocalTransactions(uuid);
                        }

                        @Override
                        public void onNoConnection() {
                            DebugLog.log("Realign mobile offline failed onNoConnection.");
                            needsRealign = true;
                        }

                        @Override
                        public void onUnauthorized() {
                            DebugLog.log("Realign mobile offline failed.");
                        }

                        @Override
                        public void onFailure(String error) {
                            DebugLog.log("Realign mobile offline failed.");
                        }

                        @Override
                        public void onFailure() {
                            DebugLog.log("Realign mobile offline failed.");
                        }
                    });
        }
    }

    @Override
    public boolean clearPinIfAllowed() {
        boolean hasBeenCleared = false;

        // The in-memory PIN is cleared only after the stored one has been removed.
        if (ContextUtils.storePin(this, null)) {
            hasBeenCleared = true;
            if (pinSession != null) {
                pinSession.setPin(null);
            }
        }
        return hasBeenCleared;
    }

    @Override
    public boolean isNfcPaymentEnabledForOtherUser() {
        return session != null && session.isNfcPaymentEnabledForOtherUserOnThisDevice();
    }

    /**
     * On success the session is cleared before any UI change. When slidingMenu.isMenuShowing() is true,
     * dismissing the loading dialog and returning wait for the menu to close, through a one-shot
     * listener that puts back the usual one. Otherwise both happen at once. On failure the session is kept
     * and a toast is shown.
     */
    @Override
    public void logout() {
        showProgress();
        getRestaurantService().logout(new LogoutRequest.LogoutCallback() {
            @Override
            public void onSuccess() {
                session = null;
                final SlidingMenu slidingMenu = getSlidingMenu();
                if (slidingMenu != null && slidingMenu.isMenuShowing()) {
                    // This replaces the closed listener set in setupSlidingMenu.
                    slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                        @Override
                        public void onClosed() {
                            setupSlidingMenu();
                            hideProgress();
                            returnToMenu();
                        }
                    });
                    slidingMenu.showContent();
                } else {
                    hideProgress();
                    returnToMenu();
                }
            }

            @Override
            public void onFailure() {
                hideProgress();
                showMessageResource(R.string.error_logout);
            }

            private void returnToMenu() {
                try {
                    // Pops back to and including the back-stack entry named "18". An
                    // IllegalStateException or NullPointerException from the pop finishes the
                    // activity instead.
                    getFragmentManager().popBackStackImmediate(String.valueOf(18), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (IllegalStateException | NullPointerException e) {
                    finish();
                }
            }
        });
    }

    @Override
    public void setSmartCards(List<SmartCard> smartCards) {
        if (session != null) {
            UserInfo userInfo = session.getUserInfo();
            if (userInfo != null) {
                userInfo.setSmartCards(smartCards);
            }
        }
    }

    @Override
    public void onCardsLoadingChanged(boolean isCardsLoading) {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment instanceof CardsFragment) {
            CardsFragment fragment = (CardsFragment) baseFragment;
            fragment.onCardsLoadingChanged(isCardsLoading);
        }
    }

    @Override
    public void checkLocationEnabled(LocationCallback callback) {
        // Only when both the GPS and network providers are off are HelpDialog (section 10) shown
        // and the callback told. Otherwise the callback is not called.
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (manager != null) {
            boolean isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isGpsEnabled && !isNetworkEnabled) {
                showSection(10, false);
                callback.onLocation(null);
            }
        }
    }

    @Override
    public void openEmail(String email) {
        // An empty address does nothing; a missing email app is only logged.
        if (!TextUtils.isEmpty(email)) {
            Uri uri = Uri.fromParts("mailto", email, null);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            Intent intent = Intent.createChooser(emailIntent, getString(R.string.send_email));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DebugLog.log("Error sending email.", e);
            }
        }
    }

    @Override
    public String getPosKey() {
        String posKey;
        if (session != null) {
            posKey = session.getPosKey();
        } else if (pinSession != null) {
            posKey = pinSession.getPosKey();
        } else {
            posKey = null;
        }
        return posKey;
    }


    /**
     * A section code selects either a screen or a dialog. Codes with several argument shapes are
     * told apart by ArgUtils.matches, tried from top to bottom. A more specific shape must stay
     * above a broader one, because the last code 24 branch takes any arguments. A code with no
     * matching branch throws IllegalArgumentException naming the code and the argument count.
     */
    @Override
    public void showSection(int sectionCode, boolean isForward, Object... args) {
        BaseDialogFragment dialog = getCurrentDialog();
        BaseFragment fragment = getCurrentFragment();
        boolean shouldCloseMenu = false;

        int currentLevel = (fragment != null) ? fragment.getScreenId() : 0;

        int dialogLevel = (dialog != null) ? dialog.getDialogId() : 0;

        boolean hasNoDialog = dialog == null;

        // Some dialogs leave the sliding menu as it is.
        sections:
        {
            // Asking for the level already on top shows nothing: that is the dialog's level if a
            // dialog is open, else the fragment's. It still closes the menu when no dialog is
            // open.
            if (sectionCode != ((dialogLevel != 0) ? dialogLevel : currentLevel)) {
                if (sectionCode == 18 && ArgUtils.matches(args)) {
                    showFragment(new WelcomeFragment(), isForward);
                } else if (sectionCode == 44 && ArgUtils.matches(args)) {
                    showDialog(new SplashDialogFragment());
                } else if (sectionCode == 24 && ArgUtils.matches(args, String.class, String.class)) {
                    showDialog(MessageDialogFragment.newInstance(
                            (String) args[0], (String) args[1]));
                } else if (sectionCode == 24 && ArgUtils.matches(args, Integer.class, Integer.class)) {
                    showDialog(MessageDialogFragment.newInstance(
                            getString((int) args[0]), getString((int) args[1])));
                } else if (sectionCode == 24 && ArgUtils.matches(args, String.class)) {
                    showDialog(MessageDialogFragment.newInstance(
                            null, (String) args[0]));
                } else if (sectionCode == 24 && ArgUtils.matches(args, Integer.class)) {
                    showDialog(MessageDialogFragment.newInstance(
                            null, getString((int) args[0])));
                } else if (sectionCode == 24 && ArgUtils.matches(args, Integer.class, Boolean.class)) {
                    showDialog(MessageDialogFragment.newInstance(
                            null, getString((int) args[0]), false, (boolean) args[1]));
                } else if (sectionCode == 24 && ArgUtils.matches(args, String.class, CtaAction.class, String.class)) {
                    showDialog(MessageDialogFragment.newInstance(
                            null, (String) args[0], ((CtaAction) args[1]).name(), (String) args[2]));
                } else if (sectionCode == 63 && ArgUtils.matches(args)) {
                    showFragment(LoginFragment.newInstance(false), isForward);
                } else if (sectionCode == 63 && ArgUtils.matches(args, Boolean.class)) {
                    showFragment(LoginFragment.newInstance((boolean) args[0]), isForward);
                } else if (sectionCode == 81 && ArgUtils.matches(args)) {
                    showFragment(LoginPinFragment.newInstance(), isForward);
                } else if (sectionCode == 62 && ArgUtils.matches(args)) {
                    showFragment(FingerprintLoginFragment.newInstance(), isForward);
                } else if (sectionCode == 96 && ArgUtils.matches(args)) {
                    showDialog(new SendOtpDialog());
                } else if (sectionCode == 108 && ArgUtils.matches(args)) {
                    showDialog(new ForgotPinFragment());
                } else if (sectionCode == 107 && ArgUtils.matches(args)) {
                    showDialog(new PinResetDialogFragment());
                } else if (sectionCode == 115) {
                    showDialog(new ForgotPinDialog());
                } else if (sectionCode == 92 && ArgUtils.matches(args)) {
                    showFragment(new ChangePinAuthorizeFragment(), isForward);
                } else if (sectionCode == 93 && ArgUtils.matches(args, String.class)) {
                    ChangePinFragment confirm = new ChangePinFragment();
                    confirm.getArguments().putString("settings_change_pin_new_pin", (String) args[0]);
                    showFragment(confirm, isForward);
                } else if (sectionCode == 98 && ArgUtils.matches(args)) {
                    showFragment(new PinCreationFragment(), isForward);
                } else if (sectionCode == 76 && ArgUtils.matches(args, String.class, Boolean.class)) {
                    showFragment(LoginOtpFragment.newInstance((String) args[0], (boolean) args[1]), isForward);
                } else if (sectionCode == 90 && (ArgUtils.matches(args) || ArgUtils.matches(args, Boolean.class))) {
                    DecisionRequestFactory stop = new DecisionRequestFactory();
                    stop.getArguments().putBoolean("ARG_SETTINGS_FROM_SETTINGS", args.length > 0 && (boolean) args[0]);
                    showDialog(stop);
                } else if (sectionCode == 26 && ArgUtils.matches(args, Boolean.class)) {
                    PaymentFragment payment = new PaymentFragment();
                    payment.getArguments().putBoolean("ARG_FAST_PAYMENT", (Boolean) args[0]);
                    showFragment(payment, isForward);
                } else if (sectionCode == 9 && ArgUtils.matches(args, String.class)) {
                    PinDialogFragment pinDialog = new PinDialogFragment();
                    pinDialog.getArguments().putString("ARG_REQUEST_ID", (String) args[0]);
                    showDialog(pinDialog);
                } else if (sectionCode == 5 && ArgUtils.matches(args, Boolean.class)) {
                    CloudPaymentDialogFragment cloudDialog = new CloudPaymentDialogFragment();
                    cloudDialog.getArguments().putBoolean("ARG_CLOUD_PAYMENT_ENABLED", (Boolean) args[0]);
                    showDialog(cloudDialog);
                } else if (sectionCode == 10 && ArgUtils.matches(args)) {
                    showDialog(new o.AppSettingsDialogFragment());
                } else if (sectionCode == 61 && ArgUtils.matches(args)) {
                    showDialog(new o.RestartAppDialogFragment());
                } else if (sectionCode == 19 && ArgUtils.matches(args)) {
                    showFragment(new o.LoyaltyBarcodeFragment(), isForward);
                } else if (sectionCode == 20 && ArgUtils.matches(args, Wallet.class)) {
                    o.LoyaltyCampaignDetailFragment campaign = new o.LoyaltyCampaignDetailFragment();
                    campaign.getArguments().putSerializable("ARG_WALLET", (Wallet) args[0]);
                    showFragment(campaign, isForward);
                } else if (sectionCode == 21 && ArgUtils.matches(args)) {
                    showFragment(new o.LoyaltyCampaignsFragment(), isForward);
                } else if (sectionCode == 64 && ArgUtils.matches(args)) {
                    showFragment(new o.InboxFragment(), isForward);
                } else if (sectionCode == 65 && ArgUtils.matches(args, com.melrerel.internal.inapp.model.APXInboxMessage.class, String.class)) {
                    inboxMessage = (com.melrerel.internal.inapp.model.APXInboxMessage) args[0];
                    o.InboxMessageFragment page = new o.InboxMessageFragment();
                    page.getArguments().putString("ARG_CONTENT", (String) args[1]);
                    showFragment(page, isForward);
                } else if (sectionCode == 10 && ArgUtils.matches(args)) {
                    showDialog(new AppSettingsDialogFragment());
                } else if (sectionCode == 61 && ArgUtils.matches(args)) {
                    showDialog(new RestartAppDialogFragment());
                } else if (sectionCode == 24) {
                    showDialog(MessageDialogFragment.newInstance(
                            null, getString(R.string.error_generic)));
                } else if (sectionCode == 17 && ArgUtils.matches(args)) {
                    ContributionFragment home = new ContributionFragment();
                    // A tap on the Green Pass widget started the app with "70" or "71": Home opens that screen once.
                    home.getArguments().putString("action_from_string", getIntent().getAction());
                    getIntent().setAction(null);
                    showFragment(home, isForward);
                } else if (sectionCode == 28 && (ArgUtils.matches(args) || ArgUtils.matches(args, String.class))) {
                    BalanceCardsFragment balanceCards = new BalanceCardsFragment();
                    balanceCards.getArguments().putString("ARG_INITIAL_CARD_NUMBER", args.length > 0 ? (String) args[0] : null);
                    showFragment(balanceCards, isForward);
                } else if (sectionCode == 4 && ArgUtils.matches(args)) {
                    showFragment(new CarnetListFragment(), isForward);
                } else if (sectionCode == 53 && ArgUtils.matches(args)) {
                    showFragment(new o.UsageRulesFragment(), isForward);
                } else if (sectionCode == 47 && ArgUtils.matches(args)) {
                    showFragment(new o.TransactionsFragment(), isForward);
                } else if (sectionCode == 48 && ArgUtils.matches(args, TransactionsFilter.class)) {
                    showDialog(ui.TransactionsFilterDialog.newInstance((TransactionsFilter) args[0]));
                } else if (sectionCode == 39 && ArgUtils.matches(args)) {
                    showFragment(o.RestaurantMapFragment.newInstance(), isForward);
                    // Once shown, the list searches around the user (or the address chosen).
                    refresh();
                } else if (sectionCode == 36 && ArgUtils.matches(args)) {
                    showFragment(RestaurantSearchFragment.newInstance(), isForward);
                } else if (sectionCode == 12 && ArgUtils.matches(args)) {
                    showFragment(new FavoritesFragment(), isForward);
                } else if (sectionCode == 6 && ArgUtils.matches(args, String.class, String.class)) {
                    // The favourite to remove, by its coordinates as stored.
                    RestaurantDialogFragment restaurantDialog = new RestaurantDialogFragment();
                    restaurantDialog.getArguments().putString("ARG_LATITUDINE", (String) args[0]);
                    restaurantDialog.getArguments().putString("ARG_LONGITUDINE", (String) args[1]);
                    showDialog(restaurantDialog);
                } else if (sectionCode == 38 && ArgUtils.matches(args, Double.class, Double.class, ArrayList.class)) {
                    // The restaurant map (38): around a point with a list, one restaurant, one in
                    // its list, or a favourite.
                    showFragment(app.RestaurantMapFragment.newInstance((Double) args[0], (Double) args[1], (ArrayList<TripAdvisorRestaurant>) args[2]), isForward);
                } else if (sectionCode == 38 && ArgUtils.matches(args, TripAdvisorRestaurant.class, Boolean.class)) {
                    showFragment(app.RestaurantMapFragment.forRestaurant((TripAdvisorRestaurant) args[0], (Boolean) args[1]), isForward);
                } else if (sectionCode == 38 && ArgUtils.matches(args, ArrayList.class, TripAdvisorRestaurant.class, Boolean.class)) {
                    showFragment(app.RestaurantMapFragment.forRestaurantInList((TripAdvisorRestaurant) args[1], (ArrayList<TripAdvisorRestaurant>) args[0], (Boolean) args[2]), isForward);
                } else if (sectionCode == 38 && ArgUtils.matches(args, Restaurant.class, Boolean.class)) {
                    showFragment(app.RestaurantMapFragment.forFavorite((Restaurant) args[0], (Boolean) args[1]), isForward);
                // The card jobs of branch card2: the meal bill, the personal code behind the PIN, adding a product.
                } else if (sectionCode == 23 && ArgUtils.matches(args)) {
                    showFragment(o.MealBillFragment.newInstance(), isForward);
                } else if (sectionCode == 95 && ArgUtils.matches(args)) {
                    showFragment(new o.PinAuthorizationFragment(), isForward);
                } else if (sectionCode == 94 && ArgUtils.matches(args, String.class)) {
                    showFragment(ui.PersonalCodeFragment.newInstance((String) args[0]), isForward);
                } else if (sectionCode == 33 && ArgUtils.matches(args)) {
                    showDialog(new o.RegistrationFormDialog());
                // The access screens of the acct branch: the error dialogs, the abandon
                // confirmation, the consents gate and the SSO log out.
                } else if (sectionCode == 83 && ArgUtils.matches(args)) {
                    showDialog(new app.DataErrorDialogFragment());
                } else if (sectionCode == 84 && ArgUtils.matches(args)) {
                    showDialog(new o.ErrorDialogFragment());
                } else if (sectionCode == 117 && ArgUtils.matches(args, Boolean.class)) {
                    app.AbandonConfirmDialog abandon = new app.AbandonConfirmDialog();
                    abandon.getArguments().putBoolean("bundle_from_settings", (Boolean) args[0]);
                    showDialog(abandon);
                } else if (sectionCode == 105 && ArgUtils.matches(args)) {
                    showFragment(new o.ConsentFragment(), isForward);
                } else if (sectionCode == 109 && ArgUtils.matches(args)) {
                    showFragment(new app.SsoLogoutFragment(), isForward);
                } else if (sectionCode == 100 && ArgUtils.matches(args)) {
                    showFragment(new o.InAppComponent(), isForward);
                } else if (sectionCode == 43 && ArgUtils.matches(args)) {
                    showDialog(new o.ChangePasswordDialogFragment());
                } else if (sectionCode == 35 && ArgUtils.matches(args)) {
                    showDialog(new o.TagsActionRequestFactory());
                } else if (sectionCode == 34 && ArgUtils.matches(args, String.class, String.class)) {
                    showDialog(o.MigrateProductDialogFragment.newInstance((String) args[0], (String) args[1]));
                // Green Pass, chatbot, help, diagnostic log and the other content sections.
                } else if (sectionCode == 70 && ArgUtils.matches(args, Boolean.class)) {
                    o.QrCodeReaderFragment reader = new o.QrCodeReaderFragment();
                    reader.getArguments().putBoolean("bundle_is_from_widget", (Boolean) args[0]);
                    showFragment(reader, isForward);
                } else if (sectionCode == 71 && ArgUtils.matches(args, Boolean.class)) {
                    o.AnalyticsModule greenPass = new o.AnalyticsModule();
                    greenPass.getArguments().putBoolean("bundle_is_from_widget", (Boolean) args[0]);
                    showFragment(greenPass, isForward);
                } else if (sectionCode == 72 && ArgUtils.matches(args, Uri.class, Boolean.class)) {
                    showFragment(o.QrCodeImageFragment.newInstance((Uri) args[0], (Boolean) args[1]), isForward);
                } else if (sectionCode == 59 && ArgUtils.matches(args)) {
                    o.ChatbotFragment chatbot = new o.ChatbotFragment();
                    chatbot.getArguments().putString("ARG_CONTENT", getString(R.string.chatbot_url));
                    showFragment(chatbot, isForward);
                } else if (sectionCode == 59 && ArgUtils.matches(args, Integer.class)) {
                    showFragment(o.FullMobileFragment.newInstance((Integer) args[0], null, false), isForward);
                } else if (sectionCode == 59 && ArgUtils.matches(args, Integer.class, String.class, Boolean.class)) {
                    showFragment(o.FullMobileFragment.newInstance((Integer) args[0], (String) args[1], (Boolean) args[2]), isForward);
                } else if (sectionCode == 56 && ArgUtils.matches(args)) {
                    showFragment(new o.DeviceIdProducer(), isForward);
                } else if (sectionCode == 79 && ArgUtils.matches(args, Boolean.class)) {
                    showDialog(o.InternalEventFactory.newInstance((Boolean) args[0]));
                } else if (sectionCode == 16 && ArgUtils.matches(args)) {
                    showFragment(new o.HelpFaqFragment(), isForward);
                } else if (sectionCode == 55 && ArgUtils.matches(args)) {
                    showFragment(new o.TutorialsFragment(), isForward);
                } else if (sectionCode == 41 && ArgUtils.matches(args, String.class)) {
                    o.PushEvent sendLog = new o.PushEvent();
                    sendLog.getArguments().putString("ARG_LOG", (String) args[0]);
                    showDialog(sendLog);
                // Settings and its screens (branch bases).
                } else if (sectionCode == 42 && ArgUtils.matches(args)) {
                    showFragment(new o.SettingsFragment(), isForward);
                } else if (sectionCode == 91 && ArgUtils.matches(args)) {
                    showFragment(new o.Metadata(), isForward);
                } else if (sectionCode == 88 && ArgUtils.matches(args, String.class, String.class, Boolean.class)) {
                    showFragment(o.SettingsUpdateSuccessFragment.newInstance((String) args[0], (String) args[1], (boolean) args[2]), isForward);
                } else if (sectionCode == 68 && ArgUtils.matches(args)) {
                    showFragment(new o.ThirdPartyConsentsFragment(), isForward);
                } else if (sectionCode == 86 && ArgUtils.matches(args)) {
                    showFragment(new o.PinConfirmFragment(), isForward);
                } else if (sectionCode == 112 && ArgUtils.matches(args)) {
                    showFragment(new o.SsoChangePinFragment(), isForward);
                } else if (sectionCode == 113 && ArgUtils.matches(args, Object.class)) {
                    showFragment(new o.SsoChangePinConfirmFragment(), isForward);
                } else if (sectionCode == 114 && ArgUtils.matches(args, String.class)) {
                    showFragment(o.PinSettingsFragment.newInstance((String) args[0]), isForward);
                // Phone certification and the device PIN (otp).
                } else if (sectionCode == 87 && ArgUtils.matches(args, String.class)) {
                    o.OtpFragment certify = new o.OtpFragment();
                    certify.getArguments().putString("bundle_key_cell_num", (String) args[0]);
                    showFragment(certify, isForward);
                } else if (sectionCode == 89 && ArgUtils.matches(args)) {
                    showDialog(new app.CertifyNumberDialog());
                } else if (sectionCode == 74 && ArgUtils.matches(args, Boolean.class)) {
                    showFragment(o.CellSelectionFragment.newInstance((Boolean) args[0]), isForward);
                } else if (sectionCode == 85 && ArgUtils.matches(args)) {
                    showFragment(new o.CellNumberFragment(), isForward);
                } else if (sectionCode == 75 && ArgUtils.matches(args)) {
                    showFragment(new o.RegistrationProcessor(), isForward);
                } else if (sectionCode == 77 && ArgUtils.matches(args)) {
                    showFragment(new o.ConfirmPinFragment(), isForward);
                // The device PIN's confirmation and the fingerprint offer after it (fin2).
                } else if (sectionCode == 99 && ArgUtils.matches(args, String.class)) {
                    o.DevicePinCreateFragment confirmDevicePin = new o.DevicePinCreateFragment();
                    confirmDevicePin.getArguments().putString("bundle_key_pin", (String) args[0]);
                    showFragment(confirmDevicePin, isForward);
                } else if (sectionCode == 101 && ArgUtils.matches(args, String.class)) {
                    showFragment(o.DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory.newInstance((String) args[0]), isForward);
                } else if (sectionCode == 78 && ArgUtils.matches(args, String.class)) {
                    o.CreatePinFragment confirmPin = new o.CreatePinFragment();
                    confirmPin.getArguments().putString("bundle_key_pin", (String) args[0]);
                    showFragment(confirmPin, isForward);
                } else if (sectionCode == 52 && ArgUtils.matches(args, Boolean.class)) {
                    // Mobile payment on this device: the tutorial whose last page enables it.
                    showDialog(new o.TutorialDialogFragment());
                } else if (sectionCode == 73 && ArgUtils.matches(args)) {
                    showDialog(new o.DeActivationRequestFactory());
                // The access screens of the acct branch: the error dialogs, the abandon
                // confirmation, the consents gate and the SSO log out.
                // The payment tutorial's pager (fin3), with the section it was opened from.
                } else if (sectionCode == 54 && ArgUtils.matches(args, Integer.class)) {
                    o.TutorialFragment paymentTutorial = new o.TutorialFragment();
                    paymentTutorial.getArguments().putInt("prevSectionId", (Integer) args[0]);
                    showDialog(paymentTutorial);
                // The transition screen (acc3).
                } else if (sectionCode == 116 && ArgUtils.matches(args)) {
                    showFragment(new app.TransitionFragment(), isForward);
                } else {
                    throw new IllegalArgumentException("Unknown section: " + sectionCode + ", args: " + args.length);
                }
            }
            // hasNoDialog was taken before anything was shown. The menu closes only if no dialog
            // was open when the call started, even when this call opened one.
            shouldCloseMenu = hasNoDialog;
        }
        if (shouldCloseMenu) {
            getSlidingMenu().showContent();
        }
    }

    @Override
    public void openDirections(Restaurant restaurant) {
        // Latitude, longitude and name fill the destination part of the link. A missing app to
        // open it is only logged.
        String format = "https://maps.google.com/maps?saddr=&daddr=%s,%s (%s) &hl=zh&t=m&dirflg=w";
        String url = String.format(format, restaurant.getLatitude(), restaurant.getLongitude(), Uri.encode(restaurant.getName()));
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("Error getting directions.", e);
        }
    }

    @Override
    public void setNfcEnabled(boolean isEnabled) {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof NfcFragment) {
            ((NfcFragment) baseFragment).setNfcEnabled(isEnabled);
        }
    }

    /**
     * A new dialog is added only when no dialog is current or the current one is a SectionDialog.
     * Otherwise it is dropped without notice. commitAllowingStateLoss lets this run after state
     * has been saved, but the dialog is then lost if the activity is recreated.
     */
    private void showDialog(DialogFragment dialog) {
        BaseDialogFragment previousDialog = getCurrentDialog();
        boolean isNull = previousDialog == null;
        boolean isSectionDialog = previousDialog instanceof SectionDialog;
        if (isNull || isSectionDialog) {
            getFragmentManager().beginTransaction()
                    .add(dialog, "TAG_CURRENT_DIALOG_FRAGMENT")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Puts the replacement in the container one level above the current fragment's container. If
     * its level was covered earlier, it returns there through the back stack instead. Nothing
     * happens when the current fragment already has the same level.
     */
    private void showFragment(BaseFragment replacement, boolean isForward) {
        BaseFragment current = getCurrentFragment();
        int currentLevel = (null != current) ? current.getScreenId() : 0;
        int desiredLevel = replacement.getScreenId();
        if (currentLevel != desiredLevel) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Forward moves slide in from the right unless the animator scale is zero. Other moves
            // use the fade transition on entry and set the slide only for a later pop.
            if (isForward) {
                if (isAnimationEnabled()) {
                    transaction.setCustomAnimations(
                            R.animator.slide_in_from_right, R.animator.slide_out_to_left,
                            R.animator.slide_in_from_left, R.animator.slide_out_to_right);
                }
            } else {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(
                        0, 0,
                        R.animator.slide_in_from_left, R.animator.slide_out_to_right);
            }
            int containerId;
            String containerTag;

            // With no current fragment view, the fragment goes into main_container_level_0.
            // Otherwise the container id is looked up by name from the current container's index
            // in main_container plus one. For example, a fragment in child 0 puts the next one in
            // main_container_level_1. getIdentifier returns 0 when no such id exists.
            if (current == null || current.getView() == null) {
                containerId = R.id.main_container_level_0;
            } else {
                View container = (View) current.getView().getParent();
                ViewGroup mainContainer = (ViewGroup) findViewById(R.id.main_container);
                int currentViewIndex = mainContainer.indexOfChild(container);
                int childCount = currentViewIndex + 1;
                final String containerIdBase = "main_container_level_";
                containerTag = containerIdBase + childCount;
                String packageName = getPackageName();
                containerId = getResources().getIdentifier(containerTag, "id", packageName);
            }

            // Back-stack entries are named after the level they covered. If the desired level is
            // already among them, an inclusive pop shows the earlier fragment of that level again.
            // In that case the new replacement instance is never added, and any pop error is
            // ignored.
            String target = String.valueOf(desiredLevel);
            int entryCount = fragmentManager.getBackStackEntryCount();
            boolean isBackStackEntryFound = false;
            for (int i = 0; i < entryCount; i++) {
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                String entryName = entry.getName();
                if (target.equals(entryName)) {
                    isBackStackEntryFound = true;
                    break;
                }
            }

            if (isBackStackEntryFound) {
                try {
                    fragmentManager.popBackStackImmediate(target, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                }
            } else {
                String currentLevelName = String.valueOf(currentLevel);
                boolean hasCurrent = current != null;
                // The first fragment, added when nothing is current, gets no back-stack entry.
                // Fragments whose canAddToBackStack is false are not recorded either.
                if (hasCurrent && replacement.canAddToBackStack()) {
                    transaction.addToBackStack(currentLevelName);
                }

                transaction.add(containerId, replacement, "TAG_CURRENT_FRAGMENT");
                transaction.commitAllowingStateLoss();
            }

            // The back-stack listener sets this again from whichever fragment a pop reveals.
            setMenuEnabled(replacement.showsMenu());
        }
    }

    @Override
    public void showToast(String message) {
        // Toasts are dropped while the activity is not resumed.
        if (resumed) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showMessageResource(int messageResId) {
        String message = getString(messageResId);
        showToast(message);
    }

    @Override
    public void setSessionInfo(SessionInfo sessionInfo) {
        // A null sessionInfo creates no session, but the menu is still reloaded.
        boolean success = sessionInfo != null;
        if (success) {
            session = new Session(sessionInfo);
            restartSessionTimer();
            checkChatbot();
        }
        refreshMenu();
    }

    @Override
    public void setCardDetail(String idCarta, CardDetail cardDetail) {
        if (session != null) {
            session.setCardDetail(idCarta, cardDetail);
        }
    }

    @Override
    public void setLoyaltyCard(LoyaltyCard loyaltyCard) {
        if (session != null) {
            session.setLoyaltyCard(loyaltyCard);
        }
    }

    @Override
    public void onRestaurantsLoaded(ArrayList<TripAdvisorRestaurant> list, String date) {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment instanceof RestaurantsFragment) {
            RestaurantsFragment fragment = (RestaurantsFragment) baseFragment;
            fragment.onRestaurantsLoaded(list, date);
        }
    }

    /**
     * On connect, this activity registers itself as the service's callback; disconnection does
     * nothing.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Registers this activity as callback of the bound service.
            ProviderService.LocalBinder mLocalBinder = (ProviderService.LocalBinder) service;
            mLocalBinder.getService().setCallbacks(MainActivity.this);
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    @Override
    public void onReady() {
    }

    @Override
    public void setMenuEnabled(boolean isEnable) {
        SlidingMenu slidingMenu = getSlidingMenu();
        if (slidingMenu != null) {
            slidingMenu.setSlidingEnabled(isEnable);
        }
    }

    @Override
    public void showRestaurantDetail(Restaurant restaurant) {
        // Opens RestaurantResultsFragment through code 38 with the Restaurant and Boolean argument
        // shape, moving forward.
        showSection(38, true, restaurant, false);
    }

    @Override
    public void applyTransactionsFilter(TransactionsFilter transactionsFilter) {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment instanceof FilterFragment) {
            ((FilterFragment) baseFragment).applyFilter(transactionsFilter);
        }
    }

    @Override
    public void setSearchFilter(SearchRestaurantFilter filter) {
        this.filter = filter;
    }

    /**
     * Marks each restaurant's visibility against the current filter and returns the visible ones.
     * The input objects are changed, not copied, and filter must be set before this is called.
     * When isFilterByAll is true, the contactless and code checks are skipped. The first active
     * check a restaurant fails hides it and skips the rest, while each inactive check sets it
     * visible again.
     */
    @Override
    public ArrayList<TripAdvisorRestaurant> filterRestaurants(ArrayList<TripAdvisorRestaurant> restaurants) {

        for (TripAdvisorRestaurant tripAdvisorRestaurant : restaurants) {
            if (!filter.isFilterByAll()) {
                if (filter.isFilterByContactLess()) {
                    if (!tripAdvisorRestaurant.getRestaurant().isNfcPaymenEnabled()) {
                        tripAdvisorRestaurant.setVisible(false);
                        continue;
                    }
                } else {
                    tripAdvisorRestaurant.setVisible(true);
                }

                if (filter.isFilterByCode()) {
                    if (!tripAdvisorRestaurant.getRestaurant().isRemotePaymentEnabled()) {
                        tripAdvisorRestaurant.setVisible(false);
                        continue;
                    }
                } else {
                    tripAdvisorRestaurant.setVisible(true);
                }
            }

            if (filter.isFilterByCeli()) {
                if (!tripAdvisorRestaurant.getRestaurant().isCeliaci()) {
                    tripAdvisorRestaurant.setVisible(false);
                    continue;
                }
            } else {
                tripAdvisorRestaurant.setVisible(true);
            }

            if (filter.isFilterByFood()) {
                if (!tripAdvisorRestaurant.getRestaurant().isFood()) {
                    tripAdvisorRestaurant.setVisible(false);
                    continue;
                }
            } else {
                tripAdvisorRestaurant.setVisible(true);
            }

            if (filter.isFilterByVegan()) {
                if (!tripAdvisorRestaurant.getRestaurant().isVegetariano()) {
                    tripAdvisorRestaurant.setVisible(false);
                    continue;
                }
            } else {
                tripAdvisorRestaurant.setVisible(true);
            }
        }
        ArrayList<TripAdvisorRestaurant> restaurantList = new ArrayList<>();
        for (TripAdvisorRestaurant tripAdvisorRestaurant : restaurants) {
            if (tripAdvisorRestaurant.isVisible()) {
                restaurantList.add(tripAdvisorRestaurant);
            }
        }
        return restaurantList;
    }

    /**
     * Applies the same checks as filterRestaurants to one restaurant and returns at the first
     * active check that fails. The restaurant's visibility flag is updated as a side effect.
     */
    @Override
    public boolean isRestaurantVisible(TripAdvisorRestaurant tripAdvisorRestaurant) {
        Restaurant restaurant = tripAdvisorRestaurant.getRestaurant();

        if (!filter.isFilterByAll()) {
            if (filter.isFilterByContactLess()) {
                if (!restaurant.isNfcPaymenEnabled()) {
                    tripAdvisorRestaurant.setVisible(false);
                    return false;
                }
            } else {
                tripAdvisorRestaurant.setVisible(true);
            }

            if (filter.isFilterByCode()) {
                if (!restaurant.isRemotePaymentEnabled()) {
                    tripAdvisorRestaurant.setVisible(false);
                    return false;
                }
            } else {
                tripAdvisorRestaurant.setVisible(true);
            }
        }

        if (filter.isFilterByCeli()) {
            if (!restaurant.isCeliaci()) {
                tripAdvisorRestaurant.setVisible(false);
                return false;
            }
        } else {
            tripAdvisorRestaurant.setVisible(true);
        }

        if (filter.isFilterByFood()) {
            if (!restaurant.isFood()) {
                tripAdvisorRestaurant.setVisible(false);
                return false;
            }
        } else {
            tripAdvisorRestaurant.setVisible(true);
        }

        if (filter.isFilterByVegan()) {
            if (!restaurant.isVegetariano()) {
                tripAdvisorRestaurant.setVisible(false);
                return false;
            }
        } else {
            tripAdvisorRestaurant.setVisible(true);
        }
        return true;
    }

    @Override
    public void onCarnetsUpdated(ArrayList<Carnet> carnetsOld, ArrayList<Carnet> carnetsNew) {
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof CardsFragment) {
            CardsFragment fragment = (CardsFragment) baseFragment;
            fragment.onCarnetsUpdated(carnetsOld, carnetsNew);
        }
    }

    // NFC CARD.
    @Override
    public void writeMobileCard(final Card card, final UpdateCallback callback) {
        // Encryption runs asynchronously. The session copy is replaced only after the encrypted
        // card is stored, so a failed write leaves the previous card in memory. Storage failures
        // and encryption failures report different messages.
        final byte[] bytes = card.getBytes();

        EncryptTask encryptTask = new EncryptTask(this, new EncryptListener() {
            @Override
            public void onTag(SignedPayload tag) {
                boolean isCardWriteSuccessful = ContextUtils.storeCard(MainActivity.this, tag);
                if (isCardWriteSuccessful) {
                    if (session != null) {
                        session.setMobileCard(card);
                    }
                    callback.onSuccess();
                } else {
                    callback.onFailure(getString(R.string.error_nfc_card_writing));
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(getString(R.string.error_nfc_card_encryption));
            }
        });
        encryptTask.execute(bytes);
    }

    @Override
    public void readMobileCard(final CardCallback callback) {
        // The decrypted card goes to the session when one exists, else to pinSession. With
        // neither, the data is discarded and a failure is reported. Bytes that a Card cannot be
        // built from are reported as a decryption failure.
        SignedPayload tag = ContextUtils.getCardTag(this);
        DecryptTask decryptTask = new DecryptTask(this, new DecryptListener() {
            @Override
            public void onData(byte[] data) {
                try {
                    Card card = new Card(data);

                    if (session != null) {
                        session.setMobileCard(card);
                        callback.onSuccess();
                    } else if (pinSession != null) {
                        pinSession.setMobileCard(card);
                        callback.onSuccess();
                    } else {
                        callback.onFailure(getString(R.string.error_session));
                    }

                } catch (UnsupportedEncodingException e) {
                    DebugLog.log(e.getMessage());
                    callback.onFailure(getString(R.string.error_nfc_card_decryption));
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(getString(R.string.error_nfc_card_decryption));
            }
        });
        decryptTask.execute(tag);
    }

    // POS KEY.
    @Override
    public void writePosKey(final String posKey, final PosKeyWriteCallback callback) {
        // getBytes here and new String in readPosKey both use the platform default charset, so the
        // round trip stays symmetric.
        final byte[] bytes = posKey.getBytes();

        try {
            EncryptTask encryptTask = new EncryptTask(this, new EncryptListener() {
                @Override
                public void onTag(SignedPayload tag) {
                    boolean isPosKeyWriteSuccessful = ContextUtils.storePosKey(MainActivity.this, tag);

                    if (isPosKeyWriteSuccessful) {
                        if (session != null) {
                            session.setPosKey(posKey);
                        }
                        callback.onSuccess();
                    } else {
                        callback.onFailure(getString(R.string.error_nfc_data_writing));
                    }
                }

                @Override
                public void onError(String message) {
                    callback.onFailure(getString(R.string.error_nfc_data_encryption));
                }
            });
            encryptTask.execute(bytes);
        } catch (Exception e) {
            DebugLog.log("EncryptionTask", e);
        }
    }

    @Override
    public void readPosKey(final PosKeyReadCallback callback) {
        SignedPayload tag = ContextUtils.getPosKeyTag(this);
        DecryptTask decryptTask = new DecryptTask(this, new DecryptListener() {
            @Override
            public void onData(byte[] data) {
                String posKey = new String(data);
                if (session != null) {
                    session.setPosKey(posKey);
                    callback.onSuccess();
                } else {
                    pinSession.setPosKey(posKey);
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(getString(R.string.error_nfc_data_decryption));
            }
        });
        decryptTask.execute(tag);
    }

    // PIN.
    @Override
    public void writePin(final String pin, final PinWriteCallback callback) {
        // This pairs with new String in readPin through the same default charset. pinSession is
        // updated only after the encrypted PIN is stored.
        final byte[] bytes = pin.getBytes();

        EncryptTask encryptTask = new EncryptTask(this, new EncryptListener() {
            @Override
            public void onTag(SignedPayload tag) {
                boolean isPinWriteSuccessful = ContextUtils.storePin(MainActivity.this, tag);

                if (isPinWriteSuccessful) {
                    if (pinSession != null) {
                        pinSession.setPin(pin);
                    }
                    callback.onSuccess();
                } else {
                    callback.onFailure(getString(R.string.error_nfc_pin_writing));
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailure(getString(R.string.error_nfc_pin_encryption));
            }
        });
        encryptTask.execute(bytes);
    }

    /**
     * With no stored PIN tag, the callback succeeds at once, before this method returns.
     */
    public void readPin(final PinSessionCallback callback) {
        SignedPayload tag = ContextUtils.getPinTag(this);
        if (tag != null) {
            DecryptTask decryptTask = new DecryptTask(this, new DecryptListener() {
                @Override
                public void onData(byte[] data) {
                    if (pinSession != null) {
                        String pin = new String(data);
                        pinSession.setPin(pin);
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(String message) {
                    callback.onError();
                }
            });
            decryptTask.execute(tag);
        } else {
            callback.onSuccess();
        }
    }

    // DEVICES.
    @Override
    public void setDevices(final ArrayList<Device> devices, final boolean isNfcPaymentEnabledForOtherUserOnThisDevice) {
        // The best mobile smart card is taken from the device entry carrying this device's IMEI;
        // without a match it is left unchanged. The device list and the flag are stored even when
        // devices is null.
        if (session != null) {
            String imei = AppUtils.getImei(this);
            if (devices != null) {
                for (Device device : devices) {
                    if (device.getImei().equals(imei)) {
                        UserInfo userInfo = getUserInfo();
                        String mobileCardNumber = device.getMobileCardNumber();
                        SmartCard smartCard = userInfo.getSmartCard(mobileCardNumber);
                        session.setBestMobileSmartCard(smartCard);
                        break;
                    }
                }
            }
            session.setDevices(devices);
            session.setIsNfcPaymentEnabledForOtherUserOnThisDevice(isNfcPaymentEnabledForOtherUserOnThisDevice);
        }
    }

    /**
     * Needs a session. NFC payment may be enabled only when none of the user's devices has it, no
     * other user has it on this device, and a connection is available.
     */
    @Override
    public boolean canEnableNfcPayment() {
        boolean hasNfcPaymentDevice = false;

        for (Device device : session.getDevices()) {
            if (device.isNfcPaymentEnabled()) {
                hasNfcPaymentDevice = true;
                break;
            }
        }

        return !hasNfcPaymentDevice && !isNfcPaymentEnabledForOtherUser() && AppUtils.isConnected(this);
    }

    @Override
    public void loadCloudBalance(final CloudBalanceRequest.CloudBalanceCallback callback) {
        // Local carnets are sent only when NFC payment is on for this device, carnets are enabled
        // and a card is stored; otherwise an empty list is sent. userInfo must not be null.
        UserInfo userInfo = getUserInfo();
        boolean nfcEnabled = isNfcEnabledOnThisDevice();
        Card card = getMobileCard();

        ArrayList<Carnet> carnetArrayList;

        if (nfcEnabled && ContextUtils.isCarnetEnabled(this) && card != null) {
            SezioneCarnet sezioneCarnet = card.getSezioneCarnet();
            carnetArrayList = sezioneCarnet.getCarnets();
        } else {
            carnetArrayList = new ArrayList<>();
        }

        SmartCard bestCloudSmartCard = userInfo.getBestCloudSmartCard();
        SmartCard bestMobileSmartCard = getBestMobileSmartCard();
        SmartCard bestPhysicalSmartCard = userInfo.getBestPhysicalSmartCard();

        // A request needs both the best cloud card and the best mobile card; the physical card is
        // optional and may be sent as null. Without both, onFailure() is called at once and no
        // request is made.
        if (bestCloudSmartCard != null && bestMobileSmartCard != null) {
            String bestCloudCardNumber = bestCloudSmartCard.getCardCode();
            String bestMobileCardNumber = bestMobileSmartCard.getCardCode();
            String bestPhysicalCardNumber = bestPhysicalSmartCard != null ? bestPhysicalSmartCard.getCardCode() : null;
            String imei = AppUtils.getImei(this);
            final boolean wifyEnabled = AppUtils.isConnected(this);
            int numberOfTransactionToSend = ContextUtils.getPendingCount(this);
            getRestaurantService().loadCloudBalance(bestCloudCardNumber, bestMobileCardNumber, bestPhysicalCardNumber, imei, wifyEnabled, nfcEnabled, numberOfTransactionToSend, carnetArrayList, new CloudBalanceRequest.CloudBalanceCallback() {
                @Override
                public void onSuccess(List<Carnet> carnets) {
                    if (session != null) {
                        session.setCloudBalance(carnets);
                    }
                    callback.onSuccess(carnets);
                }

                @Override
                public void onNoConnection() {
                    callback.onNoConnection();
                }

                @Override
                public void onUnauthorized() {
                    callback.onUnauthorized();
                }

                @Override
                public void onFailure(String reason) {
                    callback.onFailure(reason);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        } else {
            callback.onFailure();
        }
    }

    /**
     * Loads balances one smart card at a time. The first card is requested, removed from the list
     * on success, and the method then recurses on what remains. The list passed in is shrunk in
     * place, so it must be mutable, and the caller sees it emptied. Only an empty list reaches
     * refreshPinFragment. Any failure stops the chain, so later cards stay unloaded and the PIN
     * fragment is not refreshed.
     */
    @Override
    public void loadBalances(List<SmartCard> smartCards) {
        if (!smartCards.isEmpty()) {
            incrementProgress();
            SmartCard smartCard = smartCards.get(0);
            final String idCarta = smartCard.getCardCode();
            getRestaurantService().loadCardBalance(idCarta, true, new BalanceRequest.BalanceCallback() {
                @Override
                public void onSuccess(CardDetail cardDetail) {
                    setCardDetail(idCarta, cardDetail);
                    // The recursion runs before the decrement, which keeps the counter above zero
                    // between cards. With two cards the count goes to 1, then to 2 and back to 1
                    // after the first success, then to 0 after the second. The wheel therefore
                    // never turns off mid-chain.
                    smartCards.remove(smartCard);
                    loadBalances(smartCards);
                    decrementProgress();
                }

                @Override
                public void onNoConnection() {
                    decrementProgress();
                    DebugLog.log("performGetBalance onNoConnection");
                }

                @Override
                public void onUnauthorized() {
                    decrementProgress();
                    DebugLog.log("performGetBalance onUnauthorized");
                }

                @Override
                public void onFailure() {
                    decrementProgress();
                    DebugLog.log("performGetBalance onFailure");
                }

                @Override
                public void onFailure(String error) {
                    decrementProgress();
                    DebugLog.log("performGetBalance onFailure");
                }
            });
        } else {
            refreshPinFragment();
        }
    }

    /**
     * Only a full grant reaches permissionCallback. When a rationale is due, a message dialog is
     * shown, the loading dialog is dismissed and the callback is not called.
     */
    MultiplePermissionsListener permissionListener = new MultiplePermissionsListener() {
        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    "Attenzione",
                    "E' necessario attivare il permesso relativo allo stato del telefono per poter utilizzare l'applicazione. Vai nelle impostazioni dell'applicazione per abilitarlo.", true, false);
            showDialog(dialog);
            MainActivity.this.hideProgress();
        }

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            if (report.areAllPermissionsGranted()) {
                permissionCallback.onPermissionChecked();
            }
        }
    };

    @Override
    public void requestPermissions(PermissionCallback permissionCallback) {
        // Overwrites any callback left from an earlier request.
        this.permissionCallback = permissionCallback;
        Dexter.withActivity(MainActivity.this)
                .withPermissions(
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE
                ).withListener(permissionListener).check();
    }

    @Override
    public void requestLocationPermission(PermissionCallback permissionCallback, LocationCallback locationCallback) {
        // If the permission is already granted, the callback runs at once. When a rationale is
        // due, HelpDialog (section 10) is shown and location is treated as unavailable without
        // asking again. Otherwise the system request is made with code 999.
        this.permissionCallback = permissionCallback;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showSection(10, false);
                locationCallback.onLocation(null);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 999);
            }
        } else {
            permissionCallback.onPermissionChecked();
        }
    }

    @Override
    public SGearBridge getBridgeSGear() {
        return this;
    }

    /**
     * The watch pays with the card the phone pays with, as the payment screens do; none without
     * a session, or when neither the session nor its user info names one.
     */
    @Override
    public SmartCard getSelectedCard() {
        return session == null || session.getBestMobileSmartCard() == null && session.getUserInfo() == null ? null : getBestMobileSmartCard();
    }

    @Override
    public boolean isCardEnabled() {
        return isNfcEnabledOnThisDevice();
    }

    @Override
    public Card getBalance() {
        return getMobileCard();
    }

    @Override
    public RestaurantService getRequestManager() {
        return getRestaurantService();
    }

    @Override
    public MasterData getMasterData() {
        return session != null ? session.getMasterData() : null;
    }

    @Override
    public ArrayList<Product> getProducts() {
        return session != null ? session.getProducts() : null;
    }

    /**
     * The product the user chose among the session's products (SessionPrefs keeps the index).
     */
    @Override
    public Product getSelectedProduct() {
        ArrayList<Product> products = getProducts();
        return products == null || products.isEmpty() ? null : products.get(SessionPrefs.getSelectedProductIndex(this));
    }

    @Override
    public Product getProduct() {
        return getSelectedProduct();
    }

    @Override
    public Map<String, Boolean> getConsents() {
        return session != null ? session.getConsenstsHash() : null;
    }

    @Override
    public List<Carnet> getCarnets() {
        return getCloudBalance();
    }

    /**
     * Whether the chosen product pays with the phone.
     */
    @Override
    public boolean isPaymentEnabled() {
        Product product = getSelectedProduct();
        return product != null && product.isMobilePayment();
    }

    @Override
    public SmartCard getPhysicalSmartCard() {
        Product product = getSelectedProduct();
        return product != null ? product.getBestPhysicalSmartCard() : null;
    }

    @Override
    public boolean isLoggedIn() {
        return hasSession();
    }

    @Override
    public boolean isConnected() {
        return AppUtils.isConnected(this);
    }

    @Override
    public boolean isNetworkAvailable() {
        return AppUtils.isConnected(this);
    }

    @Override
    public Location getLastLocation() {
        return getLocation();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void closeDrawer() {
        getSlidingMenu().showContent();
    }

    @Override
    public void openUrl(String url) {
        // A missing browser is only logged, as in openEmail.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DebugLog.log("Error opening url.", e);
        }
    }

    @Override
    public void openLogin(boolean isFromSessioneScaduta) {
        showSection(63, false, isFromSessioneScaduta);
    }

    /**
     * Keeps the user's consents in the session by flag name.
     */
    @Override
    public void setConsents(ConsenstRootResponse consenstRootResponse) {
        if (session != null && consenstRootResponse != null && consenstRootResponse.getData() != null) {
            HashMap<String, Boolean> consents = new HashMap<>();
            for (Consenst consenst : consenstRootResponse.getData()) {
                consents.put(consenst.getName(), consenst.getValue());
            }
            session.setConsensts(consents);
        }
    }

    /**
     * A failure that carries no detail: the generic error.
     */
    @Override
    public void onError() {
        hideProgress();
        showSection(24, false);
    }

    /**
     * Goes back from the current screen, as the back key does, and refreshes the screen that shows
     * again (the restaurant list then searches around the address chosen).
     */
    @Override
    public void search() {
        onBackPressed();
        refresh();
    }

    /** The address the user chose in the restaurant search, kept until the list searched around it. */
    private Address selectedAddress;
    /** Restaurants already loaded for the list (its first page); null if none. */
    private ArrayList<Restaurant> restaurants;

    @Override
    public TaskExecutor getNetworkManager() {
        return TaskExecutor.getInstance();
    }

    @Override
    public void run() {
        // After a logout's shutdown, getInstance builds the executors again.
        TaskExecutor.getInstance();
    }

    @Override
    public Address getAddress() {
        return selectedAddress;
    }

    @Override
    public void setAddress(Address address) {
        this.selectedAddress = address;
    }

    @Override
    public ArrayList<Restaurant> getRestaurants() {
        return restaurants;
    }

    @Override
    public void closeSearch() {
        onBackPressed();
    }

    /** The screen shown again after the search closed (the list) searches around the device. */
    @Override
    public void searchByCurrentLocation() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof o.SearchContract) {
            ((o.SearchContract) fragment).requestLocationUpdate();
        }
    }

    @Override
    public void loadMore() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof SearchPageCallback) {
            ((SearchPageCallback) fragment).loadRestaurants();
        }
    }

    /** Asks for the location permission when it is missing; nothing waits for the answer. */
    @Override
    public void requestLocationPermission() {
        requestLocationPermission(new PermissionCallback() {
            @Override
            public void onPermissionChecked() {
            }
        }, new LocationCallback() {
            @Override
            public void onLocation(Location location) {
            }
        });
    }

    /** Without the permission the callback still runs: the location is then unknown (the fallback position). */
    @Override
    public void requestLocation(final PermissionCallback callback) {
        requestLocationPermission(callback, new LocationCallback() {
            @Override
            public void onLocation(Location location) {
                callback.onPermissionChecked();
            }
        });
    }

    @Override
    public void postTask(final LocationCallback callback) {
        new android.os.Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLocation(getLocation());
            }
        });
    }

    /** A search gave up waiting: the screen that lists restaurants asks for the location again. */
    @Override
    public void setLocationRequestPending(boolean pending) {
        BaseFragment fragment = getCurrentFragment();
        if (pending && fragment instanceof o.SearchContract) {
            ((o.SearchContract) fragment).requestLocationUpdate();
        }
    }

    @Override
    public AppDatabase getFavoritesStore() {
        return AppDatabase.getInstance(this);
    }

    /** A favourite was removed: the favourites screen reads them again. */
    @Override
    public void onResult() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof FavoritesChangeListener) {
            ((FavoritesChangeListener) fragment).onResult();
        }
        if (fragment instanceof app.RestaurantScreen) {
            ((app.RestaurantScreen) fragment).onFavoriteRemoved();
        }
    }

    /**
     * An HTTP error of an authenticated request: 401 means the session is no longer valid and
     * the user logs in again; any other code shows the generic error.
     */
    @Override
    public void handleErrorCode(int code) {
        hideProgress();
        if (code == 401) {
            showMessageResource(R.string.session_expired);
            openLogin(true);
        } else {
            showSection(24, false);
        }
    }

    // The restaurant map (38).
    @Override
    public void runWhenReady(Runnable action) {
        new android.os.Handler(getMainLooper()).post(action);
    }

    @Override
    public void requestLocationPermission(final PermissionCallback callback) {
        requestLocationPermission(callback, location -> {
        });
    }

    /** The inbox message the inbox opened last (65). */
    private com.melrerel.internal.inapp.model.APXInboxMessage inboxMessage;

    @Override
    public com.melrerel.internal.inapp.model.APXInboxMessage getInboxMessage() {
        return inboxMessage;
    }

    /**
     * The session's user: the master data's person with the chosen product's circuit and cards
     * (the login gives them apart); null without a product.
     */
    private UserInfo userOfSession() {
        MasterData masterData = getMasterData();
        Product product = getSelectedProduct();
        if (product == null) {
            return null;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("matricola", product.getRegistrationNumber());
        if (masterData != null) {
            fields.put("email", masterData.getEmail());
            fields.put("firstName", masterData.getName());
            fields.put("lastName", masterData.getSurname());
            fields.put("cellulare", masterData.getMobilePhone());
            fields.put("sesso", masterData.getSesso());
            fields.put("tokenWebView", masterData.getToken());
        }
        fields.put("codCircuito", product.getCircuitCode());
        fields.put("circTpOtpFull", product.getCircTpOtpFull());
        fields.put("fullMobile", product.isFullMobile());
        fields.put("mobilePayment", String.valueOf(product.isMobilePayment()));
        UserInfo user = new com.fasterxml.jackson.databind.ObjectMapper().convertValue(fields, UserInfo.class);
        user.setSmartCards(product.getSmartCards());
        return user;
    }

    private ServiceExtras serviceExtras;
    private boolean regionsAllowed, otpRequestAllowed = true, pinEnabled = true, blocked;

    /**
     * The executor the screens' network tasks run on.
     */
    @Override
    public ServiceExtras getServiceExtras() {
        if (serviceExtras == null) {
            serviceExtras = new ServiceExtras(TaskExecutor.getInstance().defaultExecutor);
        }
        return serviceExtras;
    }

    // Whether the user's product carries the regional service, as the login found it.
    @Override
    public void setRegionsAllowed(boolean allowed) {
        regionsAllowed = allowed;
    }

    // False once the adapter refused another OTP ("BUS-008") in this run of the app.
    @Override
    public void setOtpRequestAllowed(boolean allowed) {
        otpRequestAllowed = allowed;
    }

    // False when no PIN is stored: the PIN login cannot unlock.
    @Override
    public void setPinEnabled(boolean enabled) {
        pinEnabled = enabled;
    }

    /**
     * A login (password, PIN or fingerprint) is done, right before its screen leaves for Home.
     */
    @Override
    public void onLoginCompleted() {
        SessionPrefs.setLoggedIn(this, true);
        refreshMenu();
    }

    // While an OTP confirms a token, the user cannot leave its screen by the menu.
    @Override
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public void onBalancesLoaded() {
        refreshMenu();
    }

    // The login's "full mobile" flag for the chosen product.
    @Override
    public boolean isFullMobile() {
        return session != null && session.isFullMobile();
    }

    // The login asked the user to bring the personal data up to date (the web page 59 with 0).
    @Override
    public boolean hasPendingPrimaryAction() {
        return session != null && session.isVisualWizard();
    }

    // The notices page (59 with 1): nothing in this version asks for it.
    @Override
    public boolean hasPendingSecondaryAction() {
        return false;
    }

    /**
     * A quick (PIN or fingerprint) login started from paying: the payment goes on.
     */
    @Override
    public void completeFastPayment(CancelCallback callback) {
        if (session != null) {
            callback.onSuccess();
        } else {
            callback.onError(getString(R.string.error_generic));
        }
    }

    /**
     * The session was confirmed again by OTP (96): the login screen that an expired session
     * opened gives way to the screen under it.
     */
    public void handleSessionValue(String username) {
        hideProgress();
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.getScreenId() == 63) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Four wrong PINs within two minutes: the PIN login is closed and the password login opens.
     */
    public void onPinAttemptsExceeded() {
        hideProgress();
        openLogin(false);
    }

    // The payment screens (26 and its steps).
    private final PaymentContext paymentContext = new PaymentContext();
    private boolean onFirstPaymentStep = true;

    /** The mobile card image, which contactless payment uses. */
    @Override
    public Card getCard() {
        return getMobileCard();
    }

    /** Paying with a code, unless this device holds the mobile card for contactless payment. */
    @Override
    public Object getPaymentMode() {
        return getMobileCard() == null ? "codice" : null;
    }

    /** A payment request is on its way; its callback ends the wait. */
    @Override
    public void onPaymentStarted() {
        showProgress();
    }

    @Override
    public PaymentContext getPaymentContext() {
        return paymentContext;
    }

    @Override
    public void setOnFirstStep(boolean onFirstStep) {
        this.onFirstPaymentStep = onFirstStep;
    }

    @Override
    public void setNavigationEnabled(boolean enabled) {
        setMenuEnabled(enabled);
    }

    /** The vouchers chosen go to the payment screen, which adds up their total. */
    @Override
    public void setSelectedCarnets(ArrayList<Carnet> carnets) {
        if (getCurrentFragment() instanceof PaymentEventsQueue) {
            ((PaymentEventsQueue) getCurrentFragment()).onCarnetsChanged(carnets);
        }
    }

    /** "Next" on the vouchers: the payment screen asks for a code for them. */
    @Override
    public void onNextClicked() {
        if (getCurrentFragment() instanceof PaymentEventsQueue) {
            ((PaymentEventsQueue) getCurrentFragment()).startCarnetsPayment();
        }
    }

    /**
     * Hears the device location once it is known; a null location means none is available.
     */
    // The card screens' host: home, card and cloud balances.

    private boolean doteScuolaMode;
    private boolean contributionVisible;
    private boolean melrerelAliasVerified;

    /** The home shows the school allowance instead of the balances. */
    public void setDoteScuolaMode(boolean doteScuolaMode) {
        this.doteScuolaMode = doteScuolaMode;
    }

    public void setContributionVisible(boolean contributionVisible) {
        this.contributionVisible = contributionVisible;
    }

    @Override
    public void fetchCardDetails(final List<SmartCard> cards) {
        if (cards.isEmpty()) {
            onCardBalances(false);
            return;
        }
        final String cardCode = cards.get(0).getCardCode();
        getNetworkManager().defaultExecutor.execute(new o.CardDetailRequest(cardCode, false, new o.CardDetailRequest.Callback() {
            @Override
            public void onLoaded(CardDetail cardDetail) {
                setCardDetail(cardCode, cardDetail);
                fetchCardDetails(cards.subList(1, cards.size()));
            }

            @Override
            public void onMessage(String message) {
                onCardBalances(true);
            }

            @Override
            public void onRetry() {
                onCardBalances(true);
            }

            @Override
            public void onPageChanged(String message, int code) {
                handleErrorCode(code);
            }

            @Override
            public void onError(String message) {
                showSection(96, true);
            }

            @Override
            public void onNoNetwork() {
                onCardBalances(true);
            }

            @Override
            public void onFailure() {
                onCardBalances(true);
            }
        }));
    }

    /** Tells the current screen that the card balances are in, or that some could not be had. */
    private void onCardBalances(boolean unavailable) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment instanceof o.CardBalanceListener) {
            ((o.CardBalanceListener) fragment).updateCardBalance(unavailable);
        }
    }

    @Override
    public void fetchBalance(final app.CloudBalanceTask.Listener listener) {
        Product product = getSelectedProduct();
        SmartCard cloud = product != null ? product.getBestCloudSmartCard() : null;
        SmartCard physical = product != null ? product.getBestPhysicalSmartCard() : null;
        if (cloud == null) {
            listener.onCarnetsLoaded(new ArrayList<Carnet>());
            return;
        }
        getNetworkManager().defaultExecutor.execute(new app.CloudBalanceTask(cloud.getCardCode(), null,
                physical != null ? physical.getCardCode() : null, null, 10, new ArrayList<Carnet>(), new app.CloudBalanceTask.Listener() {
            @Override
            public void onCarnetsLoaded(List<Carnet> list) {
                if (session != null) {
                    session.setCloudBalance(list);
                }
                listener.onCarnetsLoaded(list);
            }

            @Override
            public void onNoConnection() {
                listener.onNoConnection();
            }

            @Override
            public void onErrorCode(String code) {
                listener.onErrorCode(code);
            }

            @Override
            public void onUnauthorized() {
                listener.onUnauthorized();
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }

            @Override
            public void onServerError() {
                listener.onServerError();
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }

            @Override
            public void onHttpError(String error, int code) {
                listener.onHttpError(error, code);
            }
        }));
    }

    @Override
    public String getPendingMessage() {
        // The text of a push the user opened, kept by the app's push receiver, is shown once.
        return com.ixdebex.mobiletr.push.PushReceiver.takePendingMessage();
    }

    @Override
    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    @Override
    public void onMelrerelAliasVerified() {
        melrerelAliasVerified = true;
    }

    @Override
    public boolean isChatbotEnabled() {
        // Offered only once the chatbot check (verificaChatbot) has allowed it.
        return chatbotEnabled;
    }

    @Override
    public boolean isCloudEnabled() {
        Product product = getSelectedProduct();
        return product != null && product.getBestCloudSmartCard() != null;
    }

    @Override
    public boolean isSmartCardMode() {
        Product product = getSelectedProduct();
        return product != null && product.getCloudSmartCards().isEmpty() && product.getMobileSmartCards().isEmpty()
                && !product.getPhysicalSmartCards().isEmpty();
    }

    @Override
    public int getProfileCompletion() {
        MasterData masterData = getMasterData();
        return masterData != null ? masterData.getPersonalDataPercentageCompletion() : 0;
    }

    @Override
    public void clearProductData() {
        if (session != null) {
            session.getCardDetails().clear();
            session.setCloudBalance(null);
        }
    }

    // Settings (branch bases): with SSO the PIN is the SSO's and its numbers are its own.
    @Override
    public boolean isPinChangeOnly() {
        return com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isSsoEnabled();
    }

    @Override
    public boolean isReadOnlySession() {
        return getMasterData() == null;
    }

    @Override
    public void setRestaurants(ArrayList<Restaurant> restaurants) {
        this.restaurants = restaurants;
    }

    // ---- Green Pass, chatbot and the web pages' file chooser ----

    private static final int REQUEST_GREEN_PASS_IMAGE = 52;
    private static final int REQUEST_CHATBOT_FILE = 53;
    private boolean chatbotEnabled;
    private boolean fromWidget;
    private android.webkit.ValueCallback<Uri[]> fileChooserCallback;

    /** Asks whether the chatbot is offered to the user on the selected product; Home shows its button by the answer. */
    private void checkChatbot() {
        Product product = getSelectedProduct();
        String username = SessionPrefs.getUsername(this);
        chatbotEnabled = false;
        if (product == null || username == null) {
            return;
        }
        getNetworkManager().defaultExecutor.execute(new o.VerificaChatbotRequest(product, username, new o.VerificaChatbotRequest.Callback() {
            @Override
            public void onChatbotChecked(boolean available) {
                chatbotEnabled = available;
                if (getCurrentFragment() instanceof ContributionFragment) {
                    ((ContributionFragment) getCurrentFragment()).updateChatbotButton();
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onHttpError(String error, int code) {
            }
        }));
    }

    @Override
    public void setActive(boolean active) {
        // The full-mobile state of the session: its portal pages (59, modes 0 and 1) end it.
        if (session != null) {
            session.setFullMobile(active);
        }
    }

    /** The Green Pass reader's "load image": the gallery picks the image that 72 decodes. */
    public void openImagePicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GREEN_PASS_IMAGE);
    }

    /** Whether the Green Pass screens were opened from the home-screen widget. */
    public void setFromWidget(boolean fromWidget) {
        this.fromWidget = fromWidget;
    }

    @Override
    public void openFileChooser(android.webkit.ValueCallback<Uri[]> callback) {
        fileChooserCallback = callback;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_CHATBOT_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (requestCode == REQUEST_GREEN_PASS_IMAGE && picked != null) {
            showSection(72, true, picked, fromWidget);
        } else if (requestCode == REQUEST_CHATBOT_FILE && fileChooserCallback != null) {
            // The page gets the chosen file, or nothing when the choice was dropped.
            fileChooserCallback.onReceiveValue(picked != null ? new Uri[]{picked} : null);
            fileChooserCallback = null;
        }
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

    /** The screen shown now, which the error dialog's retry (84) hands on to (acct branch). */
    public BaseFragment getScreenController() {
        return getCurrentFragment();
    }

    @Override
    public void onReceiveResult() {
        BaseFragment current = getCurrentFragment();
        if (current != null) {
            current.onReceiveResult();
        }
    }

    // Mobile payment on this device (the tutorial 52 and its chain of requests).

    /** Mobile payment is on for this device already: the tutorial offers no activation. */
    @Override
    public boolean isPaymentSupported() {
        return isNfcEnabledOnThisDevice();
    }

    /** The card's devices as the service lists them; the flag of another user stays as known. */
    @Override
    public void setDevices(ArrayList<Device> devices) {
        setDevices(devices, isNfcPaymentEnabledForOtherUser());
    }

    /**
     * A pending activation goes on: the service gives this device its POS key (keypos), sealed
     * with the host's PIN, and the host keeps it as writePosKey does (the NFC payment and the
     * offline realign read it there); then the stored card image, if any, is realigned.
     */
    @Override
    public void startActivation() {
        getNetworkManager().defaultExecutor.execute(new o.PosKeyTask(AppUtils.getImei(this), getPin(), new o.PosKeyTask.Listener() {
            @Override
            public void onPosKey(String posKey) {
                writePosKey(posKey, new PosKeyWriteCallback() {
                    @Override
                    public void onSuccess() {
                        readMobileCard(new CardCallback() {
                            @Override
                            public void onSuccess() {
                                realignCards();
                            }

                            @Override
                            public void onFailure(String message) {
                                DebugLog.log(message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        showSection(24, false, message);
                    }
                });
            }

            @Override
            public void onErrorMessage(String message) {
                showSection(24, false, message);
            }

            @Override
            public void onFailure() {
                showSection(24, false, Integer.valueOf(R.string.error_generic));
            }

            @Override
            public void onHttpError(String error, int code) {
                handleErrorCode(code);
            }
        }));
    }


    // Branch fin1 (Settings 42).
    @Override
    public void onProgressUpdate() {
        BaseFragment current = getCurrentFragment();
        if (current instanceof o.SettingsCallbacks) {
            ((o.SettingsCallbacks) current).onProgressUpdate();
        }
    }
}
