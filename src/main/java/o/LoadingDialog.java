/*
 * Progress dialog on a Holo no-action-bar theme with a transparent window background, so only the
 * inflated layout shows. With setCancelable(false), back presses and outside touches do not
 * dismiss it; code must close it.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        super.setContentView(2131558463);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
    }
}
