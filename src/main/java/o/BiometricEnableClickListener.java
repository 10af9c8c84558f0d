/*
 * Handles a tap by enabling fingerprint login on the held fragment, then reporting the tap to the
 * shared analytics tracker.
 */
package o;

import android.view.View;

public final class BiometricEnableClickListener implements View.OnClickListener {
    private FingerprintLoginFragment fragment;

    @Override
    public final void onClick(View view) {
        FingerprintLoginFragment fingerprintLoginFragment = this.fragment;
        fingerprintLoginFragment.enableFingerprint();
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // The tracker singleton is created on first use, so the read on the next line finds an
        // instance even when no earlier code set one.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The event is logged after enableFingerprint runs. It carries the fragment's activity and
        // listener, two strings resolved from the fragment's resources, and fixed text labels.
        tracker.trackListEvent(fingerprintLoginFragment.getActivity(), fingerprintLoginFragment.listener, true, null, fingerprintLoginFragment.getString(2131820579), "tap", "biometrics", fingerprintLoginFragment.getString(2131821383), null, "login_abilita fingerprint", "altro");
    }

    public BiometricEnableClickListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }
}
