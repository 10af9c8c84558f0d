package o;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key on the payment tutorial leaves it, as its close control does.
 */
final class TutorialKeyListener implements View.OnKeyListener {
    private final TutorialDialogFragment fragment;

    TutorialKeyListener(TutorialDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.onDismiss();
        }
        return true;
    }
}
