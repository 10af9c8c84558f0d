package o;

import android.os.Handler;

final class SchedulerTicker {
    private final Handler handler;
    private final initDialogTheme canvas;
    final long startTime;
    long current;
    long lastTick;
    long pendingDelay;

    SchedulerTicker(Handler handler, initDialogTheme canvas) {
        this.canvas = canvas;
        this.handler = handler;
        this.startTime = hasNavBar.AudioAttributesImplApi26Parcelizer();
    }

    final void tick() {
        if (this.current > this.lastTick) {
            initDialogTheme.cancel source = this.canvas.INotificationSideChannel;
            long delay = this.pendingDelay;
            if (delay > 0 && (source instanceof initDialogTheme.notify)) {
                long now = this.current;
                initDialogTheme.notify notifier = (initDialogTheme.notify) source;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.post(new SchedulerTicker$1(notifier, now, delay));
                }
                // lastTick advances even when handler is null. It does not advance when the delay
                // or the source type blocks posting, so a later tick retries.
                this.lastTick = this.current;
            }
        }
    }
}
