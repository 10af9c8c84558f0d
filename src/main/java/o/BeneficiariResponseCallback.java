/*
 * Handles the outcome of a beneficiaries request for a SettingsFragment and reports it through the
 * fragment's listener. Failure, generic error and no network all hide progress and refresh the
 * cloud switch. HTTP and connection errors both pass their code to handleErrorCode.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.GetBeneficiariResponse;
import com.ixdebex.model.session.products.Product;

final class BeneficiariResponseCallback implements GetBeneficiariesTask.Listener {
    private SettingsFragment fragment;

    BeneficiariResponseCallback(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onFailure() {
        this.fragment.listener.hideProgress();
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onSuccess(GetBeneficiariResponse getBeneficiariResponse) {
        // Takes the product at the index stored in SessionPrefs. That index must lie within the
        // returned list, or get throws.
        Product product = (Product) getBeneficiariResponse.getProducts().get(SessionPrefs.getSelectedProductIndex(this.fragment.getActivity()));
        SettingsFragment.startProductTask(this.fragment, product, getBeneficiariResponse.getProducts(), false);
    }

    @Override
    public final void onHttpError(String message, int code) {
        this.fragment.listener.handleErrorCode(code);
    }

    @Override
    public final void onConnectionError(String message, int code) {
        onHttpError(message, code);
    }

    @Override
    public final void onGenericError() {
        this.fragment.listener.hideProgress();
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onNetworkUnavailable() {
        this.fragment.listener.hideProgress();
        this.fragment.refreshCloudSwitch();
    }
}
