/*
 * A settings screen (id 113) that asks for a PIN on an SSOPinKeyboard and hands whatever is typed
 * to the host by opening section 114 with the PIN as its argument. onCreateView inflates the
 * layout, then onViewCreated binds the close button and keyboard, hides any open soft keyboard,
 * configures the keyboard and wires its listener. Attempt-time checking is off and the cancel and
 * forgot-PIN controls are hidden, so of the four keyboard callbacks only onPinEntered does
 * anything. onDestroyView empties the view cache.
 */
package o;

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

public final class SsoChangePinConfirmFragment extends BaseFragment {
    private ImageView closeButton;
    SSOPinKeyboard pinKeyboard;
    private Map<Integer, View> viewCache = (Map) new LinkedHashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false, so the inflated view is returned for the fragment to add rather
        // than being attached to container here.
        return inflater.inflate(2131558552, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The anonymous listener below captures this alias, so inside it "fragment" means this
        // screen and not the listener object.
        final SsoChangePinConfirmFragment fragment = this;
        View findViewById = view.findViewById(R.id.closeBtn);
        NullChecks.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.closeBtn)");
        fragment.closeButton = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.settingsChangePinPinKeyboard);
        NullChecks.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.s…ingsChangePinPinKeyboard)");
        fragment.pinKeyboard = (SSOPinKeyboard) findViewById;
        // getActivity() is dereferenced without a check, so this relies on the fragment being
        // attached when the view is created.
        View view1 = fragment.getActivity().getCurrentFocus();
        if (view1 != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }

        // This is the opposite of SsoChangePinFragment, which turns attempt checking on. Here no
        // attempt timing applies and the user can neither cancel nor reach forgot-PIN from the
        // keypad.
        fragment.pinKeyboard.setCheckErrorPinTimeAttemps(false);
        fragment.pinKeyboard.setCancelVisible(false);
        fragment.pinKeyboard.setForgotPinVisible(false);
        fragment.pinKeyboard.setErrorText(fragment.getString(2131821088));

        // These are labels passed to the keyboard for this page; they are not read back in this
        // class.
        fragment.pinKeyboard.setPageName("impostazioni");
        fragment.pinKeyboard.setPageTitle("Autorizza operazione");

        fragment.pinKeyboard.setListener(new SSOPinKeyboard.Listener() {
            @Override
            public void onPinEntered(final String pin) {
                NullChecks.checkNotNullParameter(pin, "pin");

                // The typed PIN goes on unchecked as the single extra argument to section 114. The
                // true flag is passed as is.
                fragment.listener.showSection(114, true, pin);
                // Clears the pad after navigating, so coming back to this screen starts with no
                // digits entered.
                fragment.pinKeyboard.clearPin();
            }

            @Override
            public void onPinConfirmed() {
            }

            @Override
            public void onForgotPin() {
            }

            @Override
            public void onCancel() {
            }
        });

        // closeButton was just set from a findViewById result that had already passed a null
        // check, so this guard fires only if that assignment is changed.
        if (fragment.closeButton == null) {
            NullChecks.throwUninitialized("closeBtn");
        }

        fragment.closeButton.setOnClickListener(new CloseClickListener(fragment));
    }

    @Override
    public String getTitle() {
        // This is the same string resource that SsoChangePinFragment uses, so both steps of the
        // PIN change show the same heading.
        String title = getResources().getString(2131821266);
        NullChecks.checkNotNullExpressionValue((Object) title, "resources.getString(R.st…name_settings_change_pin)");
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public boolean showsToolbar() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    public boolean isHomeEnabled() {
        return false;
    }

    public boolean isAnimated() {
        return false;
    }

    @Override
    public int getScreenId() {
        // SsoChangePinFragment opens 113 from onPinConfirmed, which is how this screen is reached.
        return 113;
    }

    public void onPageStart() {

    }

}
