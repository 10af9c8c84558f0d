/*
 * Listener for a product task started by a SettingsFragment. It keeps the product list and a flag
 * given at construction. On success it sets the smart cards of the selected product and optionally
 * shows section 5. It then starts a GetDevicesTask on the network manager's default executor, and
 * the task's result goes to SettingsFragment$DeviceListCallback. Failure, generic and connection
 * errors hide progress, show section 24 with a string resource or the server message, and refresh
 * the cloud switch.
 */
package o;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.List;

final class ProductSelectionCallback implements ProductCallbacks.Listener {
    private SettingsFragment fragment;
    private boolean flag;
    private ArrayList products;

    ProductSelectionCallback(SettingsFragment settingsFragment, ArrayList products, boolean flag) {
        this.fragment = settingsFragment;
        this.products = products;
        this.flag = flag;
    }

    @Override
    public final void onSuccess() {
        this.fragment.listener.hideProgress();
        // Reads from the list passed in, using the SessionPrefs index, which must lie within that
        // list.
        List smartCards = ((Product) this.products.get(SessionPrefs.getSelectedProductIndex(this.fragment.getActivity()))).getSmartCards();
        this.fragment.listener.setSmartCards(smartCards);
        // The flag is read only here. When it is true, the section is shown before the device
        // lookup starts.
        if (this.flag) {
            this.fragment.listener.showSection(5, false, Boolean.valueOf(true));
        }
        SmartCard bestPhysicalSmartCard = this.fragment.listener.getProduct().getBestPhysicalSmartCard();
        // Without a physical smart card the card code is null, and GetDevicesTask receives it as
        // is.
        String cardCode = bestPhysicalSmartCard != null ? bestPhysicalSmartCard.getCardCode() : null;
        String deviceId = DeviceIdHelper.getDeviceId(this.fragment.getActivity());
        this.fragment.listener.run();
        this.fragment.listener.getNetworkManager().defaultExecutor.execute(new GetDevicesTask(cardCode, deviceId, new SettingsFragment$DeviceListCallback(this.fragment)));
    }

    @Override
    public final void onFailure() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onGenericError() {
        // Generic errors are shown exactly as failures, with the same string resource.
        onFailure();
    }

    @Override
    public final void onConnectionError() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onError(String message) {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, message);
        this.fragment.refreshCloudSwitch();
    }

    @Override
    public final void onResultCode(String code) {
        // Only the result code "201" acts; any other code is ignored.
        if (code.equals("201")) {
            this.fragment.listener.showSection(96, true, new Object[0]);
        }
    }

    @Override
    public final void onHttpError(String message, int code) {
        this.fragment.listener.handleErrorCode(code);
    }
}
