/*
 * A settings holder with five flags, all defaulting to true, a list of registry entries, and an
 * executor. The executor defaults to one cached thread pool shared by every instance.
 */
package o;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    List<TaskRegistry.Entry> items;
    boolean canCancel = true;
    boolean canNotify = true;
    boolean canBind = true;
    boolean canStart = true;
    boolean canStop = true;
    ExecutorService executor = EXECUTOR;

    TaskScheduler() {
    }
}
