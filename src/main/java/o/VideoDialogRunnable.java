/*
 * Checks whether the dialog's cached entry is stale and calls cancelAll(0L) on the dialog when it
 * is. An entry is stale if none is found, if its time window has passed, or if its stored value
 * differs from the dialog's current value. The check runs only while videoDialog.cancel.cancel()
 * is true and notify is null.
 */
package o;

public final class VideoDialogRunnable implements Runnable {
    private VideoDialog dialog;

    @Override
    public final void run() {
        boolean needsRefresh;
        VideoDialog videoDialog = this.dialog;
        if (videoDialog.cancel.cancel() && videoDialog.notify == null) {
            getInteger.cancelAll entry = VideoDialog.INotificationSideChannel$Default(videoDialog.cancelAll_3).cancel(videoDialog.INotificationSideChannel$Default(), isFusedLocationDependencyAvailable.notify(videoDialog.INotificationSideChannel));
            if (entry != null) {
                String currentValue = videoDialog.getDefaultImpl.INotificationSideChannel();
                // Example: with entry.notify at 1000 and a window of 500, a run at 1400 with equal
                // values needs no refresh, while a run at 1600 does.
                if (System.currentTimeMillis() <= entry.notify + getInteger.cancelAll.cancel && currentValue.equals(entry.INotificationSideChannel)) {
                    needsRefresh = false;
                } else {
                    needsRefresh = true;
                }
            } else {
                needsRefresh = true;
            }
            if (needsRefresh) {
                // The flag test and cancelAll(0L) both run under the dialog's own lock, so code
                // that locks on the dialog cannot change the flag between them.
                synchronized (videoDialog) {
                    if (!videoDialog.INotificationSideChannel$Stub) {
                        videoDialog.cancelAll(0L);
                    }
                }
            }
        }
    }

    public VideoDialogRunnable(VideoDialog videoDialog) {
        this.dialog = videoDialog;
    }
}
