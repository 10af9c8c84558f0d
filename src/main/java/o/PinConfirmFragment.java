/*
 * Screen that asks the user to confirm by PIN or fingerprint before moving on to another section.
 * onViewCreated hides the soft keyboard, sets up the PinKeyboard to check against the PIN stored
 * in SessionPrefs, and labels the page according to the "mod_pin" argument. A verified PIN shows
 * section 77 when "mod_pin" is true and section 85 otherwise, while a successful fingerprint shows
 * section 85. The fingerprint prompt is offered only when isBiometricAvailable holds, opens by
 * itself one second after the view is created, and is cancelled in onPause.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.PinKeyboard;
import com.ixdebex.model.authentication.AuthenticationMethod;

import java.util.concurrent.Executor;

public final class PinConfirmFragment extends ServerProxyDeviceCommandStoreUtils {

    private ImageView closeButton;
    private PinKeyboard pinKeyboard;
    /**
     * A new prompt is built on every showBiometricPrompt call; onPause cancels whichever prompt
     * was built last.
     */
    private BiometricPrompt biometricPrompt;

    public PinConfirmFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131558525, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(R.id.closeBtn);
        pinKeyboard = view.findViewById(R.id.pinConfirmPinKeyboard);
        Activity activity = getActivity();
        // The view that currently has focus in the activity may still have the keyboard open, so
        // the keyboard is hidden through that view's window token.
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        pinKeyboard.setFingerprintVisible(isBiometricAvailable());
        pinKeyboard.setForgotPinVisible(false);

        // The PIN stored in SessionPrefs is handed to the keyboard as the value to check against.
        pinKeyboard.setCheckPin(SessionPrefs.getPin(getActivity()));
        pinKeyboard.setCheckErrorPinTimeAttemps(true);
        pinKeyboard.setShowErrorPinTimeAttemps(true);
        pinKeyboard.setShowErrorPinFromLogin(false);

        TextView pinConfirmDescription = view.findViewById(R.id.pinConfirmDescription);
        // Bundle.getBoolean reads a missing "mod_pin" key as false, so only an explicit true keeps
        // the default description.
        if(getArguments() != null) {
            boolean isMod = getArguments().getBoolean("mod_pin");
            if(!isMod)
                pinConfirmDescription.setText(getResources().getString(2131821300));
        }
        // Page name and title are set only when the arguments exist and hold at least one entry;
        // true and false "mod_pin" give different page names but the same title.
        if(getArguments() != null && getArguments().size() > 0) {
            if(getArguments().getBoolean("mod_pin")) {
                pinKeyboard.setPageName("impostazioni");
                pinKeyboard.setPageTitle("Autorizza operazione");
            } else {
                pinKeyboard.setPageName("impostazioni>autorizza modifica numero");
                pinKeyboard.setPageTitle("Autorizza operazione");
            }
        }

        pinKeyboard.setListener(new PinKeyboard.Listener(){
            @Override
            public void onPinEntered(String pin) {
                // Unused
            }

            @Override
            public void onForgotPin() {
            }


            @Override
            public void onFingerprintRequested() {
                showBiometricPrompt();
            }

            // Picks the next section from the same "mod_pin" flag used for the labels: 77 for
            // true, 85 for false or a missing key.
            @Override
            public void onPinVerified() {
                if(getArguments().getBoolean("mod_pin")) {
                    listener.showSection(77, true, new Object[0]);
                } else {
                    listener.showSection(85, true, new Object[0]);
                }

            }
        });

        closeButton.setOnClickListener( new CloseClickListener(this));

        // Opens the fingerprint prompt automatically after 1000 ms, unless the screen has been
        // left by then. showBiometricPrompt rechecks availability itself, so this is harmless
        // when fingerprint is not in use.
        new Handler().postDelayed(() -> { if (isAdded()) showBiometricPrompt(); }, 1000);

        // The tracker singleton is created here if no instance exists yet, so getInstance below
        // returns one.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackWithLabels(getActivity(), getListener(),false,null,null,null,null,
                        "impostazioni>autorizza modifica numero", "impostazioni", "Autorizza operazione",
            "settings");
    }

    @Override
    public void onPause() {
        // Stops a prompt that is still showing when the screen pauses; the null check covers a
        // pause that happens before any prompt was built.
        if (isBiometricAvailable() && biometricPrompt != null)
            biometricPrompt.cancelAuthentication();
        super.onPause();
    }

    void showBiometricPrompt() {
        // Availability is checked again at call time because both the delayed post and the
        // keyboard's fingerprint request end up here.
        if (isBiometricAvailable()) {
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            tracker.trackWithLabels(getActivity(), getListener(), false, null, null, null, null,
                            "impostazioni>autorizza modifica numero", "impostazioni", "Autorizza operazione",
                "settings");
            getListener().hideProgress();
            // The main executor runs the callbacks below on the main thread, where a Toast can be
            // shown and the screen can be updated.
            Executor newExecutor = ContextCompat.getMainExecutor(getActivity());
            biometricPrompt = new BiometricPrompt((FragmentActivity) getActivity(), newExecutor,
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                            // Troppi tentativi errati: sensore bloccato temporaneamente
                            if(errorCode == BiometricPrompt.ERROR_LOCKOUT)
                                Toast.makeText(getActivity(), 2131820889, Toast.LENGTH_LONG).show();
                            // Every error, including the user pressing the negative button, hides
                            // the progress indicator.
                            listener.hideProgress();
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            listener.showSection(85, true, new Object[0]);
                        }
                    });

            // PromptInfo.Builder.build rejects an empty title and, when device credentials are not
            // allowed, requires negative button text; the single spaces pass the title check and
            // "Usa il pin" gives the way back to PIN entry.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(" ")
                    .setSubtitle(" ")
                    .setNegativeButtonText("Usa il pin").build();

            biometricPrompt.authenticate(promptInfo);
        }
    }

    /**
     * Both conditions must hold: FingerprintUtils reports fingerprint as enabled and the session's
     * chosen authentication method is FINGERPRINT.
     */
    private boolean isBiometricAvailable() {
        boolean biometricAvailable = FingerprintUtils.isFingerprintEnabled(getActivity());
        AuthenticationMethod authMethod = SessionPrefs.getAuthenticationMethod(getActivity());
        return biometricAvailable && authMethod == AuthenticationMethod.FINGERPRINT;
    }

    @Override
    public boolean isActionVisible() {
        return false;
    }


    @Override
    public boolean isCloseEnabled() {
        return true;
    }

    @Override
    public String getActionName() {
        return getResources().getString(2131821257);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onActionCompleted() {
    }


    @Override
    public int getScreenId() {
        return 86;
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    @Override
    public void refresh() {
    }
}
