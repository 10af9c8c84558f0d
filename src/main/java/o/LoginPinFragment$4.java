/*
 * Handles each outcome of a credential login. On success it saves the credentials and profile
 * fields to SessionPrefs and hands a new SessionInfo to the fragment's listener. It then queues a
 * RegionsLoadTask, whose callback continues into LoginPinFragment.loadServiceBalance. On errors it
 * clears the PIN entry where needed, hides the progress indicator and shows an error section. The
 * username and password given at construction are the values it saves.
 */
package o;

import com.ixdebex.model.session.SessionInfo;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.service.ServiceDetail;
import com.ixdebex.model.session.service.ServiceType;
import com.ixdebex.model.session.user.MasterData;

import java.util.ArrayList;

final class LoginPinFragment$4 implements LoginTask.ResultListener {

    /**
     * The owning fragment; every outcome reaches the listener and the PIN keyboard through it.
     */
    final LoginPinFragment fragment;
    /**
     * Both credentials are written to SessionPrefs on success, and the username is also passed to
     * the regions task.
     */
    private String password;
    private String username;

    /**
     * Takes the username and password of the stored session.
     */
    LoginPinFragment$4(LoginPinFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    /**
     * Follows the same sequence as onLoginSuccess below. The only difference is that the region
     * callbacks pass true to loadServiceBalance, so proceedToNext ends at section 96 and not at
     * the normal next screen.
     */
    @Override
    public void onMustChangePassword(final MasterData masterData,
                                   final ArrayList<Product> products,
                                   final String latestAnnouncement,
                                   final Boolean enableMobilePhone,
                                   final Boolean enableVisualWizard,
                                   final int perc,
                                   final String token) {
        // Return to Idle state
        if (fragment.isAdded()) {
            fragment.pinKeyboard.clearPin();

            // Selects the stored service product
            final int productIndex = SessionPrefs.getSelectedProductIndex(fragment.getActivity());
            // The stored index must be within the products list, or get throws. Index 0 also makes
            // loadServiceBalance skip the product request.
            final Product product = products.get(productIndex);

            // If the users are different we have to reset the stored preferences
            final String lastUsername = SessionPrefs.getUsername(fragment.getActivity());
            // Clearing happens before the saves below, so the new user's values survive. Reversing
            // the order would wipe them.
            if (!username.equals(lastUsername)) {
                SessionPrefs.clear(fragment.getActivity());
            }

            // Save login info in device storage
            SessionPrefs.setUsername(fragment.getActivity(), username);
            SessionPrefs.setPassword(fragment.getActivity(), password);
            SessionPrefs.setCircuitCode(fragment.getActivity(), product.getCircuitCode());
            SessionPrefs.setFirstName(fragment.getActivity(), masterData.getName());
            SessionPrefs.setLastName(fragment.getActivity(), masterData.getSurname());
            SessionPrefs.setMfaFlag(fragment.getActivity(), masterData.isMFAFlag());
            SessionPrefs.setCertifiedPhoneNumberFlag(fragment.getActivity(), masterData.isCertifiedPhoneNumberFlag());
            SessionPrefs.setMobilePhone(fragment.getActivity(), masterData.getMobilePhone());

            // Notifies the listener that the login has been completed
            final SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setProducts(products);
            sessionInfo.setMasterData(masterData);
            // Takes the first service detail of the product, so the product must have at least
            // one.
            sessionInfo.setServiceDetail(product.getServiceDetails().get(0));
            sessionInfo.setAnnouncement(latestAnnouncement);
            sessionInfo.setFullMobile(enableMobilePhone);
            sessionInfo.setVisualWizard(enableVisualWizard);
            sessionInfo.setPercDatiPers(perc);
            sessionInfo.setToken(token);

            fragment.getListener().setSessionInfo(sessionInfo);

            // Load the service balances in the background
            final ServiceDetail serviceDetail = product.getServiceDetails().get(0);
            final ServiceType serviceType = serviceDetail.getServiceType();

            final ServiceExtras taskService = fragment.getListener().getServiceExtras();

            // Every regions outcome except onErrorCode and a non-"201" onError continues to
            // loadServiceBalance with the same product and service type. A failed regions call
            // therefore does not block the login.
            RegionsCallback productsCallback = new RegionsCallback() {

                @Override
                public void onFailure() {
                    fragment.loadServiceBalance(product, serviceType, true);
                }

                @Override
                public void onNetworkError() {
                    fragment.loadServiceBalance(product, serviceType, true);
                }

                @Override
                public void onNoRegions() {
                    fragment.loadServiceBalance(product, serviceType, true);
                }

                @Override
                public void onError(String resultCode) {
                    // Any result code other than "201" ends here with no further call.
                    if (resultCode.equals("201")) {
                        fragment.loadServiceBalance(product, serviceType, true);
                    }
                }

                @Override
                public void onErrorCode(String error, int resultCode) {
                    // An error code goes to the listener's handleErrorCode, and the balance step
                    // does not start.
                    fragment.getListener().handleErrorCode(resultCode);
                }

                @Override
                public void onRegionsLoaded(Boolean grouped) {
                    // The balance load starts before the grouped flag reaches the listener.
                    fragment.loadServiceBalance(product, serviceType, true);
                    fragment.getListener().setRegionsAllowed(grouped);
                }
            };

            final RegionsLoadTask taskProducts = new RegionsLoadTask(product, username, productsCallback);
            // Runs on the executor of the listener's ServiceExtras; the callback above continues
            // the flow when the task reports back.
            taskService.executor.execute(taskProducts);
        }
    }

    @Override
    public void onLoginSuccess(final MasterData masterData,
                        final ArrayList<Product> products,
                        final String latestAnnouncement,
                        final Boolean enableMobilePhone,
                        final Boolean enableVisualWizard,
                        final int perc,
                        final String token) {
        // Return to Idle state
        if (fragment.isAdded()) {
            fragment.pinKeyboard.clearPin();

            // Selects the stored service product
            final int productIndex = SessionPrefs.getSelectedProductIndex(fragment.getActivity());
            // Same precondition as in onMustChangePassword: the stored index must be in range for
            // products.
            final Product product = products.get(productIndex);

            // If the users are different we have to reset the stored preferences
            final String lastUsername = SessionPrefs.getUsername(fragment.getActivity());
            // Clearing happens before the saves below, so a different user does not inherit the
            // previous user's stored values.
            if (!username.equals(lastUsername)) {
                SessionPrefs.clear(fragment.getActivity());
            }

            // Save login info in device storage
            SessionPrefs.setUsername(fragment.getActivity(), username);
            SessionPrefs.setPassword(fragment.getActivity(), password);
            SessionPrefs.setCircuitCode(fragment.getActivity(), product.getCircuitCode());
            SessionPrefs.setFirstName(fragment.getActivity(), masterData.getName());
            SessionPrefs.setLastName(fragment.getActivity(), masterData.getSurname());
            SessionPrefs.setMfaFlag(fragment.getActivity(), masterData.isMFAFlag());
            SessionPrefs.setCertifiedPhoneNumberFlag(fragment.getActivity(), masterData.isCertifiedPhoneNumberFlag());
            SessionPrefs.setMobilePhone(fragment.getActivity(), masterData.getMobilePhone());

            // Notifies the listener that the login has been completed
            final SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setProducts(products);
            sessionInfo.setMasterData(masterData);
            sessionInfo.setServiceDetail(product.getServiceDetails().get(0));
            sessionInfo.setAnnouncement(latestAnnouncement);
            sessionInfo.setFullMobile(enableMobilePhone);
            sessionInfo.setVisualWizard(enableVisualWizard);
            sessionInfo.setPercDatiPers(perc);
            sessionInfo.setToken(token);

            fragment.getListener().setSessionInfo(sessionInfo);

            // Load the service balances in the background
            final ServiceDetail serviceDetail = product.getServiceDetails().get(0);
            // The service type can be null here; loadSmartCards then skips the card balances.
            final ServiceType serviceType = serviceDetail.getServiceType();

            final ServiceExtras taskService = fragment.getListener().getServiceExtras();

            RegionsCallback productsCallback = new RegionsCallback() {

                @Override
                public void onFailure() {
                    // Passes false as the fast payment flag, so proceedToNext can continue to the
                    // normal next screen.
                    fragment.loadServiceBalance(product, serviceType, false);
                }

                @Override
                public void onNetworkError() {
                    fragment.loadServiceBalance(product, serviceType, false);
                }

                @Override
                public void onNoRegions() {
                    fragment.loadServiceBalance(product, serviceType, false);
                }

                @Override
                public void onError(String resultCode) {
                    // Only "201" continues the balance load; any other code ends the callback.
                    if (resultCode.equals("201")) {
                        fragment.loadServiceBalance(product, serviceType, false);
                    }
                }

                @Override
                public void onErrorCode(String error, int resultCode) {
                    fragment.getListener().handleErrorCode(resultCode);
                }

                @Override
                public void onRegionsLoaded(Boolean grouped) {
                    fragment.loadServiceBalance(product, serviceType, false);
                    // The grouped flag is handed over after the balance load has been queued.
                    fragment.getListener().setRegionsAllowed(grouped);
                }
            };

            final RegionsLoadTask taskProducts = new RegionsLoadTask(product, username, productsCallback);
            taskService.executor.execute(taskProducts);
        }
    }

    @Override
    public void onProductsUnavailable(MasterData masterData, ArrayList<Product> products) {
        // The PIN entry is cleared even when the fragment is no longer attached.
        fragment.pinKeyboard.clearPin();
        if (fragment.isAdded()) {
            // Notifies the listener that the login has been completed
            final SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setMasterData(masterData);
            sessionInfo.setProducts(products);
            // Values that are not available without a product are set to null, false or 0.
            sessionInfo.setServiceDetail(null);
            sessionInfo.setAnnouncement(null);
            sessionInfo.setFullMobile(false);
            sessionInfo.setVisualWizard(false);
            sessionInfo.setPercDatiPers(0);
            sessionInfo.setToken(null);
            fragment.getListener().setSessionInfo(sessionInfo);

            // Save login info in device storage
            SessionPrefs.setUsername(fragment.getActivity(), username);
            SessionPrefs.setPassword(fragment.getActivity(), password);

            // Selects the stored service product
            if (products != null && !products.isEmpty()) {
                final Product product = products.get(SessionPrefs.getSelectedProductIndex(fragment.getActivity()));
                SessionPrefs.setCircuitCode(fragment.getActivity(), product.getCircuitCode());
            }

            fragment.getListener().hideProgress();
            // Shows section 33 and skips the regions and balance loading.
            fragment.getListener().showSection(33, false, new Object[0]);
        }
    }

    @Override
    public void onGenericError() {
        // Plain generic errors, invalid credentials, security errors and retryable errors share
        // this path: clear the PIN, hide progress and show section 84 with no arguments.
        fragment.pinKeyboard.clearPin();
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(84, false, new Object[0]);
    }

    @Override
    public void onHttpError(String error, int resultCode) {
        // Handled entirely by the listener's handleErrorCode; the PIN and progress state are left
        // as they are here.
        fragment.getListener().handleErrorCode(resultCode);
    }

    @Override
    public void onNoConnection() {
        fragment.pinKeyboard.clearPin();
        fragment.getListener().hideProgress();
        // A missing connection shows section 83 in place of 84.
        fragment.getListener().showSection(83, false, new Object[0]);
    }

    @Override
    public void onSecurityError(String message) {
        fragment.pinKeyboard.clearPin();
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(84, false, new Object[0]);
    }

    @Override
    public void onAccountLocked(String message) {
        // Keeps the PIN entry and shows section 24 with the server message. System errors and
        // generic errors with a message below do the same.
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, message);
    }

    @Override
    public void onInvalidCredentials() {
        fragment.pinKeyboard.clearPin();
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(84, false, new Object[0]);
    }

    @Override
    public void onRequestFailed() {
        // Request failures reuse the generic error path.
        onGenericError();
    }

    @Override
    public void onFailure() {
        // Plain failures also reuse the generic error path.
        onGenericError();
    }

    @Override
    public void onBusinessError() {
        fragment.getListener().hideProgress();
        // Progress is hidden first. The resources read below need an attached fragment, so a
        // detached one returns before reading them.
        if (!fragment.isAdded()) {
            return;
        }
        // Section 24 receives two resource strings and the CtaAction.WEBSITE_MIGRATE_USER action
        // in place of a server message.
        fragment.getListener().showSection(24, false,
                fragment.getResources().getString(2131821009),
                CtaAction.WEBSITE_MIGRATE_USER,
                fragment.getResources().getString(2131821394));
    }

    @Override
    public void onSystemError(String message) {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, message);
    }

    @Override
    public void onGenericError(String message) {
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(24, false, message);
    }

    @Override
    public void onRetryableError(String message) {
        fragment.pinKeyboard.clearPin();
        fragment.getListener().hideProgress();
        fragment.getListener().showSection(84, false, new Object[0]);
    }
}
