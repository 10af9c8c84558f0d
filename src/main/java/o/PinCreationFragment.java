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
import com.ixdebex.mobiletr.widget.sso.SSOPinKeyboard;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PinCreationFragment extends BaseFragment {
    private Map<Integer, View> viewCache = new LinkedHashMap();
    private ImageView closeButton;
    SSOPinKeyboard pinKeyboard;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return layoutInflater.inflate(2131558550, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        View closeView = view.findViewById(R.id.closeBtn);
        NullChecks.checkExpression(closeView, "view.findViewById(R.id.closeBtn)");
        this.closeButton = (ImageView) closeView;
        View keyboardView = view.findViewById(R.id.pinKeyboard);
        NullChecks.checkExpression(keyboardView, "view.findViewById(R.id.pinKeyboard)");
        this.pinKeyboard = (SSOPinKeyboard) keyboardView;
        // getActivity() is dereferenced directly, so this must run while the fragment is attached.
        Activity activity = getActivity();
        View currentFocus = activity.getCurrentFocus();
        // Any open soft keyboard is hidden because the PIN is typed on the keypad view. This is
        // skipped when nothing has focus, since the window token comes from the focused view.
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        SSOPinKeyboard keyboard = this.pinKeyboard;
        ImageView button = null;
        if (keyboard == null) {
            // pinKeyboard was assigned above, so this branch only covers a missing assignment; if
            // it returned, the next call would fail with a NullPointerException.
            NullChecks.throwUninitialized("pinKeyboard");
            keyboard = null;
        }
        keyboard.setCheckErrorPinTimeAttemps(false);
        SSOPinKeyboard keyboard2 = this.pinKeyboard;
        if (keyboard2 == null) {
            NullChecks.throwUninitialized("pinKeyboard");
            keyboard2 = null;
        }
        keyboard2.setAlternativeActionEnabled(false);
        SSOPinKeyboard keyboard3 = this.pinKeyboard;
        if (keyboard3 == null) {
            NullChecks.throwUninitialized("pinKeyboard");
            keyboard3 = null;
        }
        keyboard3.setErrorText(getString(2131821088));
        SSOPinKeyboard keyboard4 = this.pinKeyboard;
        if (keyboard4 == null) {
            NullChecks.throwUninitialized("pinKeyboard");
            keyboard4 = null;
        }
        keyboard4.setListener(new SSOPinKeyboard.PinListener() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onDigitEntered() {
            }

            @Override
            public void onPinCleared() {
            }

            // The keypad is cleared before the pin is handed on with action 99, so the digits are
            // not left in the view.
            @Override
            public void onPinEntered(String pin) {
                NullChecks.checkParameter(pin, "pin");
                SSOPinKeyboard keyboard5 = PinCreationFragment.this.pinKeyboard;
                if (keyboard5 == null) {
                    NullChecks.throwUninitialized("pinKeyboard");
                    keyboard5 = null;
                }
                keyboard5.reset();
                PinCreationFragment.this.actionListener.showSection(99, true, pin);
            }
        });
        ImageView closeButtonView = this.closeButton;
        if (closeButtonView == null) {
            NullChecks.throwUninitialized("closeBtn");
        } else {
            button = closeButtonView;
        }
        button.setOnClickListener(new CloseClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates the shared tracker on first use so that checkNotNull below passes.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity hostActivity = getActivity();
        NullChecks.checkExpression(hostActivity, "activity");
        // The literal strings label this screen and its section for screen tracking; changing them
        // changes what is reported.
        tracker.trackScreen((Context) hostActivity, getListener(), false, null, null, null, null, "crea pin dispositivo", "impostazioni", "Crea pin dispositivo", "settings");
    }

    @Override
    public final boolean isModal() {
        // This screen is modal, has no toolbar or bottom navigation and is not a root screen.
        return true;
    }

    @Override
    public final String getScreenName() {
        String string = getResources().getString(2131821253);
        NullChecks.checkExpression((Object) string, "resources.getString(R.st…en_name_mfa_pin_creation)");
        return string;
    }

    @Override
    public final int getScreenCode() {
        return 98;
    }

    @Override
    public final boolean showsBottomNavigation() {
        return false;
    }

    @Override
    public final boolean isRootScreen() {
        return false;
    }

    @Override
    public final void onToolbarSetup() {
    }

    @Override
    public final boolean showsToolbar() {
        return false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops cached views from the destroyed hierarchy so that a recreated view never gets
        // stale references.
        this.viewCache.clear();
    }

}
