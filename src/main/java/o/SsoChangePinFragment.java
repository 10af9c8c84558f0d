/*
 * The first step of changing the PIN (screen 112): the user must enter the PIN stored in
 * SessionPrefs before continuing. onViewCreated binds the close button and SSOPinKeyboard, hides
 * the soft keyboard, loads the stored PIN into the keyboard, turns on attempt-time checks and
 * error display, and installs the listener. It ends by recording the screen view. When the
 * keyboard reports the PIN confirmed, the host listener opens section 113
 * (SsoChangePinConfirmFragment). Forgot-PIN opens section 107 and logs an analytics event. The
 * keyboard callbacks read the fields and the host listener, so they rely on onViewCreated having
 * run first.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixdebex.mobiletr.widget.sso.SSOPinKeyboard;
import com.ixdebex.model.authentication.AuthenticationMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Screen for changing the device PIN, shown through an SSOPinKeyboard in change-pin mode.
 */
public final class SsoChangePinFragment extends ServerProxyDeviceCommandStoreUtils {
    /**
     * Both view fields are null until onViewCreated assigns them from the inflated layout.
     */
    private ImageView closeButton;
    private SSOPinKeyboard pinKeyboard;
    private Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final int getScreenId() {
        // The next step, SsoChangePinConfirmFragment, reports 113.
        return 112;
    }

    public final void initToolbar() {
    }

    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter((Object) layoutInflater, "inflater");
        // attachToRoot is false so the view is returned, not added to viewGroup.
        return layoutInflater.inflate(2131558551, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter((Object) view, "view");
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(com.ixdebex.mobiletr.R.id.closeBtn);
        NullChecks.checkExpression((Object) findViewById, "view.findViewById(R.id.closeBtn)");
        this.closeButton = (ImageView) findViewById;
        findViewById = view.findViewById(com.ixdebex.mobiletr.R.id.pinKeyboard);
        NullChecks.checkExpression((Object) findViewById, "view.findViewById(R.id.pinKeyboard)");
        this.pinKeyboard = (SSOPinKeyboard) findViewById;
        // getActivity() is used without a null check, so the fragment must be attached here.
        Activity activity = getActivity();
        // Hides a soft keyboard left open from the previous screen so it does not cover the PIN
        // pad; nothing is done when no view has focus.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Every setter below re-reads this.pinKeyboard behind the same guard. Nothing in between
        // reassigns the field, so all of these calls configure the one keyboard bound above.
        SSOPinKeyboard keyboard = this.pinKeyboard;
        // Only throws if the field is null; it was just set from a non-null findViewById, so this
        // does not trigger in normal use.
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        // Gives the keyboard the PIN saved in SessionPrefs. The keyboard is set to check entries
        // against this value, which is what distinguishes this step from the confirm screen.
        keyboard.setCheckPin(SessionPrefs.getPin(getActivity()));
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        // Uses non-short-circuit &, so getAuthenticationMethod runs even when fingerprint is
        // off.
        keyboard.setFingerprintEnabled(FingerprintUtils.isFingerprintEnabled(getActivity()) & SessionPrefs.getAuthenticationMethod(getActivity()) == AuthenticationMethod.FINGERPRINT);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        keyboard.setForgotPinVisible(true);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        keyboard.setCheckPin(SessionPrefs.getPin(getActivity()));
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        // Attempt timing and attempt/login error display are all enabled here. The confirm screen
        // turns attempt checking off, so only this step enforces it.
        keyboard.setCheckErrorPinTimeAttemps(true);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        keyboard.setShowErrorPinTimeAttemps(true);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        keyboard.setShowErrorPinFromLogin(true);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        // This later call overrides the one above, so on this screen the keyboard always ends with
        // fingerprint disabled.
        keyboard.setFingerprintEnabled(false);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }
        // This alias is captured by the anonymous listener so that fragment.listener reaches this
        // screen's host listener.
        SsoChangePinFragment fragment = this;
        keyboard.setListener(new SSOPinKeyboard.Listener() {
            @Override
            public final void onPinConfirmed() {
                // Navigates to screen 113 with a one-element argument array holding null.
                fragment.listener.showSection(113, false, new Object[]{null});
            }

            @Override
            public final void onPinEntered(String str) {
                // Only the null check runs; the entered PIN is not used here.
                NullChecks.checkParameter((Object) str, "pin");
            }

            @Override
            public final void onForgotPin() {
                // Opens section 107 with true and no arguments; the analytics call below runs
                // after the navigation request.
                fragment.listener.showSection(107, true, new Object[0]);
                AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                // Creates the shared tracker on first use so getInstance() below returns non-null.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull((Object) tracker);
                Context activity = fragment.getActivity();
                NullChecks.checkExpression((Object) activity, "activity");
                // Records the forgot-PIN tap after navigating to screen 107.
                tracker.trackWithLabels(activity, fragment.listener, true, "pin dimenticato", "login", fragment.getResources().getString(2131820918), null, "login", "impostazioni", "Benvenuto", "settings");
            }

            @Override
            public final void onCancel() {
            }
        });
        ImageView imageView = this.closeButton;
        if (imageView == null) {
            NullChecks.throwUninitialized("closeBtn");
        }
        imageView.setOnClickListener(new CloseClickListener(this));
        // This uses the same lazy creation of the shared AnalyticsTracker as in onForgotPin, so
        // whichever runs first creates it.
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull((Object) tracker);
        Context context = getActivity();
        NullChecks.checkExpression((Object) context, "activity");
        // Records the screen view once per view creation.
        tracker.trackWithLabels(context, getListener(), false, null, null, null, null, "crea pin dispositivo", "impostazioni", "Crea pin dispositivo", "settings");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The map is cleared when the view is destroyed, so a later onViewCreated starts with an
        // empty cache.
        this.viewCache.clear();
    }

    @Override
    public final String getTitle() {
        // This is the same string resource as the confirm screen's title.
        String string = getResources().getString(2131821266);
        NullChecks.checkExpression((Object) string, "resources.getString(R.st…name_settings_change_pin)");
        return string;
    }
}
