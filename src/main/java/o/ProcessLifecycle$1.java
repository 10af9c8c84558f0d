/*
 * Application-wide callbacks that keep the process lifecycle's started and resumed counts: each
 * activity gets a start/resume listener before creation, or on older platforms one through the
 * report fragment; pause and stop decrement the counts.
 */
package o;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

class ProcessLifecycle$1 extends ActivityLifecycleSupport.Callbacks.Adapter {
    final ProcessLifecycle dispatcher;

    ProcessLifecycle$1(ProcessLifecycle dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onActivityPreCreated(Activity activity,
                                     Bundle savedInstanceState) {
        activity.registerActivityLifecycleCallbacks(new ProcessLifecycle$1$2(this));
    }

    @Override
    public void onActivityCreated(Activity activity,
                                  Bundle savedInstanceState) {
        // Pre and post callbacks exist only from Q, so older activities report through the tagged
        // fragment instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ((LifecycleReportFragment) activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"))
                    .listener = dispatcher.initializationListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // ON_PAUSE is posted with a delay; a resume in between cancels it
        if (--dispatcher.resumedCounter == 0) {
            // When the last resumed activity pauses (count 1 to 0), ON_PAUSE waits 700 ms.
            dispatcher.mHandler.postDelayed(dispatcher.mDelayedPauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatcher.startedCounter--;
        // Sends ON_STOP only once the count is zero and pause was sent.
        dispatcher.dispatchStopIfNeeded();
    }
}
