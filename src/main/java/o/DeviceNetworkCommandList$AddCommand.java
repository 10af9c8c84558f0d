/*
 * Starts a request built from the product's smart cards. It gathers a string derived from the
 * activity, the best cloud card code, the code from listener.asInterface() or the cloud card, the
 * best physical card code, an int from the activity and the card's carnets. It then runs the
 * request on the listener's executor with a SettingsFragment$10 callback bound to the fragment.
 */
package o;

import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.products.Product;
import java.util.ArrayList;

public final class DeviceNetworkCommandList$AddCommand implements add {
    private SettingsFragment fragment;

    @Override
    public void INotificationSideChannel() {
        SettingsFragment settingsFragment = this.fragment;
        String activityInfo = INotificationSideChannel$Default.cancel(settingsFragment.getActivity());
        Product product = settingsFragment.listener.connect();
        // Nothing happens unless the best cloud smart card exists and has a non-null card code.
        if (product.getBestCloudSmartCard() != null && product.getBestCloudSmartCard().getCardCode() != null) {
            settingsFragment.listener.onServiceConnected();
            Card card = settingsFragment.listener.disconnect();
            // With no card from listener.disconnect(), an empty list is sent instead of null.
            ArrayList carnets = card != null ? card.getSezioneCarnet().getCarnets() : new ArrayList<>();
            providesNetworkConnectivityListener extras = settingsFragment.listener.getExtras();
            String cardCode = product.getBestCloudSmartCard().getCardCode();
            // Uses the card code from listener.asInterface() when it is non-null, otherwise the best
            // cloud card's code.
            String cardCode2 = (settingsFragment.listener.asInterface() != null ? settingsFragment.listener.asInterface()
                    : product.getBestCloudSmartCard()).getCardCode();
            String cardCode3 = product.getBestPhysicalSmartCard().getCardCode();
            int i = InAppEventService$3.AudioAttributesImplApi26Parcelizer(settingsFragment.getActivity());
            SettingsFragment$10 resultCallback = new SettingsFragment$10(settingsFragment);
            extras.INotificationSideChannel.execute(new lambda$getRegions$1$MappGeofencingClient(cardCode, cardCode2, cardCode3, activityInfo, i, carnets, resultCallback));
        }
    }

    public DeviceNetworkCommandList$AddCommand(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
