/*
 * Click handler on the settings screen that opens the privacy notice web page through an
 * ACTION_VIEW intent. It then records a settings tap with the analytics tracker, first creating
 * the shared tracker if none exists.
 */
package o;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DeviceCommandQueue$AddTopCommand implements View.OnClickListener {
    private SettingsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/area-legale-e-privacy/?accordionId=informativa-privacy-beneficiari")));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // The tracker is created lazily here, so the getInstance call below has an instance to
        // return.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The event label is read from one of the fragment's string resources, and the listener
        // passed is the fragment's own.
        tracker.trackSettings(settingsFragment.getActivity(), settingsFragment.listener, true, "Impostazioni", "tap", "impostazioni", settingsFragment.getString(2131821298), "impostazioni", "impostazioni");
    }

    public DeviceCommandQueue$AddTopCommand(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
