/*
 * Reacts to the OTP request sent for the typed phone number, reading the fragment's cellNumberView
 * to rebuild the full number when needed. Each outcome hides progress and opens a section, except
 * onHttpError, which only forwards its code, and onUnauthorized, which does nothing once the
 * fragment is detached and otherwise posts ShowRegistrationMessageTask after a delay read from
 * resources.
 */
package o;

import android.widget.TextView;

/**
 * Callbacks of the OTP request for the inserted cell number
 */
final class RegistrationCallback implements OtpListener {

    final CellNumberFragment fragment;
    /**
     * The cell number inserted.
     */
    private String phoneNumber;

    RegistrationCallback(CellNumberFragment cellNumberFragment, String phoneNumber) {
        this.fragment = cellNumberFragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onUnauthorized() {
        if (this.fragment.isAdded()) {
            this.fragment.listener.hideProgress();
            this.fragment.handler.postDelayed(new ShowRegistrationMessageTask(this), this.fragment.getResources().getInteger(2131427358));
        }
    }

    @Override
    public final void onOtpError() {
        this.fragment.listener.hideProgress();
        app.MainView navigationListener = this.fragment.listener;
        Object[] args = new Object[1];

        StringBuilder sb = new StringBuilder();
        com.ixdebex.mobiletr.widget.CellNumberTextView cellNumberView = this.fragment.cellNumberView;
        TextView prefixView = cellNumberView.prefixView;
        // The shown number is prefix, space, digits: prefix "+39" and digits "123" give "+39 123";
        // with no prefix view or text it starts with a bare space.
        sb.append(prefixView != null && prefixView.getText() != null
                ? cellNumberView.prefixView.getText().toString() : "");
        sb.append(" ");
        sb.append(this.phoneNumber);

        args[0] = sb.toString();
        navigationListener.showSection(87, true, args);
    }

    @Override
    public final void onOtpReceived(String str) {
        this.fragment.listener.hideProgress();
        // Known codes are mapped: BUS-006 opens section 90, BUS-008 and BUS-0018 show fixed
        // messages, and any other code, null included, is passed to section 24 as the message.
        if (str != null && str.equals("BUS-006")) {
            this.fragment.listener.showSection(90, true, new Object[0]);
        } else if (str != null && str.equals("BUS-008")) {
            this.fragment.listener.showSection(24, false, "Hai già richiesto l'invio di un otp, riprova tra pochi minuti");
        } else if (str != null && str.equals("BUS-0018")) {
            this.fragment.listener.showSection(24, false, "Il numero inserito è uguale a quello già censito");
        } else {
            this.fragment.listener.showSection(24, false, str);
        }
    }

    @Override
    public final void onGenericError() {
        this.fragment.listener.hideProgress();
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
    }

    @Override
    public final void onNoConnection() {
        this.fragment.listener.hideProgress();
        // Connection errors use their own string resource, distinct from the one in
        // onGenericError.
        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820839));
    }

    @Override
    public final void onHttpError(String str, int i) {
        this.fragment.listener.handleErrorCode(i);
    }

    @Override
    public final void onRequestFailed() {
        onGenericError();
    }

    @Override
    public final void onFailure() {
        onGenericError();
    }
}
