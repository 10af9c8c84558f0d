/*
 * Runs a Callable and reports the outcome to one callback: the returned value goes to onResult,
 * and a thrown Exception goes to onError.
 */
package o;

import java.util.concurrent.Callable;

public final class GingerbreadNotificationCreator implements Runnable {
    private Callable callable;
    private Tasks.Callback handler;

    public GingerbreadNotificationCreator(Callable callable, Tasks.Callback handler) {
        this.callable = callable;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Callable callable = this.callable;
        Tasks.Callback handler = this.handler;
        try {
            // If onResult itself throws an Exception, the catch below also sends that exception to
            // onError.
            handler.onResult(callable.call());
        } catch (Exception e) {
            handler.onError(e);
        }
    }
}
