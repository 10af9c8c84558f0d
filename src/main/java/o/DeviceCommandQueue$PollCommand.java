/*
 * Click handler that opens the system notification settings page for this app, choosing the intent
 * extras the running platform version expects.
 */
package o;

import android.content.Intent;
import android.os.Build;
import android.view.View;

public final class DeviceCommandQueue$PollCommand implements View.OnClickListener {
    private SettingsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // From API 26 the platform reads the package from EXTRA_APP_PACKAGE. Older versions get
        // the package name and the app's uid under the legacy "app_package" and "app_uid" keys.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", settingsFragment.getActivity().getPackageName());
        } else {
            intent.putExtra("app_package", settingsFragment.getActivity().getPackageName());
            intent.putExtra("app_uid", settingsFragment.getActivity().getApplicationInfo().uid);
        }
        settingsFragment.startActivity(intent);
    }

    public DeviceCommandQueue$PollCommand(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
