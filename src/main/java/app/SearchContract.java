package app;

import o.TaskExecutor;

/**
 * Part of the host contract (MainView), by role; its members come in with the screens that call them.
 */
public interface SearchContract {
    /** The executors the screens run their restaurant searches and lookups on. */
    TaskExecutor getApiClient();
}
