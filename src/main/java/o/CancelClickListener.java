package o;

import android.content.DialogInterface;

/**
 * A click listener that simply cancels the <code>DialogInterface</code> it is clicked on.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    /** Singleton field. */
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
        // prevent instantiation
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Using cancel() rather than dismiss() also runs the dialog's cancel listener.
        dialog.cancel();
    }
}
