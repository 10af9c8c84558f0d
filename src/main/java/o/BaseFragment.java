package o;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import app.MainView;

/**
 * Base of the screens MainActivity hosts: it hands each screen its host (the MainView contract,
 * cast from the activity in onAttach) and declares the hooks the host asks of the current
 * screen. Same skeleton as BaseServiceFragment.
 */
public abstract class BaseFragment extends Fragment implements Refreshable {
    public Handler handler;
    public MainView listener;

    public BaseFragment() {
        super();
        // Arguments start as an empty Bundle, so subclasses can put values without a null check.
        this.setArguments(new Bundle());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (MainView) activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler();
    }

    @Override
    public void onDestroy() {
        this.handler = null;
        super.onDestroy();
    }

    public final Handler getHandler() {
        return this.handler;
    }

    // The activity the screen is attached to; before attach, or after detach, it fails.
    public final Activity requireActivity() {
        if (getActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return getActivity();
    }

    public final MainView getListener() {
        return this.listener;
    }

    /**
     * The screen's own section code: showSection opens it under this code, and the back stack
     * is keyed by it.
     */
    public int getScreenId() {
        return 0;
    }

    // Whether the side menu may be opened over this screen.
    public boolean showsMenu() {
        return false;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean canAddToBackStack() {
        return true;
    }

    // Called when a back-stack pop shows this screen again.
    public void onBackStackResumed() {
    }

    // Called after each back-stack change that leaves this screen on top.
    public void onFragmentShown() {
    }

    @Override
    public void refresh() {
    }

    // The name the screen is tracked under.
    protected String getScreenName() {
        return null;
    }

    public boolean showsBackButton() {
        return true;
    }

    public boolean hidesBottomBar() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    // Whether the screen needs a logged-in session.
    public boolean requiresSession() {
        return true;
    }

    // The host asks the login screen for a fingerprint login, or a login with the stored credentials.
    public void onFingerprintLoginRequested() {
    }

    public void onDirectAccessRequested() {
    }

    // The PIN screen's hooks: unlock by fingerprint, or log in again with the stored credentials.
    public void onFingerprintRequested() {
    }

    public void onLoginRequested() {
    }

    public void onRetryLogin() {
    }

    public boolean handleFastPayment() {
        return false;
    }

    public boolean hasFullScreenLayout() {
        return false;
    }

    public boolean hidesToolbar() {
        return false;
    }

    // The title the host shows over this screen; null keeps the host's own.
    protected String getTitle() {
        return null;
    }

    public boolean showsToolbar() {
        return true;
    }

    public boolean showsBottomBar() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }

    public void onRefresh() {
    }

    // A result handed back to the screen by the one it opened.
    public void onReceiveResult() {
    }
}
