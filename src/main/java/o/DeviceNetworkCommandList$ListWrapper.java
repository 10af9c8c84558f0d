/*
 * Click handler that asks the settings listener for section 86. It then logs a "modifica numero"
 * event through the shared analytics tracker, using a resource string as one of its labels.
 */
package o;

import android.view.View;

public final class DeviceNetworkCommandList$ListWrapper implements View.OnClickListener {
    private SettingsFragment fragment;

    @Override
    public void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        settingsFragment.listener.showSection(86, true, new Object[0]);
        // The shared tracker is created here if no instance exists yet.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        callback.trackWithLabels(settingsFragment.getActivity(), settingsFragment.listener, true, "modifica numero", "impostazioni", settingsFragment.getResources().getString(2131821018), null, "impostazioni", "impostazioni", "Impostazioni", "settings");
    }

    public DeviceNetworkCommandList$ListWrapper(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
