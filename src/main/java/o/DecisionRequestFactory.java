/*
 * Full-screen dialog fragment for the temporary overdraft block. It inflates its layout, wires the
 * go-home button, sends a tracking event and picks the description text according to where it was
 * opened from.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

public final class DecisionRequestFactory extends BaseDialogFragment {
    private TextView description;
    private TextView goHomeButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.overdraft_stop_layout, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses the platform full-screen no-title-bar theme so the layout covers the whole screen.
        setStyle(1, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.goHomeButton = (TextView) view.findViewById(R.id.goHomeBtn);
        this.description = (TextView) view.findViewById(R.id.description);
        this.goHomeButton.setOnClickListener(new GoHomeClickListener(this));
        // Creates the shared tracker on first use so the tracking call below always has an
        // instance.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackWithLabels(getActivity(), getListener(), true, "", "", getResources().getString(R.string.overdraft_stopped_alert_description_catalog), null, "certifica il tuo numero>blocco temporaneo", "impostazioni", "Blocco temporaneo", "settings");
        // Arguments must be set before the view is created; a true ARG_SETTINGS_FROM_SETTINGS
        // picks the catalog text, while false or an absent key picks the other text.
        if (getArguments().getBoolean("ARG_SETTINGS_FROM_SETTINGS")) {
            this.description.setText(getString(R.string.overdraft_stopped_alert_description_catalog));
        } else {
            this.description.setText(getString(R.string.overdraft_stopped_alert_description_hamburgher));
        }
    }

    @Override
    public final boolean isCancelable() {
        // This dialog, by contrast, can be closed with back or an outside tap.
        return true;
    }

    @Override
    public final int getDialogId() {
        return 90;
    }
}
