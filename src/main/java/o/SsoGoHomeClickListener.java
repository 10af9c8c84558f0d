package o;

import android.view.View;

/** The "go to home" button of the SSO screen (100): Home (17) opens. */
public final class SsoGoHomeClickListener implements View.OnClickListener {
    private final InAppComponent fragment;

    public SsoGoHomeClickListener(InAppComponent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getListener().showSection(17, false);
    }
}
