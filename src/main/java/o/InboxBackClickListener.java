package o;

import android.view.View;

/**
 * The inbox's back button: goes back as the back key does.
 */
public final class InboxBackClickListener implements View.OnClickListener {
    private final InboxFragment fragment;

    public InboxBackClickListener(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InboxFragment.onBackPressed(this.fragment);
    }
}
