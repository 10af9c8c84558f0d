/*
 * Screen where the user types a mobile number behind a dialling prefix that starts as "+39". The
 * number view's cancel callback opens section 75, the id RegistrationProcessor reports, and a
 * prefix chosen there comes back through onPrefixSelected. Each edit rechecks the length of the
 * typed digits, shows or hides an inline error and records validation errors with the analytics
 * tracker. The proceed and close buttons hand off to their own click listeners.
 */
package o;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.CellNumberTextView;

/**
 * Fragment for entering the mobile phone number
 */
public final class CellNumberFragment extends ServerProxyDeviceCommandStoreUtils
        implements RegistrationProcessor.OnPrefixSelected {

    /**
     * The cell number edittext.
     */
    com.ixdebex.mobiletr.widget.CellNumberTextView cellNumberView;
    /**
     * The proceed button.
     */
    private TextView proceedButton;
    /**
     * The close button.
     */
    private ImageView closeButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558522, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.proceedButton = (TextView) view.findViewById(R.id.proceedButton);
        this.cellNumberView = (CellNumberTextView) view.findViewById(R.id.cellNumberTextView);
        this.closeButton = (ImageView) view.findViewById(R.id.closeBtn);
        // The prefix selector is made visible here, 0 being View.VISIBLE, so the user can switch
        // away from the default prefix.
        this.cellNumberView.setPrefix("+39");
        this.cellNumberView.prefixSelector.setVisibility(0);
        this.cellNumberView.setTitle(getResources().getString(2131821099));
        final CellNumberFragment fragment = this;
        this.cellNumberView.setListener(new CellNumberTextView.CancelListener() {
            @Override
            public final void onCancel() {
                fragment.listener.showSection(75, true, new Object[0]);
            }
        });
        // The watcher sits on the inner numberInput, so the checked length counts only the typed
        // digits and not the prefix.
        cellNumberView.numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Three length bands: an empty field shows the required-field error and clears the
                // hint, one or two characters show the wrong-number error, and three or more hide
                // the error; "12" lands in the second band and "123" in the third.
                if (s.length() == 0) {
                    cellNumberView.showError(getResources().getString(2131820928));
                    cellNumberView.numberInput.setHint("");
                    AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    // The tracker is a lazily created singleton: a new instance is installed only
                    // when none exists, then checked for null before use.
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    NullChecks.checkNotNull(tracker);
                    // The error message shown to the user is also passed as a label, so the
                    // tracked text matches what is on screen.
                    tracker.trackWithLabels(getActivity(), fragment.listener, true, "errore campo obbligatorio", "login", getResources().getString(2131820928), "inserisci numero", "inserisci numero>campo obbligatorio", "impostazioni", "Inserisci il tuo numero", "settings");
                } else if (s.length() > 0 && s.length() < 3) {
                    cellNumberView.showError(getResources().getString(2131821097));
                    AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    NullChecks.checkNotNull(tracker);
                    tracker.trackWithLabels(getActivity(), fragment.listener, true, "errore numero", "login", getResources().getString(2131821097), "inserisci numero", "inserisci_numero>numero non corretto", "impostazioni", "Inserisci il tuo numero", "settings");
                } else {
                    cellNumberView.hideError();
                }
            }
        });
        proceedButton.setOnClickListener(new CellNumberProceedClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        // Records the screen view once per view creation, with no error flag or error labels.
        tracker.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "modifica numero di cellulare", "impostazioni", "Modifica numero di cellulare", "settings");
    }

    @Override
    public final void onPrefixSelected(String str) {
        // Reached through RegistrationProcessor's selection handler; the chosen prefix replaces
        // the one shown in the number view.
        this.cellNumberView.setPrefix(str);
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final String getScreenName() {
        return "MFA - Seleziona numero";
    }

    @Override
    public final boolean isCloseEnabled() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 85;
    }

    @Override
    public final void onActionCompleted() {
    }

    @Override
    public final boolean isActionVisible() {
        return false;
    }

    @Override
    public final boolean isMenuEnabled() {
        return false;
    }
}
