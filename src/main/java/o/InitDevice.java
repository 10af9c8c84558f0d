package o;

import android.view.View;
import android.widget.TextView;

/**
 * Menu item click; code is the screen id to navigate to.
 */
public final class InitDevice implements View.OnClickListener {
    private HomeMenuFragment state;
    private int code;

    @Override
    public final void onClick(View v) {
        HomeMenuFragment fragment = this.state;
        int i = this.code;
        // For destination 39, the coordinates are set to 0,0 before navigateTo runs, so that
        // screen never sees earlier values.
        if (i == 39) {
            fragment.navigator.setCoordinates(Double.valueOf(0.0d), Double.valueOf(0.0d));
        }
        fragment.navigator.navigateTo(i, false, new Object[0]);
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        // The clicked view must be a TextView because its label is sent as the event name. Any
        // other view type throws ClassCastException.
        tracker.trackFull(fragment.getActivity(), fragment.navigator, true, null, "menu element", "menu", ((TextView) v).getText().toString(), "home", "home", "static", null, null, null, null, null, null, null, null, null, null);
    }

    public InitDevice(HomeMenuFragment state, int i) {
        this.state = state;
        this.code = i;
    }
}
