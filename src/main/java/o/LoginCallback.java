/*
 * Handles the outcome of the login started after PIN confirmation. The two success outcomes,
 * onLoginSuccess and onMustChangePassword, continue only while the fragment is added: they pick
 * the product at the stored selected index and start loadServiceBalance, onLoginSuccess first
 * persisting the user and building a SessionInfo. The other outcomes hide progress and show
 * section 24 with a message string or a string resource id, some only while the fragment is added,
 * apart from onProductsUnavailable, which opens section 33, and onHttpError, which only forwards
 * its code. Some also log a "visitor_login_error" event.
 */
package o;

import android.app.Activity;

import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the result of the login started once PIN creation completes. The error outcomes call
 * unsubscribe, then show an error or navigate. The success paths, the delayed service error and
 * the errors that read fragment resources check isAdded.
 */
final class LoginCallback implements LoginTask.ResultListener {

    final CreatePinFragment fragment;
    /**
     * The username.
     */
    private String userName;
    /**
     * The password.
     */
    private String password;

    /**
     * Username and password are the pair read from SessionPrefs before the login; onLoginSuccess
     * writes them back.
     */
    LoginCallback(CreatePinFragment fragment, String userName, String password) {
        this.fragment = fragment;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onMustChangePassword(MasterData masterData, ArrayList<Product> products,
                                         String announcement, Boolean fullMobile, Boolean visualWizard, int percDatiPers,
                                         String token) {
        if (fragment.isAdded()) {
            // The stored selected index must be valid for products, otherwise get throws; the same
            // index is read again for the balance call.
            Product product = products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()));
            List<SmartCard> smartCards = product.getSmartCards();
            // Only the smart cards are handed to the listener on this path; no SessionInfo is
            // built and no credentials are stored.
            fragment.listener.setSmartCards(smartCards);
            CreatePinFragment.loadServiceBalance(fragment, products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity())), this.userName, null);
        }
    }

    @Override
    public final void onLoginSuccess(MasterData masterData, ArrayList<Product> products,
                                     String announcement, Boolean fullMobile, Boolean visualWizard,
                                     int percDatiPers, String token) {
        if (fragment.isAdded()) {
            Product product = products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()));
            String storedUserName = SessionPrefs.getUsername(fragment.getActivity());
            // Cached data from a different user is wiped before the new values are written;
            // clearing after setUsername would erase them again.
            if (!this.userName.equals(storedUserName)) {
                SessionPrefs.clearUserData(fragment.getActivity());
            }
            SessionPrefs.setUsername(fragment.getActivity(), this.userName);
            SessionPrefs.setPassword(fragment.getActivity(), this.password);
            SessionPrefs.setCircuitCode(fragment.getActivity(), product.getCircuitCode());
            SessionPrefs.setFirstName(fragment.getActivity(), masterData.getName());
            SessionPrefs.setLastName(fragment.getActivity(), masterData.getSurname());
            SessionPrefs.setMfaFlag(fragment.getActivity(), Boolean.valueOf(masterData.isMFAFlag()));
            SessionPrefs.setCertifiedPhoneNumberFlag(fragment.getActivity(), Boolean.valueOf(masterData.isCertifiedPhoneNumberFlag()));
            SessionPrefs.setMobilePhone(fragment.getActivity(), masterData.getMobilePhone());
            // SessionInfo takes its service detail from the first entry of getServiceDetails, so
            // the selected product needs at least one.
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setProducts(products);
            sessionInfo.setMasterData(masterData);
            sessionInfo.setServiceDetail(product.getServiceDetails().get(0));
            sessionInfo.setAnnouncement(announcement);
            sessionInfo.setFullMobile(fullMobile);
            sessionInfo.setVisualWizard(visualWizard);
            sessionInfo.setPercDatiPers(percDatiPers);
            sessionInfo.setToken(token);
            fragment.listener.setSessionInfo(sessionInfo);
            // Unlike onMustChangePassword, a real service type is passed on, so card balances are
            // loaded when its showBalance is true.
            ServiceType serviceType = product.getServiceDetails().get(0).getServiceType();
            CreatePinFragment.loadServiceBalance(fragment, products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity())), this.userName, serviceType);
        }
    }

    @Override
    public final void onProductsUnavailable(MasterData masterData, ArrayList<Product> products) {
        fragment.listener.hideProgress();
        // No isAdded check here: the section opens even if the fragment has been detached.
        fragment.listener.showSection(33, false, new Object[0]);
    }

    @Override
    public final void onSecurityError(String message) {
        fragment.listener.hideProgress();
        // The message string is both the section argument and the error label in the tracked
        // event.
        fragment.listener.showSection(24, false, message);

        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = fragment.getActivity();
        app.MainView navigationListener = fragment.listener;
        ArrayList<String> events = new ArrayList<>();
        events.add("visitor_login_error");
        tracker.trackListEvent(activity, navigationListener, true, events, "Benvenuto", "errore login", "login", message, "login", "login", "altro");
    }

    @Override
    public final void onRetryableError(String message) {
        fragment.listener.hideProgress();
        // onSecurityError hides the progress again and also records the login error event.
        onSecurityError(message);
    }

    @Override
    public final void onNoConnection() {
        fragment.listener.hideProgress();
        // The error argument is either a String message or an Integer resource id; both forms are
        // passed to the same showSection(24, ...).
        fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
    }

    @Override
    public final void onHttpError(String message, int code) {
        // No progress is hidden here; handling of the HTTP status is left to handleErrorCode.
        fragment.listener.handleErrorCode(code);
    }

    @Override
    public final void onInvalidCredentials() {
        // Only an added fragment reacts; the delay comes from its integer resources and the
        // message from its strings.
        if (fragment.isAdded()) {
            fragment.listener.hideProgress();
            // Progress is hidden at once, but the error section appears only after the
            // resource-defined delay, posted on the fragment's handler; the event is tracked
            // immediately.
            fragment.handler.postDelayed(() -> fragment.listener.showSection(24, false, Integer.valueOf(2131821335)), fragment.getResources().getInteger(2131427358));
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            Activity activity = fragment.getActivity();
            app.MainView navigationListener = fragment.listener;
            ArrayList<String> events = new ArrayList<>();
            events.add("visitor_login_error");
            tracker.trackListEvent(activity, navigationListener, true, events, "Benvenuto", "errore login", "login", fragment.getString(2131821335), "login", "login", "altro");
        }
    }

    @Override
    public final void onGenericError() {
        fragment.listener.hideProgress();
        // The error is shown even when the fragment is detached; only the tracking, which reads a
        // string through the fragment, needs it added.
        fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
        if (!fragment.isAdded()) {
            return;
        }

        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = fragment.getActivity();
        app.MainView navigationListener = fragment.listener;
        ArrayList<String> events = new ArrayList<>();
        events.add("visitor_login_error");
        tracker.trackListEvent(activity, navigationListener, true, events, "Benvenuto", "errore login", "login", fragment.getString(2131820861), "login", "login", "altro");
    }

    @Override
    public final void onBusinessError() {
        fragment.listener.hideProgress();
        if (!fragment.isAdded()) {
            return;
        }
        // Section 24 here receives three arguments: the message, the WEBSITE_MIGRATE_USER
        // call-to-action and its label text.
        fragment.listener.showSection(24, false, fragment.getResources().getString(2131821009), CtaAction.WEBSITE_MIGRATE_USER, fragment.getResources().getString(2131821394));
    }

    @Override
    public final void onAccountLocked(String message) {
        fragment.listener.hideProgress();
        // Account-locked and system errors both show the server message unchanged.
        fragment.listener.showSection(24, false, message);
    }

    @Override
    public final void onSystemError(String message) {
        fragment.listener.hideProgress();
        fragment.listener.showSection(24, false, message);
    }

    @Override
    public final void onGenericError(String message) {
        fragment.listener.hideProgress();
        // This overload shows the server message as given, while the no-argument onGenericError
        // uses a fixed string resource and logs an event.
        fragment.listener.showSection(24, false, message);
    }

    @Override
    public final void onRequestFailed() {
        // Request failures are reported exactly like a generic error, including the tracked event.
        onGenericError();
    }

    @Override
    public final void onFailure() {
        onGenericError();
    }
}
