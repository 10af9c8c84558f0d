package app;

import android.view.View;

/** The SSO log-out screen's retry button (109): the end-session page is loaded again. */
public final class RetryClickListener implements View.OnClickListener {
    private final SsoLogoutFragment fragment;

    public RetryClickListener(SsoLogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadLogoutPage();
    }
}
