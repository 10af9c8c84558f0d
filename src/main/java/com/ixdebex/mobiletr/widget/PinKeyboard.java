/*
 * A four-digit PIN pad that lights one dot per digit and acts when the fourth digit arrives. If a
 * check PIN was set, the entry is compared with it: a match tells the listener and resets the
 * stored attempt state, and a mismatch clears the entry and, when attempt checking is on, builds a
 * remaining-attempts message, reports it to AnalyticsTracker and calls PinAttemptChecker. With no
 * check PIN, an entry of four equal digits is rejected and any other is passed to onPinEntered.
 * The flag, page and listener setters are read inside the click handlers, so they take effect from
 * the next key press.
 */
package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdebex.mobiletr.R;

import java.util.ArrayList;

import o.AnalyticsTracker;
import o.PinAttemptChecker;
import o.SessionPrefs;

public class PinKeyboard extends ConstraintLayout {
    private TextView button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    private ImageView buttonCancel, buttonFingerprint;
    public TextView errorMessage;
    private TextView forgotPinLink;
    private Listener listener = null;
    /**
     * When true, each key press first asks PinAttemptChecker and is dropped when it reports true,
     * and a mismatch leads to the remaining-attempts handling.
     */
    private boolean checkErrorPinTimeAttempts = false;
    /**
     * When true, a mismatch replaces the error text with the remaining-attempts message and
     * reports it.
     */
    private boolean showErrorPinTimeAttempts = false;
    /**
     * Passed on unchanged to each PinAttemptChecker.checkAttempts call.
     */
    private boolean showErrorPinFromLogin = false;

    private boolean secureMode = false;
    private boolean shuffleEnabled = false;

    private String pageName;
    private String pageTitle;


    /**
     * One dot per digit, in order; the dot at index n is enabled when the (n+1)th digit is
     * entered.
     */
    ArrayList<Button> dots = new ArrayList<>();
    String enteredPin = "";
    /**
     * Null or empty means entry mode; otherwise each completed entry is compared with this value.
     */
    private String checkPin = null;

    public PinKeyboard(Context context) {
        super(context);

        initViews();
    }

    public PinKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public PinKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.pin_keyboard_layout, this);

        dots.add((Button) findViewById(R.id.dot1));
        dots.add((Button) findViewById(R.id.dot2));
        dots.add((Button) findViewById(R.id.dot3));
        dots.add((Button) findViewById(R.id.dot4));

        button0 = (TextView) findViewById(R.id.button0);
        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);
        button3 = (TextView) findViewById(R.id.button3);
        button4 = (TextView) findViewById(R.id.button4);
        button5 = (TextView) findViewById(R.id.button5);
        button6 = (TextView) findViewById(R.id.button6);
        button7 = (TextView) findViewById(R.id.button7);
        button8 = (TextView) findViewById(R.id.button8);
        button9 = (TextView) findViewById(R.id.button9);
        button0 = (TextView) findViewById(R.id.button0);
        buttonFingerprint = (ImageView) findViewById(R.id.buttonFingerprint);
        buttonCancel = (ImageView) findViewById(R.id.buttonCancel);

        errorMessage = (TextView) findViewById(R.id.pinErrorMessage);
        forgotPinLink = (TextView) findViewById(R.id.forgotPinLink);


        // One handler is shared by all ten digit keys; it maps the view id to its digit and
        // ignores presses once four digits are held.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String digitText;

                switch (view.getId()) {
                    // Any id not listed falls through to the button0 case, so it is read as "0".
                    default:
                    case R.id.button0:
                        digitText = "0";
                        break;

                    case R.id.button1:
                        digitText = "1";
                        break;

                    case R.id.button2:
                        digitText = "2";
                        break;

                    case R.id.button3:
                        digitText = "3";
                        break;

                    case R.id.button4:
                        digitText = "4";
                        break;

                    case R.id.button5:
                        digitText = "5";
                        break;

                    case R.id.button6:
                        digitText = "6";
                        break;

                    case R.id.button7:
                        digitText = "7";
                        break;

                    case R.id.button8:
                        digitText = "8";
                        break;

                    case R.id.button9:
                        digitText = "9";
                        break;

                }

                if (enteredPin.length() < 4) {

                    // When the first call, with false, returns true and checking is on, the call
                    // is repeated with true and the press is discarded, so no dot lights.
                    if (PinAttemptChecker.checkAttempts(getContext(), false, showErrorPinFromLogin) && checkErrorPinTimeAttempts == true) {
                        PinAttemptChecker.checkAttempts(getContext(), true, showErrorPinFromLogin);
                        return;
                    }

                    // The dot is chosen before the digit is appended: with "12" held, dot index 2
                    // lights and the entry becomes "123".
                    dots.get(enteredPin.length()).setEnabled(true);
                    enteredPin = enteredPin + digitText;


                    if (enteredPin.length() == 4) {


                        if (checkPin != null && !checkPin.isEmpty()) {

                            if (enteredPin.equals(checkPin)) {
                                // Only when a listener is set is it notified and the stored lock
                                // timestamp and attempt count reset to empty and 0.
                                if (listener != null) {
                                    listener.onPinVerified();

                                    // reset the failed attempts
                                    Context context = getContext();
                                    SessionPrefs.setLockTimestamp(context, "");
                                    SessionPrefs.setAttempts(context, 0);
                                }
                            } else {
                                errorMessage.setVisibility(VISIBLE);
                                // The entry is cleared before the message is built, so the next
                                // press starts a fresh attempt.
                                clearPin();

                                if (checkErrorPinTimeAttempts == true) {
                                    String message = "";

                                    // Read before the checkAttempts call further down; 1 stored
                                    // attempt gives 2 remaining, 2 gives the last-attempt message,
                                    // and 3 gives 0, leaving the message empty.
                                    Number remainingAttempts = 4 - SessionPrefs.getAttempts(getContext()) - 1;

                                    if (remainingAttempts.intValue() > 1) {
                                        message = getResources().getString(R.string.error_pin_attempt);
                                        message = message.replace("$number", String.valueOf(remainingAttempts));
                                    } else if (remainingAttempts.intValue() == 1) {
                                        message = getResources().getString(R.string.error_pin_attempt_last);
                                        message = message.replace("$number", String.valueOf(remainingAttempts));
                                    }

                                    if (remainingAttempts.intValue() == 0) {
                                        // With no attempts left, the error line is hidden instead
                                        // of showing an empty message.
                                        errorMessage.setVisibility(INVISIBLE);
                                    }

                                    if (showErrorPinTimeAttempts == true) {
                                        // Without this flag the error line keeps its current text
                                        // and no report is sent here.
                                        setErrorText(message);

                                        // Creates the shared tracker on first use, so the call
                                        // below always has an instance.
                                        if (AnalyticsTracker.getInstance() == null) {
                                            AnalyticsTracker.setInstance(new AnalyticsTracker());
                                        }
                                        AnalyticsTracker callback = AnalyticsTracker.getInstance();
                                        callback.trackWithLabels(getContext(), null, true, "errore pin", "pin", message, null, pageName, "altro", pageTitle, "altro");
                                    }

                                    PinAttemptChecker.checkAttempts(getContext(), true, showErrorPinFromLogin);

                                } else {
                                    if (AnalyticsTracker.getInstance() == null) {
                                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                                    }
                                    AnalyticsTracker callback = AnalyticsTracker.getInstance();
                                    // Without attempt checking, the error text already on screen
                                    // is reported as it is.
                                    callback.trackWithLabels(getContext(), null, true, "errore pin", "pin", errorMessage.getText().toString(), null, pageName, "altro", pageTitle, "altro");

                                }

                            }
                        } else {

                            // check if all digits are equal, if so, show error
                            if (allSameDigits(enteredPin)) {
                                errorMessage.setVisibility(VISIBLE);
                                clearPin();
                            } else {
                                if (listener != null) {
                                    listener.onPinEntered(enteredPin);
                                }
                            }
                        }
                    } else if (enteredPin.length() == 1) {
                        // The first digit of a new attempt hides any error left from the one
                        // before.
                        errorMessage.setVisibility(INVISIBLE);

                    }
                }
            }
        };

        button0.setOnClickListener(clickListener);
        button1.setOnClickListener(clickListener);
        button2.setOnClickListener(clickListener);
        button3.setOnClickListener(clickListener);
        button4.setOnClickListener(clickListener);
        button5.setOnClickListener(clickListener);
        button6.setOnClickListener(clickListener);
        button7.setOnClickListener(clickListener);
        button8.setOnClickListener(clickListener);
        button9.setOnClickListener(clickListener);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the entry is empty; otherwise, for example, "123" becomes "12"
                // and dot index 2 is turned off.
                if (enteredPin.length() > 0) {
                    enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
                    dots.get(enteredPin.length()).setEnabled(false);
                    if (errorMessage.getVisibility() == VISIBLE) {
                        errorMessage.setVisibility(INVISIBLE);
                    }
                }
            }
        });

        // Clicks do nothing until setFingerprintVisible(true) installs the listener that forwards
        // them.
        buttonFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Null or empty values are ignored, so this call can switch the pad into verify mode but never
     * back to entry mode.
     */
    public void setCheckPin(String pin) {
        if (pin != null && !pin.isEmpty()) {
            this.checkPin = pin;
        }
    }

    public void setFingerprintVisible(boolean visible) {
        if (visible) {
            buttonFingerprint.setVisibility(VISIBLE);
            buttonFingerprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFingerprintRequested();
                    }
                }
            });
        } else {
            // INVISIBLE keeps the key's space in the layout, whereas the forgot-PIN link below
            // uses GONE and frees its space.
            buttonFingerprint.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows or hides the delete key; hidden, it keeps its layout space.
     */
    public void setCancelVisible(boolean visible) {
        buttonCancel.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * The keys always show their digits, in a fixed order: both flags are kept as asked, and only
     * false is ever asked.
     */
    public void setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
    }

    public void setShuffleEnabled(boolean shuffleEnabled) {
        this.shuffleEnabled = shuffleEnabled;
    }

    public void setErrorText(String text) {
        errorMessage.setText(text);
    }

    public void setForgotPinVisible(boolean visible) {
        if (visible) {
            forgotPinLink.setVisibility(VISIBLE);
            forgotPinLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onForgotPin();
                    }
                }
            });
        } else {
            forgotPinLink.setVisibility(GONE);
        }
    }

    /**
     * Resets the digits and every dot but leaves the error message as it is.
     */
    public void clearPin() {
        enteredPin = "";
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setEnabled(false);
        }
    }

    /**
     * Compares each character with the first one; an empty or one-character string returns true.
     */
    private static boolean allSameDigits(String s) {
        final int length = s.length();
        for (int i = 1; i < length; i++) {
            if (s.charAt(i) != s.charAt(0)) {
                return false;
            }
        }

        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCheckErrorPinTimeAttemps(boolean booleanCheckErrorPinTimeAttemps){
        checkErrorPinTimeAttempts = booleanCheckErrorPinTimeAttemps;
    }

    public void setShowErrorPinTimeAttemps(boolean booleanShowErrorPinTimeAttemps){
        showErrorPinTimeAttempts = booleanShowErrorPinTimeAttemps;
    }

    public void setShowErrorPinFromLogin(boolean showErrorPinFromLogin){
        this.showErrorPinFromLogin = showErrorPinFromLogin;
    }

    public void setPageTitle(String title){
        pageTitle = title;
    }

    public void setPageName(String name){
        pageName = name;
    }

    /**
     * onPinVerified fires on a match in verify mode, onPinEntered with the four digits in entry
     * mode, and the other two from the forgot-PIN link and the fingerprint key once each is made
     * visible.
     */
    public interface Listener {
        void onPinVerified();

        void onPinEntered(String pin);

        void onForgotPin();

        void onFingerprintRequested();
    }
}
