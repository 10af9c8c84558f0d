package o;

import android.view.View;

/** The Green Pass screen's close button: back to the screen the Green Pass was opened from. */
final class CloseGreenPassClickListener implements View.OnClickListener {
    private final AnalyticsModule fragment;

    CloseGreenPassClickListener(AnalyticsModule fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.clearBackStack();
    }
}
