/*
 * Handles the settings cloud switch. It sets cloudSwitch to the opposite of the new state and asks
 * the listener for section 52 when turned on or section 7 when turned off. It then records the
 * change with the shared analytics tracker.
 */
package o;

import android.widget.CompoundButton;

public final class DeviceNetworkCommandList$1 implements CompoundButton.OnCheckedChangeListener {
    private SettingsFragment settingsFragment;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsFragment fragment = this.settingsFragment;
        fragment.cloudSwitch.setChecked(!z, false, false);
        if (z) {
            fragment.listener.showSection(52, false, Boolean.TRUE);
        } else {
            fragment.listener.showSection(7, false, new Object[0]);
        }
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        // The event label is the resource string followed by " ON" or " OFF" according to z.
        callback.trackSettings(fragment.getActivity(), fragment.listener, true, "Impostazioni", "switch", "impostazioni",
                new StringBuilder().append(fragment.getString(2131820827)).append(z ? " ON" : " OFF").toString(),
                "impostazioni", "impostazioni");
    }

    public DeviceNetworkCommandList$1(SettingsFragment settingsFragment2) {
        this.settingsFragment = settingsFragment2;
    }
}
