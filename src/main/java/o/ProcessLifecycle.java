package o;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * @exclude
 * Class that provides lifecycle for the whole application process.
 *
 * <p>
 * This is useful, for example, to know when app comes to foreground (when first Activity goes
 * in resumed state) or when it goes to background (when last activity goes into <b>onStop</b> state)
 *
 * <p>
 * It dispatches {@link AppLifecycle.Event#ON_RESUME} event,
 * but <b>doesn't dispatch</b> {@link AppLifecycle.Event#ON_DESTROY} as it is impossible to detect that last
 * activity is destroyed due to process death or configuration change. Therefore <b>ON_DESTROY</b> is never dispatched.
 *
 */
public class ProcessLifecycle implements LifecycleProvider {

    // ground truth counters
    int startedCounter = 0;
    int resumedCounter = 0;
    // set once ON_PAUSE (pauseSent) or ON_STOP (startSent) has been dispatched.
    boolean pauseSent = true;
    /**
     * Both flags start true, so the first resume dispatches ON_RESUME and the first start
     * dispatches ON_START.
     */
    private boolean startSent = true;

    final AppLifecycleRegistry mRegistry = new AppLifecycleRegistry(this);

    Handler mHandler;

    /**
     * Runs 700 ms after the resumed count reaches zero. It sends ON_PAUSE only if nothing resumed
     * in the meantime, then may follow with ON_STOP.
     */
    Runnable mDelayedPauseRunnable = new Runnable() {
        @Override
        public final void run() {
            if (resumedCounter == 0) {
                pauseSent = true;
                mRegistry.checkThread("handleLifecycleEvent");
                mRegistry.moveTo(AppLifecycle.Event.ON_PAUSE.toState());
            }
            dispatchStopIfNeeded();
        }
    };

    private static final ProcessLifecycle sInstance = new ProcessLifecycle();

    private ProcessLifecycle() {
    }

    /**
     * The lifecycle provider for the whole application process. Note that if your application
     * has multiple processes, this provider does not know about other processes.
     *
     * @return {@link LifecycleProvider} for the whole application.
     */
    public static LifecycleProvider get() {
        return sInstance;
    }

    /**
     * Init ProcessLifecycle.
     *
     * @param context The context to initialize process lifecycle callback
     */
    public static void init(Context context) {
        // A Handler built without a Looper binds to the calling thread's Looper, so init must run
        // on a thread that has one.
        sInstance.mHandler = new Handler();
        sInstance.mRegistry.checkThread("handleLifecycleEvent");
        sInstance.mRegistry.moveTo(AppLifecycle.Event.ON_CREATE.toState());
        Context appContext = context.getApplicationContext();
        ((Application) appContext)
                .registerActivityLifecycleCallbacks(new ProcessLifecycle$1(sInstance));
    }

    @SuppressWarnings("WeakerAccess") /* synthetic access */
    void activityStarted() {
        startedCounter++;
        // Only the first started activity counts. If ON_STOP was never sent, for example on a
        // restart within the pause delay, ON_START is not sent again.
        if (startedCounter == 1 && startSent) {
            mRegistry.checkThread("handleLifecycleEvent");
            mRegistry.moveTo(AppLifecycle.Event.ON_START.toState());
            startSent = false;
        }
    }

    @SuppressWarnings("WeakerAccess") /* synthetic access */
    void activityResumed() {
        resumedCounter++;
        // If ON_PAUSE is still pending, cancelling it keeps the process in the resumed state
        // without a duplicate ON_RESUME.
        if (resumedCounter == 1) {
            if (pauseSent) {
                mRegistry.checkThread("handleLifecycleEvent");
                mRegistry.moveTo(AppLifecycle.Event.ON_RESUME.toState());
                pauseSent = false;
            } else {
                mHandler.removeCallbacks(mDelayedPauseRunnable);
            }
        }
    }

    @SuppressWarnings("WeakerAccess") /* synthetic access */
    void dispatchStopIfNeeded() {
        // ON_STOP waits until ON_PAUSE has gone out, so a stop during the pause delay is held back
        // until the delayed runnable runs.
        if (startedCounter == 0 && pauseSent) {
            mRegistry.checkThread("handleLifecycleEvent");
            mRegistry.moveTo(AppLifecycle.Event.ON_STOP.toState());
            startSent = true;
        }
    }

    @Override
    public AppLifecycle getLifecycle() {
        return mRegistry;
    }

    /**
     * Fed by the report fragment on releases below Q.
     */
    LifecycleReportFragment.Listener initializationListener =
            new LifecycleReportFragment.Listener() {
                @Override
                public void onStarted() {
                    activityStarted();
                }

                @Override
                public void onResumed() {
                    activityResumed();
                }
            };
}
