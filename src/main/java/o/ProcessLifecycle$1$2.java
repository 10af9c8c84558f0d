/*
 * Per-activity callback, attached before each activity is created, that reports post-start and
 * post-resume to the shared process lifecycle's counters.
 */
package o;

import android.app.Activity;

final class ProcessLifecycle$1$2 extends ActivityLifecycleSupport.Callbacks.Adapter {
    final ProcessLifecycle$1 parent;

    ProcessLifecycle$1$2(ProcessLifecycle$1 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onActivityPostStarted(final Activity activity) {
        // Post callbacks run after the activity's own onStart.
        parent.dispatcher.activityStarted();
    }

    @Override
    public void onActivityPostResumed(final Activity activity) {
        parent.dispatcher.activityResumed();
    }
}
