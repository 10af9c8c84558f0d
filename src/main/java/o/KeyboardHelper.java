package o;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard of the activity's focused view, if any. */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    public static void hide(Activity activity) {
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
