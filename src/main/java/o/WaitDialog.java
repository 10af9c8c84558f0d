/*
 * Shows a wait dialog that the user cannot cancel. It opens with a fixed theme and loads a fixed
 * content layout. It also sets a transparent window background, when a window exists, so only the
 * layout's own drawing shows.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

public final class WaitDialog extends Dialog {
    public WaitDialog(final Context context) {
        super(context, 2131886468);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);
        setContentView(2131558464);

        final ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(colorDrawable);
        }
    }
}
