/*
 * A contract for a main-thread executor and a serial executor, which executeOnSerial feeds.
 */
package o;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainThreadExecutor();

    SerialExecutor getSerialExecutor();

    void executeOnSerial(Runnable runnable);
}
