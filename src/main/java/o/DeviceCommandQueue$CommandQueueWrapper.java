/*
 * Click handler on the settings screen that opens the terms and conditions web page through an
 * ACTION_VIEW intent. It then logs a settings tap with the analytics tracker, creating the shared
 * tracker first when none exists.
 */
package o;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DeviceCommandQueue$CommandQueueWrapper implements View.OnClickListener {
    private SettingsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment settingsFragment = this.fragment;
        // If no installed app can view the link, startActivity throws before the tracking below
        // runs.
        settingsFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/area-legale-e-privacy/?accordionId=termini-condizioni-portale-app-ticket-restaurant")));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackSettings(settingsFragment.getActivity(), settingsFragment.listener, true, "Impostazioni", "tap", "impostazioni", settingsFragment.getString(2131821332), "impostazioni", "impostazioni");
    }

    public DeviceCommandQueue$CommandQueueWrapper(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
