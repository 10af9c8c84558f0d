package o;

import android.view.View;

/** The fingerprint offer's "go forward": no fingerprint login; the app goes on as after any login. */
public final class PrefUtils implements View.OnClickListener {
    private final FingerprintLoginFragment fragment;

    public PrefUtils(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBackPressed();
    }
}
