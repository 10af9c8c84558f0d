/*
 * Runnable whose run() passes itself to InAppMessage.cancel and discards the boolean result.
 */
package o;

final class SchedulerTicker$1 implements Runnable {

    SchedulerTicker$1(final initDialogTheme.notify notifier, final long current, final long delay) {
    }

    @Override
    public final void run() {
        if (InAppMessage.cancel(this)) {
        }
    }
}
