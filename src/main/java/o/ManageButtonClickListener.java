package o;

import android.view.View;

/** The manage button of a balance screen opens the voucher transfer for its direction. */
final class ManageButtonClickListener implements View.OnClickListener {
    private final BalanceFragment fragment;

    ManageButtonClickListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestData();
    }
}
