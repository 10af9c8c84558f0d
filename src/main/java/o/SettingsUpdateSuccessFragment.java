/*
 * A fragment that shows a success screen after a settings change. newInstance puts the title,
 * description and a fromPin flag into the arguments, and onViewCreated reads them back to fill two
 * text views. onViewCreated also sends a screen-view analytics event and wires the proceed button
 * to navigate through listener.showSection and send a click event. fromPin chooses between the
 * PIN-change labels and the phone-number-change labels. The remaining overrides fix the screen id,
 * take the action name from a string resource, and turn the menu, close and action controls off
 * while leaving back on.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SettingsUpdateSuccessFragment extends ServerProxyDeviceCommandStoreUtils
{
    private TextView descriptionView;
    private TextView titleView;
    
    public static SettingsUpdateSuccessFragment newInstance(final String title, final String description, final boolean fromPin) {
        final Bundle arguments = new Bundle();
        arguments.putString("arg_settings_update_success_title", title);
        arguments.putString("arg_settings_update_success_description", description);
        arguments.putBoolean("ARG_SETTINGS_FROM_PIN", fromPin);
        final SettingsUpdateSuccessFragment settingsUpdateSuccessFragment = new SettingsUpdateSuccessFragment();
        // The values travel in the arguments Bundle instead of fields, so onViewCreated can read
        // them again whenever the fragment is recreated.
        settingsUpdateSuccessFragment.setArguments(arguments);
        return settingsUpdateSuccessFragment;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The third argument is false, so the layout is not attached to the container here; the
        // fragment's host adds the returned view.
        return layoutInflater.inflate(2131558526, viewGroup, false);
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getArguments() is expected to be non-null; a fragment not built through newInstance
        // would fail here with NullPointerException.
        final boolean fromPin = this.getArguments().getBoolean("ARG_SETTINGS_FROM_PIN");
        final TextView textView = (TextView)view.findViewById(com.ixdebex.mobiletr.R.id.proceedButton);
        this.titleView = (TextView)view.findViewById(com.melrerel.sdk.R.id.title);
        this.descriptionView = (TextView)view.findViewById(com.ixdebex.mobiletr.R.id.description);
        this.titleView.setText(this.getArguments().getString("arg_settings_update_success_title"));
        this.descriptionView.setText(this.getArguments().getString("arg_settings_update_success_description"));
        // fromPin is captured from the arguments at view creation, so the click handler uses the
        // value that was read then.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Navigation happens before the analytics call, and both branches navigate in the
                // same way.
                SettingsUpdateSuccessFragment.this.listener.showSection(42, false, new Object[0]);
                if (fromPin) {
                    final AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    // The tracker singleton is created the first time it is needed. checkNotNull
                    // then confirms that getInstance() returned an instance before it is used.
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    NullChecks.checkNotNull(tracker);
                    // The click event passes true together with button and section labels and a
                    // string resource. The screen-view calls below pass false and leave those same
                    // positions null.
                    tracker.trackWithLabels(SettingsUpdateSuccessFragment.this.getActivity(), SettingsUpdateSuccessFragment.this.listener, true, "torna alle impostazioni", "impostazioni", SettingsUpdateSuccessFragment.this.getResources().getString(2131821354), null, "modifica pin>TYP", "impostazioni", "Modifica pin effettuata con successo", "settings");
                }
                else {
                    final AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    NullChecks.checkNotNull(tracker);
                    tracker.trackWithLabels(SettingsUpdateSuccessFragment.this.getActivity(), SettingsUpdateSuccessFragment.this.listener, true, "torna alle impostazioni", "impostazioni", SettingsUpdateSuccessFragment.this.getResources().getString(2131821354), null, "modifica numero di cellulare>TYP", "impostazioni", "Modifica numero effettuata con successo", "settings");
                }
            }
        });
        // This runs on every onViewCreated, so each time the view is recreated the screen-view
        // event is sent again.
        if (fromPin) {
            final AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            tracker.trackWithLabels(this.getActivity(), this.getListener(), false, null, null, null, null, "modifica pin>TYP", "impostazioni", "Modifica pin effettuata con successo", "settings");
        }
        else {
            final AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            tracker.trackWithLabels(this.getActivity(), this.getListener(), false, null, null, null, null, "modifica numero di cellulare>TYP", "impostazioni", "Modifica numero effettuata con successo", "settings");
        }
    }
    
    @Override
    public final int getScreenId() {
        // A fixed screen id for this fragment, returned unchanged on every call.
        return 88;
    }
    
    @Override
    public final String getActionName() {
        // The action name is read from a string resource, so it follows the current locale's
        // resources.
        return this.getResources().getString(2131821265);
    }
    
    @Override
    public final boolean isMenuEnabled() {
        return false;
    }
    
    @Override
    public final boolean isBackEnabled() {
        return true;
    }
    
    @Override
    public final boolean isCloseEnabled() {
        return false;
    }
    
    @Override
    public final void onActionCompleted() {
    }
    
    @Override
    public final boolean isActionVisible() {
        return false;
    }
}
