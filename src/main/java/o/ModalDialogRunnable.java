package o;

/**
 * Shows the dialog's callback with the event name and count captured at construction.
 */
public final class ModalDialogRunnable implements Runnable {

    private ModalDialog dialog;
    private String eventName;
    private int eventCount;

    public ModalDialogRunnable(ModalDialog dialog, String eventName, int eventCount) {
        this.dialog = dialog;
        this.eventName = eventName;
        this.eventCount = eventCount;
    }

    @Override
    public void run() {
        ((ModalDialog.Callback) dialog.callback).show(
                eventName,
                eventCount
        );
    }
}
