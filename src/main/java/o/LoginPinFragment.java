/*
 * Runs the PIN and fingerprint unlock screen of the login flow. A verified PIN, a login request, a
 * retry or a successful biometric prompt outside fast payment leads to handleStoredSession, which
 * reads the stored username and password and schedules an AutoLoginTask. The login result listener
 * LoginPinFragment$4 calls loadServiceBalance, which may first run a ProductTask. loadSmartCards
 * then fetches each physical card balance in turn before proceedToNext picks the next section. The
 * fingerprint prompt appears after a 2-second delay that is re-armed in onResume and dropped in
 * onPause, and the fragment is subscribed to the EventBus only between onStart and onStop.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.PinKeyboard;
import com.ixdebex.model.authentication.AuthenticationMethod;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.SmartCard;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.core.content.ContextCompat;

import app.PinResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginPinFragment extends BaseFragment
        implements PinResultCallback {

    public static LoginPinFragment newInstance() {
        // The argument bundle starts empty, so ARG_FAST_PAYMENT reads as false until a caller puts
        // it into the arguments.
        final Bundle args = new Bundle();
        final LoginPinFragment fragment = new LoginPinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleFastPayment() {
        return false;
    }

    @Override
    public boolean hasFullScreenLayout() {
        return true;
    }

    @Override
    public void onFingerprintRequested() {
        showFingerprintPrompt();
    }

    @Override
    public boolean hidesToolbar() {
        return true;
    }

    @Override
    public boolean showsBackButton() {
        return false;
    }

    @Override
    public int getScreenId() {
        return 81;
    }

    @Override
    public String getTitle() {
        return getResources().getString(2131821250);
    }

    @Override
    public void onLoginRequested() {
        // The listener's login request and its retry both repeat the same stored-credential login.
        handleStoredSession();
    }

    @Override
    public void onRetryLogin() {
        handleStoredSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558515, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No PIN has been saved
        if (SessionPrefs.getPin(getActivity()) == null || SessionPrefs.getPin(getActivity()).equals("")) {
            getListener().setPinEnabled(false);
        }

        // Prepare pin
        pinKeyboard = (PinKeyboard) view.findViewById(R.id.pinConfirmPinKeyboard);
        // Fingerprint key visibility follows isFingerprintLogin as it stands when the view is
        // created.
        pinKeyboard.setFingerprintVisible(isFingerprintLogin());
        pinKeyboard.setForgotPinVisible(true);
        // The keyboard is given the stored PIN to check entries against; onPinVerified below then
        // starts the stored-session login.
        pinKeyboard.setCheckPin(SessionPrefs.getPin(getActivity()));
        pinKeyboard.setCheckErrorPinTimeAttemps(true);
        pinKeyboard.setShowErrorPinTimeAttemps(true);
        pinKeyboard.setShowErrorPinFromLogin(true);
        pinKeyboard.setPageName("login");
        pinKeyboard.setPageTitle("Benvenuto");
        pinKeyboard.setListener(new PinKeyboard.Listener() {
            @Override
            public void onFingerprintRequested() {
                showFingerprintPrompt();
            }

            @Override
            public void onPinVerified() {
                handleStoredSession();
            }

            @Override
            public void onPinEntered(String pin) {
            }

            @Override
            public void onForgotPin() {
                getListener().showSection(82, true, new Object[0]);

                // The tracker singleton is created on first use at each tracking call site, so
                // these calls work whichever of them runs first.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }

                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(tracker);
                tracker.trackWithLabels(getActivity(), getListener(),
                        true, "pin dimenticato", "login",
                        getResources().getString(2131820918), null,
                        "login",
                        "impostazioni", "Benvenuto",
                        "settings");
            }
        });

        // Marks the fingerprint prompt as still due and shows it after 2000 ms. onResume uses this
        // flag to post it again if a pause removed the pending post.
        promptPending = true;
        promptHandler.postDelayed(promptRunnable, 2000);

        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackWithLabels(getActivity(), getListener(),
                false, null, null, null, null, "login",
                "altro", "Benvenuto",
                "settings");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms only while the prompt has not run yet. Removing callbacks first leaves a single
        // pending post, so the prompt cannot open twice.
        if (promptPending) {
            promptHandler.removeCallbacks(promptRunnable);
            promptHandler.postDelayed(promptRunnable, 2000);
        }
    }

    @Override
    public void onPause() {
        // Drops a pending prompt and cancels an open one, so no biometric dialog outlives the
        // visible screen.
        promptHandler.removeCallbacks(promptRunnable);
        if (isFingerprintLogin() && biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration pairs with the unregister call in onStop; the @Subscribe handlers below
        // receive events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    // *********************************************************************************************
    // Inner logic
    // *********************************************************************************************
    private BiometricPrompt biometricPrompt;
    /**
     * Uses the looper of the thread that constructs the fragment.
     */
    private final Handler promptHandler = new Handler();
    private boolean promptPending;
    /**
     * Clears promptPending before showing the prompt, so onResume does not post it again once it
     * has run.
     */
    private final Runnable promptRunnable = () -> {
        promptPending = false;
        showFingerprintPrompt();
    };

    // Reads the stored credentials and, if both are present, logs in again after a short delay
    private void handleStoredSession() {
        final Activity activity = getActivity();
        final String mUsername = SessionPrefs.getUsername(activity);
        final String mShopID = SessionPrefs.getPassword(activity);

        // If either value is missing, the method returns without showing progress or starting a
        // login.
        if (mUsername == null || mShopID == null) { return; }

        getListener().showProgress();
        // Progress is shown first, and the AutoLoginTask runs 1000 ms later on a new Handler bound
        // to the calling thread's looper.
        new Handler().postDelayed(
                new AutoLoginTask(this, activity, mUsername, mShopID),
                1000);
    }

    private void showFingerprintPrompt() {
        // Does nothing unless fingerprint login is active, so the delayed runnable and the
        // keyboard's fingerprint requests have no effect otherwise.
        if (isFingerprintLogin()) {
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            tracker.trackWithLabels(getActivity(), getListener(),
                    false, null, null, null, null,
                    "login>popup",
                    "impostazioni", "Benvenuto",
                    "settings");
            getListener().hideProgress();

            BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errorString) {
                    super.onAuthenticationError(errorCode, errorString);

                    // Only a lockout shows a toast. Every error, including the user dismissing the
                    // dialog, ends by hiding progress.
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        Toast.makeText(getActivity(), 2131820889, Toast.LENGTH_LONG).show();

                    }

                    getListener().hideProgress();
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);

                    // The flag is read on each success, so a FieldsUpdate event received earlier
                    // has already turned it off. A missing key reads as false.
                    boolean isQuickPayment = getArguments().getBoolean("ARG_FAST_PAYMENT");
                    if (isQuickPayment) {
                        handleFastPayment();
                    }

                    // The ClearSessionRequest event is posted on both paths before the next step
                    // starts.
                    EventBus.getDefault().post(new ClearSessionRequest());

                    if (isQuickPayment) {
                        getListener().showProgress();
                        // The fast payment result comes back through LoginPinFragment$1, which
                        // hides progress and shows section 24 with the message or section 26.
                        getListener().completeFastPayment(new LoginPinFragment$1(LoginPinFragment.this));
                    } else {
                        handleStoredSession();
                    }
                }



            };

            // The main executor makes the callbacks above run on the main thread, where they use
            // the listener and the views.
            Executor executor = ContextCompat.getMainExecutor(getActivity());
            // A new prompt is built on each call and kept in the field so onPause and
            // proceedToNext can cancel it. The cast requires the host activity to be a
            // FragmentActivity.
            biometricPrompt = new BiometricPrompt((FragmentActivity) getActivity(),
                    executor, authenticationCallback);

            BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
            promptInfoBuilder.setTitle(" ");
            promptInfoBuilder.setSubtitle(" ");
            // BiometricPrompt requires negative button text when device credentials are not
            // allowed; tapping that button reports an error to the callback.
            promptInfoBuilder.setNegativeButtonText(getResources().getString(2131821385));

            BiometricPrompt.PromptInfo promptInfo = promptInfoBuilder.build();
            biometricPrompt.authenticate(promptInfo);
        }
    }



    // *********************************************************************************************
    // Refresh card balances
    // *********************************************************************************************
    void loadSmartCards(ServiceType serviceType, Product product, boolean isQuickPayment) {
        // A null service type, or one that does not show balances, skips the card loop and goes
        // straight to the next step.
        if (serviceType == null || !serviceType.showBalance()) {
            proceedToNext(isQuickPayment);
            return;
        }

        // Copies the product's physical cards into a new list, because loadCardBalances removes
        // each card as its balance arrives.
        final List smartCards = new LinkedList(product.getPhysicalSmartCards());
        loadCardBalances(smartCards, isQuickPayment);
    }

    /**
     * Loads balances one card at a time. Each onLoaded stores the result, removes the card and
     * recurses on the rest, and an empty list finishes the loop. For cards A and B: A is
     * requested, its result removes A, B is requested, its result empties the list, then
     * onBalancesLoaded and proceedToNext run once.
     */
    private void loadCardBalances(final List<SmartCard> cards, final boolean isQuickPayment) {
        if (cards.isEmpty()) {
            getListener().onBalancesLoaded();
            proceedToNext(isQuickPayment);
        } else {
            final SmartCard card = cards.get(0);
            final String cardCode = card.getCardCode();

            final ServiceExtras taskService = getListener().getServiceExtras();
            final CardDetailRequest.Callback balanceCallback = new CardDetailRequest.Callback() {

                // Network loss, failure, retry or a message stops the loop early. Balances already
                // stored stay, and the flow proceeds as if loading had finished.
                @Override
                public void onNoNetwork() {
                    getListener().onBalancesLoaded();
                    proceedToNext(isQuickPayment);
                }

                @Override
                public void onFailure() {
                    getListener().onBalancesLoaded();
                    proceedToNext(isQuickPayment);
                }

                @Override
                public void onRetry() {
                    getListener().onBalancesLoaded();
                    proceedToNext(isQuickPayment);
                }

                @Override
                public void onError(String resultCode) {
                    // Only "201" proceeds; any other code ends the callback with no further call.
                    if (resultCode.equals("201")) {
                        getListener().onBalancesLoaded();
                        proceedToNext(isQuickPayment);
                    }
                }

                @Override
                public void onPageChanged(String error, int resultCode) {
                    // This outcome hands the numeric code to the listener's handleErrorCode and
                    // does not proceed.
                    getListener().handleErrorCode(resultCode);
                }

                @Override
                public void onLoaded(final CardDetail balance) {
                    // A detached fragment stops the loop here, so no further request or navigation
                    // starts.
                    if (isAdded()) {
                        getListener().setCardDetail(cardCode, balance);
                        cards.remove(card);
                        loadCardBalances(cards, isQuickPayment);
                    }
                }

                @Override
                public void onMessage(String error) {
                    getListener().onBalancesLoaded();
                    proceedToNext(isQuickPayment);
                }
            };

            // The request is queued on the executor of the listener's ServiceExtras.
            final CardDetailRequest balanceTask = new CardDetailRequest(cardCode, false, balanceCallback);
            taskService.executor.execute(balanceTask);
        }
    }

    private void proceedToNext(final boolean isQuickPayment) {
        // Fast payment goes to section 96 and returns; otherwise any open biometric prompt is
        // cancelled first.
        if (isQuickPayment) {
            getListener().showSection(96, false, new Object[0]);
            return;
        } else if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }

        // One-time popup, shown only when fingerprint login is available
        final boolean fingerprintAvailable = FingerprintUtils.isFingerprintEnabled(getActivity());

        // The pending flag is cleared before section 62 is shown, so the popup appears at most
        // once. In that case onLoginCompleted and the section choice below are skipped.
        if (fingerprintAvailable && SessionPrefs.isPopupPending(getActivity())) {
            SessionPrefs.setPopupPending(getActivity(), false);
            getListener().showSection(62, false, new Object[0]);
            getListener().hideProgress();
            return;
        }

        // Go to the next screen
        getListener().onLoginCompleted();

        // The listener's getServiceDetail() must return a non-null detail here, or this line
        // throws.
        final ServiceType currentService = getListener().getServiceDetail().getServiceType();
        final boolean isCardSelectionRequested = getListener().isFullMobile();

        // With a help-showing service, a pending primary action gives section 59 with 0 and a
        // pending secondary action gives section 59 with 1. Stored old smart cards without full
        // mobile give section 52 and then 17. Every other case gives section 17.
        if (currentService != null && currentService.showHelp()) {
            final boolean hasOldSmartCards = SessionPrefs.hasOldSmartCards(getActivity());

            if (getListener().hasPendingPrimaryAction()) {
                getListener().showSection(59, false, 0);
            } else if (getListener().hasPendingSecondaryAction()) {
                getListener().showSection(59, false, 1);
            } else if (hasOldSmartCards && !isCardSelectionRequested) {
                getListener().showSection(52, true, false);
                getListener().showSection(17, true, new Object[0]);
            } else {
                getListener().showSection(17, true, new Object[0]);
            }
        } else {
            getListener().showSection(17, true, new Object[0]);
        }

        getListener().hideProgress();
    }



    // *********************************************************************************************
    // Quick payment support
    // *********************************************************************************************
    @Subscribe
    public void onEvent(final FieldsUpdate response) {
        // A FieldsUpdate event turns the fast payment flag off in the arguments, so a later
        // fingerprint success takes the stored-session login path.
        getArguments().putBoolean("ARG_FAST_PAYMENT", false);
    }

    @Subscribe
    public void onEvent(final SessionEvent event) {

    }

    void loadServiceBalance(final Product product, final ServiceType type, boolean isQuickPayment) {
        // Product index 0 goes straight to the card balances. Any other index first runs a
        // ProductTask, whose listener LoginPinFragment$3 then calls loadSmartCards with the same
        // type, product and flag.
        if (SessionPrefs.getSelectedProductIndex(getActivity()) == 0) {
            loadSmartCards(type, product, isQuickPayment);
        } else {
            final ServiceExtras taskService = getListener().getServiceExtras();
            final ProductCallbacks.Listener balanceCallback =
                    new LoginPinFragment$3(this, type, product, isQuickPayment);

            final ProductTask balanceTask = new ProductTask(product, balanceCallback);
            taskService.executor.execute(balanceTask);
        }
    }

    private boolean isFingerprintLogin() {
        boolean fingerprintEnabled = FingerprintUtils.isFingerprintEnabled(getActivity());
        AuthenticationMethod authMethod = SessionPrefs.getAuthenticationMethod(getActivity());
        // True only when the device reports fingerprint enabled and the stored authentication
        // method is FINGERPRINT.
        return fingerprintEnabled && authMethod == AuthenticationMethod.FINGERPRINT;
    }



    // *********************************************************************************************
    // UI management
    // *********************************************************************************************
    PinKeyboard pinKeyboard;
}
