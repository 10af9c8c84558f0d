package com.ixdebex.mobiletr.widget.sso;

import android.content.Context;
import android.util.AttributeSet;

import com.ixdebex.mobiletr.widget.PinKeyboard;

/**
 * The PIN pad of the single-sign-on screens: the same keys and checks as PinKeyboard, reporting a
 * new PIN, a confirmed PIN and the forgot-PIN link.
 */
public class SSOPinKeyboard extends PinKeyboard {

    public SSOPinKeyboard(Context context) {
        super(context);
    }

    public SSOPinKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFingerprintEnabled(boolean enabled) {
        setFingerprintVisible(enabled);
    }

    public void setListener(final Listener listener) {
        setListener(new PinKeyboard.Listener() {
            @Override
            public void onPinVerified() {
                listener.onPinConfirmed();
            }

            @Override
            public void onPinEntered(String pin) {
                listener.onPinEntered(pin);
            }

            @Override
            public void onForgotPin() {
                listener.onForgotPin();
            }

            @Override
            public void onFingerprintRequested() {
            }
        });
    }

    public interface Listener {
        /** A new PIN, typed when no PIN is set to check against. */
        void onPinEntered(String pin);

        /** The PIN typed matches the one set to check against. */
        void onPinConfirmed();

        void onForgotPin();

        /** The screens implement it; the pad itself never cancels. */
        void onCancel();
    }
}
