/*
 * Click handler that asks the settings fragment's listener to show section 60, passing true and an
 * empty argument array.
 */
package o;

import android.view.View;

public final class DeviceNetworkCommandList$ClearCommand implements View.OnClickListener {
    private SettingsFragment fragment;

    @Override
    public void onClick(View view) {
        this.fragment.listener.showSection(60, true, new Object[0]);
    }

    public DeviceNetworkCommandList$ClearCommand(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
