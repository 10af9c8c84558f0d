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
import java.util.Map;

/**
 * Screen that takes the PIN passed in its arguments and has the on-screen keyboard check input
 * against it. It reports back to the host listener and through onReceiveResult.
 */
public final class DevicePinCreateFragment extends DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory {
    private static final int REQUEST_CODE = 99;
    private String pinValue;
    private SSOPinKeyboard pinKeyboard;
    private ImageView backButton;
    private ImageView closeButton;
    private Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public final String getTitle() {
        String title = this.getResources().getString(R.string.nav_screen_name_mfa_pin_confirm);
        NullChecks.checkExpression(title, "resources.getString(R.st…een_name_mfa_pin_confirm)");
        return title;
    }

    @Override
    public final boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public final boolean isDirty() {
        return false;
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final boolean isRetryable() {
        return true;
    }

    @Override
    public final int getRequestCode() {
        // Always 99, whatever PIN or state the fragment holds.
        return REQUEST_CODE;
    }

    @Override
    public final void resetState() {
        // Only the view cache is cleared. pinValue and the view fields keep their values.
        this.viewCache.clear();
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        // If "bundle_key_pin" is absent, pinValue is null and that null is what the keyboard
        // checks against.
        this.pinValue = this.getArguments().getString("bundle_key_pin");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_device_pin_create, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SSOPinKeyboard keyboard = (SSOPinKeyboard)view.findViewById(R.id.pinConfirmPinKeyboard);
        NullChecks.checkExpression(keyboard, "view.findViewById(R.id.pinConfirmPinKeyboard)");
        this.pinKeyboard = keyboard;
        ImageView button = (ImageView)view.findViewById(R.id.backBtn);
        NullChecks.checkExpression(button, "view.findViewById(R.id.backBtn)");
        this.backButton = button;
        button = (ImageView)view.findViewById(R.id.closeBtn);
        NullChecks.checkExpression(button, "view.findViewById(R.id.closeBtn)");
        this.closeButton = button;
        Activity activity = this.getActivity();
        // Hides the system soft keyboard so it does not cover the PIN keyboard. This is skipped
        // when no view has focus.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // The field was assigned just above, so each of these re-checks passes.
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        // The keyboard compares input against pinValue, with time-based attempt errors turned off.
        keyboard.setFingerprintEnabled(false);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        keyboard.setCheckPin(this.pinValue);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        keyboard.setCheckErrorPinTimeAttemps(false);
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        keyboard.setErrorText(this.getString(R.string.mfa_sso_error_pin));
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        // The page name and title are fixed literals, not string resources.
        keyboard.setPageName("crea pin dispositivo");
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        keyboard.setPageTitle("Crea pin dispositivo");
        keyboard = this.pinKeyboard;
        if (keyboard == null) {
            NullChecks.throwUninitialized("pinKeyboard");
        }

        // Only onPinConfirmed does anything. Forgot, entered and cancelled PINs are ignored here.
        keyboard.setListener((SSOPinKeyboard.Listener)(new SSOPinKeyboard.Listener() {
            @Override
            public final void onForgotPin() {
            }

            @Override
            public final void onPinEntered(String pin) {
                NullChecks.checkParameter(pin, "pin");
            }

            @Override
            public final void onCancel() {
            }

            @Override
            public final void onPinConfirmed() {
                DevicePinCreateFragment.proceedWithPinCheck(DevicePinCreateFragment.this);
            }
        }));
        button = this.closeButton;
        if (button == null) {
            NullChecks.throwUninitialized("closeBtn");
        }

        button.setOnClickListener(new CloseClickListener(this));
        button = this.backButton;
        if (button == null) {
            NullChecks.throwUninitialized("backBtn");
        }

        button.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public final void onReceiveResult() {
        // Same confirmation as the fall-through path of proceedWithPinCheck, but without
        // showProgress.
        this.loadSession(this.pinValue);
    }

    /**
     * With an allowed policy and an active session, the session flag is cleared before navigation
     * 101 is requested with the PIN. In every other case the listener is notified and the PIN is
     * confirmed.
     */
    public static final void proceedWithPinCheck(DevicePinCreateFragment fragment) {
        if (FingerprintUtils.isFingerprintEnabled((Context)fragment.getActivity())) {
            Activity activity = fragment.getActivity();
            NullChecks.checkExpression(activity, "activity");
            if (SessionPrefs.isSessionActive((Context)activity)) {
                activity = fragment.getActivity();
                NullChecks.checkExpression(activity, "activity");
                // Cleared first, so a later call with the same policy takes the confirmation path
                // instead.
                SessionPrefs.setSessionActive((Context)activity, false);
                fragment.getListener().showSection(101, false, fragment.pinValue);
                // Returning here skips showProgress and loadSession.
                return;
            }
        }

        fragment.getListener().showProgress();
        fragment.loadSession(fragment.pinValue);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped with it.
        this.viewCache.clear();
    }

}
