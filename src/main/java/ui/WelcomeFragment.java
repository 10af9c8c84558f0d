package ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

import o.BaseFragment;
import o.SessionPrefs;

/**
 * The root screen (section 18): MainActivity starts on it, under the splash, and logout returns
 * to it. It leads to login, the PIN login (81) for a user with a stored PIN and the username and
 * password login (63) otherwise; its link opens the registration page (RegistrationSpan). With no
 * user remembered it shows the username field, which its login button stores for the login (63).
 */
public final class WelcomeFragment extends BaseFragment {

    private EditText username;

    @Override
    public int getScreenId() {
        return 18;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        TextView registration = (TextView) view.findViewById(R.id.welcome_registration);
        SpannableString text = new SpannableString(registration.getText());
        text.setSpan(new RegistrationSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        registration.setText(text);
        registration.setMovementMethod(LinkMovementMethod.getInstance());
        username = (EditText) view.findViewById(R.id.welcome_username);
        view.findViewById(R.id.welcome_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (username.getVisibility() == View.VISIBLE) {
                    SessionPrefs.setUsername(getActivity(), username.getText().toString());
                }
                openLogin();
            }
        });
        return view;
    }

    // The root passes on to login for a remembered user: when it starts and whenever a pop shows it again.
    @Override
    public void onResume() {
        super.onResume();
        postLogin();
    }

    @Override
    public void onFragmentShown() {
        postLogin();
    }

    private void postLogin() {
        username.setVisibility(isRemembered() ? View.GONE : View.VISIBLE);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isResumed() && isRemembered()) {
                    openLogin();
                }
            }
        });
    }

    private boolean isRemembered() {
        return !TextUtils.isEmpty(SessionPrefs.getUsername(getActivity())) || !TextUtils.isEmpty(SessionPrefs.getPin(getActivity()));
    }

    final void openLogin() {
        boolean hasPin = !TextUtils.isEmpty(SessionPrefs.getPin(getActivity()));
        getListener().showSection(hasPin ? 81 : 63, true);
    }
}
