package o;

/**
 * A screen that the error dialogs hand their buttons to: retry (o/ErrorDialogFragment's retry
 * reaches the current screen through this) or give up.
 */
public interface RetryDialogListener extends ErrorDialogFragment.RetryListener {
    void onCancel();
}
