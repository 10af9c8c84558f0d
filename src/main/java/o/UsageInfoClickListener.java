package o;

import android.view.View;

/** The voucher choice's info link: the rules for using the vouchers (53). */
final class UsageInfoClickListener implements View.OnClickListener {
    private final PaymentTicketsFragment fragment;

    UsageInfoClickListener(PaymentTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getListener().showSection(53, true);
    }
}
