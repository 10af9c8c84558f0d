/*
 * Screen where the user enters or confirms a mobile number before a request is sent. On view
 * creation it fills the prefix and number from the stored phone number, or falls back to a default
 * prefix. It then checks the number's length after every edit, showing inline errors and logging
 * analytics events. The autoLogin argument picks the description text and whether the footer link
 * can appear. cellNumberView and loading are package-private so CellSelectionErrorHandler can read
 * the number and reset the flag.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.CellNumberTextView;

public final class CellSelectionFragment extends BaseFragment implements RegistrationProcessor.OnPrefixSelected {
    private ConstraintLayout footer;
    /**
     * Read from the arguments in onCreate. Bundle.getBoolean gives false when the key is absent.
     */
    private boolean autoLogin;
    CellNumberTextView cellNumberView;
    private ImageView closeButton;
    private TextView descriptionText;
    private TextView linkText;
    /**
     * Cleared by CellSelectionErrorHandler whenever a request ends.
     */
    boolean loading;
    private TextView proceedButton;

    /**
     * The flag is stored in the arguments rather than a field, so onCreate can read it back when
     * the fragment is recreated.
     */
    public static CellSelectionFragment newInstance(Boolean bool) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_autologin", bool);
        CellSelectionFragment cellSelectionFragment = new CellSelectionFragment();
        cellSelectionFragment.setArguments(bundle);
        return cellSelectionFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.autoLogin = getArguments().getBoolean("bundle_autologin");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_cell_selection, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.proceedButton = (TextView) view.findViewById(R.id.proceedButton);
        this.cellNumberView = (CellNumberTextView) view.findViewById(R.id.cellNumberTextView);
        this.closeButton = (ImageView) view.findViewById(R.id.closeBtn);
        this.footer = (ConstraintLayout) view.findViewById(R.id.footer);
        this.linkText = (TextView) view.findViewById(R.id.linkText);
        this.descriptionText = (TextView) view.findViewById(R.id.cellNumberDescription);
        // The footer link appears only in autoLogin mode when SessionPrefs.getStoredCount returns
        // 0.
        if (this.autoLogin && SessionPrefs.getStoredCount(getActivity()) == 0) {
            this.footer.setVisibility(View.VISIBLE);
            this.linkText.setOnClickListener(new PhoneNumberClickListener(this));
        }
        // With a stored number, autoLogin chooses between the save text and the end-session text.
        // With no stored number, the generic text is shown.
        if (!SessionPrefs.getPhoneNumber(getActivity()).equals("")) {
            if (this.autoLogin) {
                this.descriptionText.setText(getResources().getString(R.string.number_phone_save_info));
            } else {
                this.descriptionText.setText(getResources().getString(R.string.next_end_session_info));
            }
        } else {
            this.descriptionText.setText(getResources().getString(R.string.number_phone_info));
        }
        String phoneNumber = SessionPrefs.getPhoneNumber(getActivity());
        // "+39" is used when there is no stored number, or when the stored number yields an empty
        // prefix.
        String str = "+39";
        if (phoneNumber.equals("")) {
            this.cellNumberView.setPrefix(str);
        } else {
            String prefix = PhoneNumberHelper.Companion.getPrefix(phoneNumber, getActivity());
            if (!prefix.equals("")) {
                str = prefix;
            }
            this.cellNumberView.setPrefix(str);
            CellNumberTextView cellNumberTextView = this.cellNumberView;
            PhoneNumberHelper.Companion companion = PhoneNumberHelper.Companion;
            cellNumberTextView.setNumber(PhoneNumberHelper.Companion.getNumber(phoneNumber, getActivity()));
        }
        // Makes the prefix selector visible. A chosen prefix returns through onPrefixSelected,
        // which replaces the shown prefix.
        this.cellNumberView.prefixSelector.setVisibility(View.VISIBLE);
        this.cellNumberView.setListener(new CellSelectionCancelListener(this));
        final CellSelectionFragment cellSelectionFragment = this;
        // Validates the entered number and tracks the validation errors.
        this.cellNumberView.numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // An empty field shows the cell_empty error and clears the hint. A length of 1 or
                // 2 shows cell_missing, and 3 or more hides the error. For example, "12" shows
                // cell_missing and "123" clears it.
                if (editable.length() == 0) {
                    cellSelectionFragment.cellNumberView.showError(cellSelectionFragment.getResources().getString(R.string.cell_empty));
                    cellSelectionFragment.cellNumberView.numberInput.setHint("");
                    // The shared tracker is created lazily before each use, so tracking works even
                    // if nothing set it up earlier.
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker.getInstance().trackWithLabels(cellSelectionFragment.getActivity(), cellSelectionFragment.listener, true, "errore campo obbligatorio", "login", cellSelectionFragment.getResources().getString(R.string.cell_empty), "inserisci numero", "inserisci numero>campo obbligatorio", "impostazioni", "Inserisci il tuo numero", "settings");
                } else if (editable.length() <= 0 || editable.length() >= 3) {
                    cellSelectionFragment.cellNumberView.hideError();
                } else {
                    cellSelectionFragment.cellNumberView.showError(cellSelectionFragment.getResources().getString(R.string.cell_missing));
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker.getInstance().trackWithLabels(cellSelectionFragment.getActivity(), cellSelectionFragment.listener, true, "errore numero", "login", cellSelectionFragment.getResources().getString(R.string.cell_missing), "inserisci numero", "inserisci_numero>numero non corretto", "impostazioni", "Inserisci il tuo numero", "settings");
                }
            }
        });
        this.proceedButton.setOnClickListener(new SendOnClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        // Logs the screen view with the error flag false and null error labels, once each time the
        // view is created.
        AnalyticsTracker.getInstance().trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "inserisci numero", "impostazioni", "Inserisci il tuo numero", "settings");
    }

    @Override
    public final void onPrefixSelected(String str) {
        // Replaces only the prefix and leaves the typed number unchanged.
        this.cellNumberView.setPrefix(str);
    }

    @Override
    public final boolean showsToolbar() {
        return false;
    }

    @Override
    public final void refresh() {
    }

    public final boolean showsHeader() {
        return true;
    }

    @Override
    public final int getScreenId() {
        // The screen id is 74, and getScreenName gives the matching readable name.
        return 74;
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final String getScreenName() {
        return "MFA - Cell selection";
    }

    @Override
    public final boolean showsBottomBar() {
        return false;
    }
}
