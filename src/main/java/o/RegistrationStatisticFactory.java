/*
 * Base for dialog fragments that tag their network requests. It applies one fixed dialog style on
 * creation. It cancels every request queued under the subclass's tag both when the view is created
 * and when the dialog is dismissed. A null tag from getRequestTag skips each cancellation, and
 * dismissal cancels through the same cancelPendingRequests used by PendingRequestCanceller
 * callers.
 */
package o;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ixdebex.mobiletr.application.TRMobileApplication;

public abstract class RegistrationStatisticFactory extends BaseDialogFragment implements PendingRequestCanceller {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 2131886341);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tag = getRequestTag();
        if (tag != null) {
            TRMobileApplication.getRequestQueue().cancelAll(tag);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelPendingRequests();
    }

    @Override
    public final void cancelPendingRequests() {
        String tag = getRequestTag();
        if (tag != null) {
            TRMobileApplication.getRequestQueue().cancelAll(tag);
        }
    }

    // Tag used to cancel this dialog's pending requests, or null.
    protected abstract String getRequestTag();
}
