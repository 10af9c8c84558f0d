/*
 * Shows a PIN-entry screen whose only job is to collect a PIN and forward it. onCreateView
 * inflates the layout, then onViewCreated binds the close button, PIN keyboard, texts and progress
 * bar, hides any open soft keyboard, and configures the keyboard. The bound view fields stay null
 * until onViewCreated has run. When a PIN is entered, it goes to the listener inherited from
 * BaseFragment through showSection, and the keyboard is cleared.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ChangePinAuthorizeFragment extends BaseFragment {
    private ImageView closeButton;
    com.ixdebex.mobiletr.widget.PinKeyboard pinKeyboard;
    private TextView titleText;
    private TextView descriptionText;
    private ProgressBar progressBar;

    /**
     * Fixed screen metadata: the header is shown, the screen is enabled, not cancelable and not
     * selected, and none of this depends on state.
     */
    public final String getScreenTitle() {
        return getResources().getString(2131821266);
    }

    public final boolean isHeaderVisible() {
        return true;
    }

    public final boolean isEnabled() {
        return true;
    }

    public final boolean isCancelable() {
        return false;
    }

    public final boolean isSelected() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 92;
    }

    public final void onShown() {
    }

    public final void onHidden() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558523, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.closeButton = (ImageView) view.findViewById(com.ixdebex.mobiletr.R.id.closeBtn);
        this.pinKeyboard = (com.ixdebex.mobiletr.widget.PinKeyboard) view.findViewById(com.ixdebex.mobiletr.R.id.settingsChangePinPinKeyboard);
        this.titleText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.settingsChangePinTitle);
        this.descriptionText = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.settingsChangePinDescription);
        this.progressBar = (ProgressBar) view.findViewById(com.ixdebex.mobiletr.R.id.progressBar);
        Activity activity = getActivity();
        // Nothing may hold focus; then there is no window token to pass, so hiding the soft
        // keyboard is skipped.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        this.titleText.setText(getResources().getString(2131821295));
        this.descriptionText.setText(getResources().getString(2131821294));
        // The progress value is a constant, not computed from any state.
        this.progressBar.setProgress(66);
        // The keyboard is set up for entry only: the timed wrong-attempt check is off and the
        // cancel and forgot-PIN actions are hidden.
        this.pinKeyboard.setCheckErrorPinTimeAttemps(false);
        this.pinKeyboard.setCancelVisible(false);
        this.pinKeyboard.setForgotPinVisible(false);
        this.pinKeyboard.setPageName("impostazioni");
        this.pinKeyboard.setPageTitle("Autorizza operazione");
        // Only onPinEntered acts; the verified, forgot-PIN and fingerprint callbacks are empty.
        this.pinKeyboard.setListener(new com.ixdebex.mobiletr.widget.PinKeyboard.Listener() {
            @Override
            public final void onPinVerified() {
            }

            @Override
            public final void onForgotPin() {
            }

            @Override
            public final void onFingerprintRequested() {
            }

            @Override
            public final void onPinEntered(String pin) {
                // The PIN is not checked here; it is passed with 93 and true to showSection, then
                // cleared so the keyboard is empty if this screen shows again.
                ChangePinAuthorizeFragment.this.listener.showSection(93, true, pin);
                ChangePinAuthorizeFragment.this.pinKeyboard.clearPin();
            }
        });
        // The close handler is given this fragment so it can act on it.
        this.closeButton.setOnClickListener(new CloseClickListener(this));
    }
}
