package o;

import android.view.View;

public final class DeviceNetworkCommandList implements View.OnClickListener {
    private SettingsFragment settingsFragment;

    @Override
    public void onClick(View view) {
        SettingsFragment fragment = this.settingsFragment;
        // The code sent to the host depends on listener.onConnected(): 112 when it is true, 91
        // otherwise.
        if (!fragment.listener.onConnected()) {
            fragment.listener.showSection(91, true, new Object[0]);
        } else {
            fragment.listener.showSection(112, true, new Object[0]);
        }
        // Creates the shared onInAppMessageDismissalCallback on first use, so the next line never
        // reads null.
        if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
            onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
        }
        onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
        callback.INotificationSideChannel$Default(fragment.getActivity(), fragment.host, true, "modifica pin", "impostazioni", fragment.getResources().getString(2131821020), null, "impostazioni", "impostazioni", "Impostazioni", "settings");
    }

    public DeviceNetworkCommandList(SettingsFragment settingsFragment2) {
        this.settingsFragment = settingsFragment2;
    }
}
