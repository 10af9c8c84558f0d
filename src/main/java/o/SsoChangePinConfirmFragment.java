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
        Checks.requireNotNullParam(inflater, "inflater");

        return inflater.inflate(2131558552, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Checks.requireNotNullParam(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final SsoChangePinConfirmFragment fragment = this;
        View findViewById = view.findViewById(R.id.closeBtn);
        Checks.checkNotNullExpression(findViewById, "view.findViewById(R.id.closeBtn)");
        fragment.closeButton = (ImageView) findViewById;
        findViewById = view.findViewById(R.id.settingsChangePinPinKeyboard);
        Checks.checkNotNullExpression(findViewById, "view.findViewById(R.id.s…ingsChangePinPinKeyboard)");
        fragment.pinKeyboard = (SSOPinKeyboard) findViewById;
        View view1 = fragment.getActivity().getCurrentFocus();
        if (view1 != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }

        fragment.pinKeyboard.setCheckErrorPinTimeAttemps(false);
        fragment.pinKeyboard.setKeyboardEnabled(false);
        fragment.pinKeyboard.setVisible(false);
        fragment.pinKeyboard.setErrorText(fragment.getString(2131821088));

        fragment.pinKeyboard.setPageName("impostazioni");
        fragment.pinKeyboard.setPageTitle("Autorizza operazione");

        fragment.pinKeyboard.setListener(new SSOPinKeyboard.PinKeyboardListener() {
            @Override
            public void onPinComplete(final String pin) {
                Checks.requireNotNullParam(pin, "pin");

                fragment.listener.showSection(114, true, pin);
                fragment.pinKeyboard.clearInput();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onCancel() {
            }
        });

        if (fragment.closeButton == null) {
            Checks.missingField("closeBtn");
        }

        fragment.closeButton.setOnClickListener(new ChangePinCloseListener(fragment));
    }

    @Override
    public String getTitle() {
        String title = getResources().getString(2131821266);
        Checks.checkNotNullExpression((Object) title, "resources.getString(R.st…name_settings_change_pin)");
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public int getScreenId() {
        return 113;
    }

    @Override
    public void onPageStart() {

    }

}
