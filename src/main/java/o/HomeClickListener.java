package o;

import android.view.View;

/** The code screen's home button: the payment is left to the merchant, and the app goes home (17). */
final class HomeClickListener implements View.OnClickListener {
    private final RemotePaymentFragment fragment;

    HomeClickListener(RemotePaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClose();
        fragment.getListener().showSection(17, true);
    }
}
