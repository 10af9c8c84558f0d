package o;

import android.app.Activity;

/**
 * The PIN screen's login with the stored credentials: the same LoginTask as the login screen's,
 * its outcome handled by LoginPinFragment$4.
 */
final class AutoLoginTask implements Runnable {
    private final LoginPinFragment fragment;
    private final Activity activity;
    private final String username;
    private final String password;

    AutoLoginTask(LoginPinFragment fragment, Activity activity, String username, String password) {
        this.fragment = fragment;
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.getListener().getServiceExtras().executor.execute(new LoginTask(activity, username, password, 0L,
                    new LoginPinFragment$4(fragment, username, password)));
        }
    }
}
