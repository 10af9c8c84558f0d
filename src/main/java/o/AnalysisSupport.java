/*
 * Passes analysis of an input to a stored executor and analyzer. analyze reads both and, when both
 * are set, hands a Recreator task made from this object, the executor, the input and the analyzer
 * to getSessionImplIfCallbackIsSet.notify. Otherwise it returns a result wrapping a
 * getViewModelStore with a message. The busy flag is set and cleared separately.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnalysisSupport implements MediaControllerCompat$Callback$MediaControllerCallbackApi21.cancelAll {
    public volatile int state;
    public AtomicBoolean busy = new AtomicBoolean(false);
    Executor executor;
    final Object lock = new Object();
    getTag.cancel analyzer;

    AnalysisSupport() {}

    final GsonSerializerFactory$CommandDeserializer<Void> analyze(isCaptioningEnabled input) {
        Executor executor2;
        getTag.cancel analyzer2;
        // Both fields are copied together under the lock, so the null check and the task use one
        // consistent pair.
        synchronized (this.lock) {
            executor2 = this.executor;
            analyzer2 = this.analyzer;
        }
        if (analyzer2 != null && executor2 != null) {
            return getSessionImplIfCallbackIsSet.notify(new androidx.savedstate.Recreator.INotificationSideChannel(this, executor2, input, analyzer2));
        }
        return release.INotificationSideChannel(new getViewModelStore("No analyzer or executor currently set."));
    }

    void setBusy() {
        this.busy.set(true);
    }

    void clearBusy() {
        this.busy.set(false);
    }
}
