/*
 * A progress dialog built with a fixed style value that, once created, shows a fixed layout
 * resource as its content.
 */
package app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context, 2131886327);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558463);
    }
}
