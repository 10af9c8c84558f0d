/*
 * Confirms a new PIN that the caller passes to newInstance and stores it as the session PIN once
 * the PIN keyboard reports confirmation. newInstance puts the PIN in the fragment arguments,
 * onCreateView inflates the layout, and onViewCreated finds the close button and keyboard, hides
 * any open soft keyboard and configures the keyboard. The same argument feeds both the keyboard's
 * check value and, in onPinConfirmed, the value written under KEY_PIN before the listener is asked
 * to show section 115.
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

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.sso.SSOPinKeyboard;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PinSettingsFragment extends BaseFragment {
    /**
     * Pairs a rectangle with an integer id; only the id takes part in equality and hashing.
     */
    public static class BoundsHolder {
        private int id;
        public Rect bounds;

        private BoundsHolder() {
        }

        public BoundsHolder(Rect rect, int i) {
            this.bounds = rect;
            this.id = i;
        }

        /**
         * Equality ignores bounds: holders built as (rectA, 3) and (rectB, 3) are equal, and a
         * subclass instance never equals a BoundsHolder because getClass() must match exactly.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return this.id == ((BoundsHolder) obj).id;
        }

        /**
         * Consistent with equals, the hash is the id alone, so the example above hashes to 3 for
         * both holders.
         */
        @Override
        public int hashCode() {
            return id;
        }
    }

    private Map<Integer, View> viewCache = new LinkedHashMap<>();

    private SSOPinKeyboard pinKeyboard;

    private ImageView closeButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Captured by the anonymous listener below so its callbacks reach this fragment's
        // activity, arguments and listener.
        PinSettingsFragment fragment = this;

        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The local is reused for both lookups; each cast throws ClassCastException if the layout
        // holds a different view type under that id.
        View pinFld = view.findViewById(R.id.closeBtn);
        Intrinsics.checkNotNullExpressionValue(pinFld, "view.findViewById(R.id.closeBtn)");
        this.closeButton = (ImageView) pinFld;

        pinFld = view.findViewById(R.id.pinConfirmPinKeyboard);
        Intrinsics.checkNotNullExpressionValue(pinFld, "view.findViewById(R.id.pinConfirmPinKeyboard)");
        this.pinKeyboard = (SSOPinKeyboard) pinFld;

        // Hide the soft keyboard if a view currently has focus
        Activity it = PinSettingsFragment.this.getActivity();
        // Only a focused view carries a window token to hide the soft input from; with no focus
        // there is no open keyboard to dismiss.
        View view2 = it.getCurrentFocus();
        if (view2 != null) {
            ((InputMethodManager) it.getSystemService("input_method"))
                    .hideSoftInputFromWindow(view2.getWindowToken(), 0);
        }
        SSOPinKeyboard sSOPinKeyboard = this.pinKeyboard;
        View view6 = null;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // is never reached; the same pattern guards every field read below.
        if (sSOPinKeyboard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard = null;
        }
        // Cancel and forgot-PIN are hidden, which matches the empty onCancel and onForgotPin
        // callbacks.
        sSOPinKeyboard.setCancelVisible(false);
        SSOPinKeyboard sSOPinKeyboard2 = this.pinKeyboard;
        if (sSOPinKeyboard2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard2 = null;
        }
        sSOPinKeyboard2.setForgotPinVisible(false);

        SSOPinKeyboard sSOPinKeyboard3 = this.pinKeyboard;
        if (sSOPinKeyboard3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard3 = null;
        }

        sSOPinKeyboard3.setErrorText(getString(2131820930));

        SSOPinKeyboard sSOPinKeyboard4 = this.pinKeyboard;
        if (sSOPinKeyboard4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard4 = null;
        }
        sSOPinKeyboard4.setPageName("impostazioni");
        SSOPinKeyboard sSOPinKeyboard5 = this.pinKeyboard;
        if (sSOPinKeyboard5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard5 = null;
        }
        sSOPinKeyboard5.setPageTitle("Autorizza operazione");
        SSOPinKeyboard sSOPinKeyboard6 = this.pinKeyboard;
        if (sSOPinKeyboard6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard6 = null;
        }
        // Requires arguments set as newInstance does; without them getArguments() returns null and
        // this line throws.
        sSOPinKeyboard6.setCheckPin(getArguments().getString("ARG_SETTINGS_CHANGE_PIN_NEW_PIN"));
        SSOPinKeyboard sSOPinKeyboard7 = this.pinKeyboard;
        if (sSOPinKeyboard7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard7 = null;
        }
        sSOPinKeyboard7.setErrorText(getString(2131820930));
        SSOPinKeyboard sSOPinKeyboard8 = this.pinKeyboard;
        if (sSOPinKeyboard8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinKeyboard");
            sSOPinKeyboard8 = null;
        }
        sSOPinKeyboard8.setListener(new SSOPinKeyboard.Listener() {
            @Override
            public final void onForgotPin() {
            }

            @Override
            public final void onPinEntered(String pin) {
                // Entered digits are only null-checked here; the stored PIN changes only on
                // confirmation.
                Intrinsics.checkNotNullParameter(pin, "pin");
            }

            @Override
            public final void onCancel() {
            }

            // Reads the PIN from the arguments again rather than from the keyboard, then writes it
            // with apply(), which updates the in-memory preferences at once and writes to disk in
            // the background before navigating.
            @Override
            public final void onPinConfirmed() {
                Context ctx = fragment.getActivity();
                String newPin = fragment.getArguments().getString("ARG_SETTINGS_CHANGE_PIN_NEW_PIN");
                SessionPrefs.getPreferences(ctx).edit().putString("KEY_PIN", newPin).apply();
                // Navigation goes through the listener inherited from BaseFragment, with a
                // one-element array holding null as the section argument.
                fragment.listener.showSection(115, true, new Object[]{null});
            }
        });
        ImageView imageView9 = this.closeButton;
        if (imageView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeBtn");
            imageView9 = null;
        }
        imageView9.setVisibility(View.VISIBLE);
        // view6 stays null only on the branch that has already thrown, so the click listener is
        // always set on the real button.
        ImageView imageView = this.closeButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeBtn");
        } else {
            view6 = imageView;
        }
        view6.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public final String getTitle() {
        String string = getResources().getString(2131821266);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…name_settings_change_pin)");
        return string;
    }

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131558553, container, false);
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }

    @Override
    public final boolean showsToolbar() {
        return false;
    }

    @Override
    public final int getScreenId() {
        // Identifies this screen to the base class; the confirmed path moves on to screen 115.
        return 114;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    /**
     * Passing null throws at once, so the fragment is never built without a PIN in its arguments.
     */
    public static final PinSettingsFragment newInstance(String newPin) {
        Intrinsics.checkNotNullParameter(newPin, "pin");
        PinSettingsFragment settingsChangePinFragment = new PinSettingsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SETTINGS_CHANGE_PIN_NEW_PIN", newPin);
        settingsChangePinFragment.setArguments(args);
        return settingsChangePinFragment;
    }

    @Override 
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops any cached views of the destroyed hierarchy so they are not held past
        // onDestroyView.
        this.viewCache.clear();
    }

    public final boolean isPinRequired() {
        return true;
    }
}
