package o;

import android.view.View;

/**
 * The proceed button of the cell number screen (85): a number of three digits or more is sent an
 * OTP, as prefix and digits; a shorter one shows the screen's error.
 */
final class CellNumberProceedClickListener implements View.OnClickListener {
    private final CellNumberFragment fragment;

    CellNumberProceedClickListener(CellNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String number = fragment.cellNumberView.numberInput.getText().toString();
        if (number.length() == 0) {
            fragment.cellNumberView.showError(fragment.getResources().getString(2131820928));
        } else if (number.length() < 3) {
            fragment.cellNumberView.showError(fragment.getResources().getString(2131821097));
        } else {
            String fullNumber = fragment.cellNumberView.prefixView.getText().toString() + number;
            fragment.listener.showProgress();
            fragment.listener.getServiceExtras().executor.execute(
                    new SendOtpTask(fullNumber, 3, new RegistrationCallback(fragment, number)));
        }
    }
}
