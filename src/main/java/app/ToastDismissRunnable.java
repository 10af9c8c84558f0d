/*
 * Shows a fixed message resource on the status view reached through the wrapped task's enclosing
 * objects, then marks that view as shown.
 */
package app;

public final class ToastDismissRunnable implements Runnable {
    private StatusTask$1$1 task;

    @Override
    public final void run() {
        IntentHandler.Callback callback = this.task;
        callback.this$1.this$0.statusView.showMessage(2131821289);
        callback.this$1.this$0.statusView.setShown(true);
    }

    public ToastDismissRunnable(StatusTask$1$1 task) {
        this.task = task;
    }
}
