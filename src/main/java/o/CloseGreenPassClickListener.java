package o;

import android.view.View;

/** The Green Pass screen's close button: back to the screen the Green Pass was opened from, Home (17), the only one that opens it. */
final class CloseGreenPassClickListener implements View.OnClickListener {
    private final AnalyticsModule fragment;

    CloseGreenPassClickListener(AnalyticsModule fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getListener().showSection(17, false);
    }
}
