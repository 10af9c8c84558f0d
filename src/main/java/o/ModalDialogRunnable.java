package o;

/**
 * Hands the SSO error and status code of a refused offline realign (o/RiallineaMobileOfflineRequest) to its listener when run.
 */
public final class ModalDialogRunnable implements Runnable {

    private RiallineaMobileOfflineRequest dialog;
    private String eventName;
    private int eventCount;

    public ModalDialogRunnable(RiallineaMobileOfflineRequest dialog, String eventName, int eventCount) {
        this.dialog = dialog;
        this.eventName = eventName;
        this.eventCount = eventCount;
    }

    @Override
    public void run() {
        dialog.listener.onHttpError(
                eventName,
                eventCount
        );
    }
}
