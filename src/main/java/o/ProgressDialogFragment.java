/*
 * Builds a `CompatDialog` from the fragment's context and theme, then adjusts it according to the
 * style number. Dialogs of another type get the base setup. Styles 1 and 2 request one window
 * feature. Style 3 also adds window flags before falling through to the same request, and any
 * other style leaves the dialog unchanged.
 */
package o;

import android.app.Dialog;
import android.os.Bundle;

public class ProgressDialogFragment extends BaseDialogFragment
{
    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        return new CompatDialog(this.getContext(), this.getTheme());
    }
    
    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        if (!(dialog instanceof CompatDialog)) {
            super.setupDialog(dialog, style);
            return;
        }
        final CompatDialog compatDialog = (CompatDialog)dialog;
        switch (style) {
            // Unknown styles return here, so no feature is requested for them.
            default: {
                return;
            }
            case 3: {
                // Style 3 also makes the window neither focusable nor touchable
                dialog.getWindow().addFlags(24);
            }
            // falls through
            case 1:
            case 2: {
                // Reached for styles 1, 2 and 3; style 3 gets here by falling through after
                // setting its flags.
                compatDialog.requestFeature(1);
            }
        }
    }
}
