/*
 * Handles a tap on a menu entry by opening the section numbered by code through the fragment's
 * navigator. It then records a menu analytics event labelled with the tapped view's text. The
 * analytics tracker is created on first use if no shared instance exists yet.
 */
package o;

import android.view.View;
import android.widget.TextView;

import mobile.core.app.ui.MenuFragment;

public final class InitDevice implements View.OnClickListener {
    private MenuFragment state;
    /**
     * Section number passed unchanged to showSection.
     */
    private int code;

    @Override
    public final void onClick(View v) {
        MenuFragment fragment = this.state;
        int i = this.code;
        // For destination 39, the chosen point is cleared before showSection runs, so that
        // screen never sees earlier values.
        if (i == 39) {
            fragment.navigator.setAddress(null);
        }
        fragment.navigator.showSection(i, false, new Object[0]);
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            // Lazily creates the shared tracker so the null check below cannot fail.
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        // The clicked view must be a TextView, because its visible text becomes the event label
        // and any other view type throws on the cast.
        tracker.trackFull(fragment.getActivity(), fragment.navigator, true, null, "menu element", "menu", ((TextView) v).getText().toString(), "home", "home", "static", null, null, null, null, null, null, null, null, null, null);
    }

    public InitDevice(MenuFragment state, int i) {
        this.state = state;
        this.code = i;
    }
}
