/*
 * Click handler that asks the settings fragment's listener to show section 68, passing false and
 * no extra arguments.
 */
package o;

import android.view.View;

public final class DeviceNetworkCommandList$RemoveCommand implements View.OnClickListener {
    private SettingsFragment fragment;

    @Override
    public void onClick(View view) {
        this.fragment.listener.showSection(68, false, new Object[0]);
    }

    public DeviceNetworkCommandList$RemoveCommand(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
