/*
 * Handles a tap that submits the entered phone number. An empty number or one shorter than three
 * characters shows an error on the number view. Otherwise the fragment is marked loading, the
 * prefix and number are joined and saved to session prefs, progress is shown, and a SendOtpTask
 * runs on the listener's executor with an error handler bound to the fragment.
 */
package o;

import android.view.View;

public final class SendOnClickListener implements View.OnClickListener {
    private CellSelectionFragment fragment;

    public SendOnClickListener(CellSelectionFragment cellSelectionFragment) {
        this.fragment = cellSelectionFragment;
    }

    @Override
    public final void onClick(View view) {
        CellSelectionFragment cellSelectionFragment = this.fragment;
        try {
            // loading is set below and never cleared in this class, so taps after a submission do
            // nothing here.
            if (!cellSelectionFragment.loading) {
                String prefix = "";
                // A missing input view or null text counts as an empty number.
                String number = cellSelectionFragment.cellNumberView.numberInput != null && cellSelectionFragment.cellNumberView.numberInput.getText() != null ? cellSelectionFragment.cellNumberView.numberInput.getText().toString() : "";
                if (number.length() == 0) {
                    cellSelectionFragment.cellNumberView.showError(cellSelectionFragment.getResources().getString(2131820928));
                    cellSelectionFragment.cellNumberView.numberInput.setHint("");
                } else if (number.length() < 3) {
                    cellSelectionFragment.cellNumberView.showError(cellSelectionFragment.getResources().getString(2131821097));
                } else {
                    cellSelectionFragment.loading = true;
                    StringBuilder sb = new StringBuilder();
                    if (!(cellSelectionFragment.cellNumberView.prefixView == null || cellSelectionFragment.cellNumberView.prefixView.getText() == null)) {
                        prefix = cellSelectionFragment.cellNumberView.prefixView.getText().toString();
                    }
                    // With prefix "+1" and number "555", the saved and sent value is "+1555". A
                    // missing prefix view adds nothing.
                    String fullNumber = sb.append(prefix).append(number).toString();
                    SessionPrefs.setPhoneNumber(cellSelectionFragment.getActivity(), fullNumber);
                    cellSelectionFragment.listener.showProgress();
                    ServiceExtras services = cellSelectionFragment.listener.getServiceExtras();
                    services.executor.execute(new SendOtpTask(fullNumber, 3, new CellSelectionErrorHandler(cellSelectionFragment)));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
