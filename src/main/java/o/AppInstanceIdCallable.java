/*
 * Adapts a FirebaseAnalytics instance to Callable, so that an executor running call() gets the
 * result of a chain of calls on that instance.
 */
package o;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {
    private FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final Object call() throws Exception {
        return FirebaseAnalytics.zza(this.analytics).zzl();
    }
}
