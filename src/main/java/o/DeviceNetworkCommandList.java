package o;

import android.view.View;

public final class DeviceNetworkCommandList implements View.OnClickListener {
    private SettingsFragment settingsFragment;

    @Override
    public void onClick(View view) {
        SettingsFragment fragment = this.settingsFragment;
        // The code sent to the host depends on SSO: 112 with it, 91 otherwise.
        if (!com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isSsoEnabled()) {
            fragment.listener.showSection(91, true, new Object[0]);
        } else {
            fragment.listener.showSection(112, true, new Object[0]);
        }
        // Creates the shared tracker on first use, so the next line never reads null.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        callback.trackWithLabels(fragment.getActivity(), fragment.listener, true, "modifica pin", "impostazioni", fragment.getResources().getString(2131821020), null, "impostazioni", "impostazioni", "Impostazioni", "settings");
    }

    public DeviceNetworkCommandList(SettingsFragment settingsFragment2) {
        this.settingsFragment = settingsFragment2;
    }
}
