package o;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog screen as its click listeners see it: its dialog and the activity hosting it.
 */
public interface DialogHost {
    Dialog getDialog();

    Activity getActivity();
}
