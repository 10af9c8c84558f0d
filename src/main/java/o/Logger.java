/*
 * Logger supplies the shared DevLogger.instance as a provider and fails with a
 * NullPointerException if that instance is unset. Releaser marks a StateHolder done under the
 * holder's lock and wakes everyone waiting on its condition.
 */
package o;

import java.util.Objects;

public final class Logger implements Provider<DevLogger> {
    @Override
    public final Object get() {
        DevLogger devLogger = DevLogger.instance;
        Objects.requireNonNull(devLogger, "Cannot return null from a non-@Nullable @Provides method");
        return devLogger;
    }

    public static final class Releaser implements Runnable {
        public final StringAttribute.StateHolder holder;
        public static final Logger instance = new Logger();

        public Releaser(StringAttribute.StateHolder stateHolder) {
            this.holder = stateHolder;
        }

        @Override // java.lang.Runnable
        public final void run() {
            StringAttribute.StateHolder stateHolder = this.holder;
            synchronized (stateHolder.lock) {
                stateHolder.done = true;
                stateHolder.waiters.signalAll();
                // When pending is above zero, the holder is marked done but is not released here.
                if (stateHolder.pending == 0) {
                    stateHolder.release();
                }
            }
        }
    }
}
