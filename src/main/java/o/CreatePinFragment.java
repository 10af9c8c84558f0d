/*
 * Second PIN step: the user repeats the PIN passed in the fragment arguments, and once the keypad
 * confirms the match the stored credentials are used to log in. The login result then flows
 * through LoginCallback, loadServiceBalance and ServiceBalanceCallback into loadCardBalances,
 * which walks the card list through CardBalanceCallback, and the successful path ends in proceed.
 * proceed saves the PIN and chooses the next section. Background work runs on the executor
 * obtained from the listener's getServiceExtras.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.PinKeyboard;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.SmartCard;

import java.util.List;

/**
 * Fragment containing the user pin
 */
public final class CreatePinFragment extends ServerProxyDeviceCommandStoreUtils {
    
    /**
     * The user pin.
     */
    private String pin;

    /**
     * Keyboard for pin input
     */
    private PinKeyboard pinKeyboard;
    /**
     * The back button.
     */
    private ImageView backButton;
    /**
     * The close button.
     */
    private ImageView closeButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so the expected PIN is ready for setCheckPin;
        // getArguments() returns null for a fragment created without arguments, which would fail
        // here.
        this.pin = getArguments().getString("bundle_key_pin");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558518, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pinKeyboard = (PinKeyboard) view.findViewById(R.id.pinConfirmPinKeyboard);
        backButton = (ImageView) view.findViewById(R.id.backBtn);
        closeButton = (ImageView) view.findViewById(R.id.closeBtn);
        Activity activity = getActivity();
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        pinKeyboard.setFingerprintVisible(false);
        pinKeyboard.setCheckPin(pin);
        pinKeyboard.setCheckErrorPinTimeAttemps(false);
        pinKeyboard.setErrorText(getString(2131820929));
        pinKeyboard.setPageName("crea pin dispositivo");
        pinKeyboard.setPageTitle("Crea pin dispositivo");
        final CreatePinFragment fragment = this;
        pinKeyboard.setListener(new PinKeyboard.Listener() {

            @Override
            public final void onForgotPin() {

            }

            @Override
            public final void onPinEntered(String str) {
            }

            @Override
            public final void onPinVerified() {
                // Progress stays visible through login, service balance and card loading, and is
                // hidden by proceed or by the error handlers.
                fragment.listener.showProgress();
                // Username and password come from SessionPrefs, not from this screen;
                // LoginCallback keeps the same pair so it can store them again after a successful
                // login.
                final String interfaceDescriptor = SessionPrefs.getUsername(fragment.getActivity());
                final String extras = SessionPrefs.getPassword(fragment.getActivity());
                ServiceExtras taskRunner = fragment.listener.getServiceExtras();
                Activity activity = fragment.getActivity();
                LoginCallback loginCallback = new LoginCallback(fragment, interfaceDescriptor, extras);
                LoginTask loginTask = new LoginTask(activity, interfaceDescriptor, extras, 3000L, loginCallback);
                taskRunner.executor.execute(loginTask);
            }

            @Override
            public final void onFingerprintRequested() {
            }
        });
        closeButton.setOnClickListener(new CloseClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Proceed after registration
     */
    final void proceed() {
        getListener().hideProgress();
        // The PIN is persisted only here, after the post-login loading has finished or been cut
        // short, and the phone number saved earlier is copied into the mobile phone entry.
        SessionPrefs.setPin(getActivity(), pin);
        SessionPrefs.setMobilePhone(getActivity(), SessionPrefs.getPhoneNumber(getActivity()));
        // Route 62 is taken only when both FingerprintUtils.isFingerprintEnabled and the pending-redirect
        // flag are true. The flag is cleared first, so that route is used only once.
        if (!FingerprintUtils.isFingerprintEnabled(getActivity()) || !SessionPrefs.isPendingRedirect(getActivity())) {
            getListener().onLoginCompleted();
            // With no service detail the type defaults to CARD, while a detail whose
            // getServiceType returns null skips the help branch and goes straight to section 17.
            ServiceType serviceType = getListener().getServiceDetail() != null ? getListener().getServiceDetail().getServiceType() : ServiceType.CARD;
            boolean description = getListener().isFullMobile();
            if (serviceType != null && serviceType.showHelp()) {
                boolean item = SessionPrefs.isFirstLogin(getActivity());
                if (getListener().hasPendingPrimaryAction()) {
                    // Pending actions take priority over the first-login check: a primary one
                    // opens 59 with 0, otherwise a secondary one opens 59 with 1.
                    getListener().showSection(59, false, 0);
                    return;
                } else if (getListener().hasPendingSecondaryAction()) {
                    getListener().showSection(59, false, 1);
                    return;
                } else if (!item || description) {
                    getListener().showSection(17, true, new Object[0]);
                    return;
                } else {
                    // A first login without full mobile shows section 52 with false; this branch
                    // has no return, so section 17 is shown right after it. Example: first login,
                    // fullMobile false, no pending actions and showHelp true give 52 then 17.
                    getListener().showSection(52, true, false);
                }
            }
            getListener().showSection(17, true, new Object[0]);
            return;
        }
        SessionPrefs.setPendingRedirect(getActivity(), false);
        getListener().showSection(62, false, new Object[0]);
    }

    @Override
    public final String getScreenName() {
        return getResources().getString(2131821252);
    }

    @Override
    public final boolean isActionVisible() {
        return false;
    }

    /**
     * Requests the detail of the first card of the list; proceeds when no card is left.
     * @param fragment The fragment.
     * @param cards The cards still to be loaded.
     */
    static void loadCardBalances(CreatePinFragment fragment, List cards) {
        if (!cards.isEmpty()) {
            // Each step takes index 0 because CardBalanceCallback removes the loaded card from
            // this same list before calling back here, so only one detail request is in flight at
            // a time.
            SmartCard card = (SmartCard) cards.get(0);
            String cardCode = card.getCardCode();
            ServiceExtras taskRunner = fragment.getListener().getServiceExtras();
            CardBalanceCallback callback = new CardBalanceCallback(fragment, cardCode, cards, card);
            CardDetailRequest task = new CardDetailRequest(cardCode, false, callback);
            taskRunner.executor.execute(task);
            return;
        }
        // An empty list, including a product with no physical cards, proceeds synchronously on the
        // calling thread.
        fragment.proceed();
    }

    /**
     * Attempts to update the service balance.
     * @param fragment The fragment.
     * @param product The product.
     * @param str The username.
     * @param serviceType The service type.
     */
    static void loadServiceBalance(final CreatePinFragment fragment, Product product, String str,
                                   final ServiceType serviceType) {
        ServiceExtras taskRunner = fragment.getListener().getServiceExtras();
        ServiceBalanceCallback serviceBalanceCallback = new ServiceBalanceCallback(fragment, serviceType, product);
        // serviceType may be null, as onMustChangePassword passes it, in which case
        // ServiceBalanceCallback proceeds without loading any card.
        RegionsLoadTask task = new RegionsLoadTask(product, str, serviceBalanceCallback);
        taskRunner.executor.execute(task);
    }

    @Override
    public final boolean isCloseEnabled() {
        return true;
    }

    @Override
    public final boolean isMenuEnabled() {
        return false;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final int getScreenId() {
        return 78;
    }

    @Override
    public final void onActionCompleted() {
    }
}
