/*
 * Handles a master data reload triggered from a SettingsFragment, keeping a flag for the product
 * task. Changed master data selects the product at the SessionPrefs index and passes it, with the
 * full list, to startProductTask. Loaded master data only updates the smart cards and shows
 * section 96. Errors hide progress and show section 24 with a string resource or the given
 * message. Failure, network, session and message errors also refresh the cloud switch; card,
 * account and product errors do not. On timeout the object reposts itself as a delayed Runnable.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;

import java.util.ArrayList;
import java.util.List;

class SettingsFragment$LoginCallback implements MasterDataLoader.Callback, Runnable {
    private SettingsFragment fragment;
    /**
     * Passed unchanged to startProductTask when the master data has changed.
     */
    private boolean flag;

    SettingsFragment$LoginCallback(SettingsFragment settingsFragment, boolean flag) {
        this.fragment = settingsFragment;
        this.flag = flag;
    }

    @Override
    public final void onFailure() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onDataReceived(MasterData masterData, ArrayList<Product> products) {
    }

    @Override
    public final void onTimeout() {
        if (this.fragment.isAdded()) {
            this.fragment.listener.hideProgress();
            // Schedules run on the fragment handler after the delay held in the integer resource.
            // The message and loading state appear only then.
            this.fragment.handler.postDelayed(this, this.fragment.getResources().getInteger(2131427358));
            this.fragment.refreshCloudSwitch();
        }
    }

    @Override
    public final void onNetworkError() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onMigrationRequired() {
        this.fragment.listener.hideProgress();
        // Passes a message, the CtaAction.WEBSITE_MIGRATE_USER action and a second string as extra
        // section arguments. The cloud switch is left as it is.
        this.fragment.listener.showSection(24, false, this.fragment.getResources().getString(2131821009), CtaAction.WEBSITE_MIGRATE_USER, this.fragment.getResources().getString(2131821394));
    }

    @Override
    public final void onSessionError(String message) {
        // Session errors reuse onErrorMessage, so unlike card or account errors they also refresh
        // the cloud switch.
        onErrorMessage(message);
    }

    @Override
    public final void onCardError(String message) {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, message);
    }

    @Override
    public final void onAccountError(String message) {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, message);
    }

    @Override
    public final void onProductError(String message) {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, message);
    }

    @Override
    public final void onErrorMessage(String message) {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, message);
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onMasterDataLoaded(MasterData masterData, ArrayList<Product> products, String status, Boolean enabled, Boolean visible, int count, String detail) {
        this.fragment.listener.hideProgress();
        // The selected index must fall within products, or get throws.
        List smartCards = products.get(SessionPrefs.getSelectedProductIndex(this.fragment.getActivity())).getSmartCards();
        this.fragment.listener.setSmartCards(smartCards);
        this.fragment.listener.showSection(96, true, new Object[0]);
    }

    @Override
    public final void onMasterDataChanged(MasterData masterData, ArrayList<Product> products, String status, Boolean enabled, Boolean visible, int count, String detail) {
        Product product = products.get(SessionPrefs.getSelectedProductIndex(this.fragment.getActivity()));
        SettingsFragment.startProductTask(this.fragment, product, products, this.flag);
    }

    @Override
    public final void onError(String message, int code) {
        this.fragment.listener.handleErrorCode(code);
    }

    @Override
    public final void run() {
        this.fragment.listener.showMessageResource(2131821289);
        this.fragment.listener.setLoading(true);
    }
}
