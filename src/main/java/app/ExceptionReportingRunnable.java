/*
 * Runs a wrapped task; if it throws, the exception goes to the result setter and is then rethrown,
 * so both the setter and the calling thread see the failure. Nothing is reported on success.
 */
package app;

public final class ExceptionReportingRunnable implements Runnable {
    private Runnable task;
    private FutureAdapter.ResultSetter errorHandler;

    @Override
    public final void run() {
        Runnable runnable = this.task;
        FutureAdapter.ResultSetter resultSetter = this.errorHandler;
        try {
            runnable.run();
        } catch (Exception e) {
            resultSetter.setFailure(e);
            throw e;
        }
    }

    public ExceptionReportingRunnable(Runnable runnable, FutureAdapter.ResultSetter resultSetter) {
        this.task = runnable;
        this.errorHandler = resultSetter;
    }
}
