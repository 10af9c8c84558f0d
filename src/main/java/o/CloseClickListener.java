package o;

import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;

/**
 * The close button of a screen or dialog: a dialog is dismissed, a screen is left as the back
 * key leaves it.
 */
public final class CloseClickListener implements View.OnClickListener {
    private final Fragment fragment;

    public CloseClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
