/*
 * First PIN step: the user types a new device PIN on an on-screen keypad, and onPinEntered clears
 * the keypad and opens section 78, the id CreatePinFragment reports, passing the typed PIN as the
 * only argument. Fingerprint entry and setCheckErrorPinTimeAttemps are switched off, the other
 * keypad callbacks do nothing, and the screen view is tracked once the view exists.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.PinKeyboard;

/**
 * Fragment containing the pin insertion keypad
 */
public final class ConfirmPinFragment extends ServerProxyDeviceCommandStoreUtils {

    /**
     * The pin keyboard.
     */
    PinKeyboard pinKeyboard;
    /**
     * The close button.
     */
    private ImageView closeButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558519, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.closeButton = (ImageView) view.findViewById(R.id.closeBtn);
        pinKeyboard = (PinKeyboard) view.findViewById(R.id.pinKeyboard);
        Activity activity = getActivity();
        View currentFocus = activity.getCurrentFocus();
        // The soft keyboard is hidden only when some view holds focus, since that view's window
        // token is what hideSoftInputFromWindow needs; the PIN is typed on the keypad, not through
        // the system keyboard.
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        this.pinKeyboard.setCheckErrorPinTimeAttemps(false);
        this.pinKeyboard.setFingerprintVisible(false);
        this.pinKeyboard.setErrorText(getString(2131821089));
        final ConfirmPinFragment fragment = this;
        this.pinKeyboard.setListener(new PinKeyboard.Listener() {

            @Override
            public final void onPinEntered(String str) {
                // The keypad is cleared before navigation, so the typed digits are not left in it;
                // the PIN is carried on only as the section argument.
                pinKeyboard.clearPin();
                fragment.listener.showSection(78, true, str);
            }

            @Override
            public final void onPinVerified() {

            }

            @Override
            public final void onForgotPin() {

            }

            @Override
            public final void onFingerprintRequested() {

            }
        });

        this.closeButton.setOnClickListener(new CloseClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(callback);
        // Tracked under the same page name CreatePinFragment passes to its keypad, "crea pin
        // dispositivo", so both PIN steps report under one page.
        callback.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "crea pin dispositivo", "impostazioni", "Crea pin dispositivo", "settings");
    }

    @Override
    public final boolean isCloseEnabled() {
        return false;
    }

    @Override
    public final int getScreenId() {
        return 77;
    }

    @Override
    public final void onActionCompleted() {

    }

    @Override
    public final boolean isActionVisible() {
        return false;
    }

    @Override
    public final String getScreenName() {
        return getResources().getString(2131821253);
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public final boolean isMenuEnabled() {
        return false;
    }
}
