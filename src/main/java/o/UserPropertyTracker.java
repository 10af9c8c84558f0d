package o;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdebex.mobiletr.application.TRMobileApplication;

/** The user's properties in the app's Firebase Analytics (as its events, TRMobileApplication.trackEvent). */
public final class UserPropertyTracker {
    private UserPropertyTracker() {
    }

    public static void setProperty(String name, Object value) {
        FirebaseAnalytics.getInstance(TRMobileApplication.getInstance()).setUserProperty(name, String.valueOf(value));
    }
}
