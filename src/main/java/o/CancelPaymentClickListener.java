package o;

import android.view.View;

/** The code screen's cancel button: the PIN dialog (9) for the request shown, to give it up. */
final class CancelPaymentClickListener implements View.OnClickListener {
    private final RemotePaymentFragment fragment;

    CancelPaymentClickListener(RemotePaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getListener().showSection(9, true, fragment.getArguments().getString("ARG_REQUEST_ID"));
    }
}
