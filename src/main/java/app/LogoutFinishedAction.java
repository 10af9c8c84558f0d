package app;

import android.content.Context;
import android.content.Intent;

import com.ixdebex.mobiletr.activity.MainActivity;
import com.ixdebex.mobiletr.application.TRMobileApplication;

/**
 * The end of the SSO log out (109): the app starts again from its launcher on a task of its own,
 * with the session's keys gone, so the start opens the login.
 */
public final class LogoutFinishedAction implements Runnable {
    public static final LogoutFinishedAction INSTANCE = new LogoutFinishedAction();

    private LogoutFinishedAction() {
    }

    @Override
    public void run() {
        Context context = TRMobileApplication.getInstance().getApplicationContext();
        Intent start = new Intent(context, MainActivity.class);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(start);
    }
}
