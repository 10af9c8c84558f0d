/*
 * Stateless Runnable shared through one static instance. Running it gets the app's own launch
 * intent from the package manager, builds a restart-task intent from that component, starts it and
 * terminates the running process.
 */
package o;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.ixdebex.mobiletr.application.TRMobileApplication;

public final class DaggerInAppComponent$Builder implements Runnable {

    public static final DaggerInAppComponent$Builder INSTANCE = new DaggerInAppComponent$Builder();

    // Relaunches the app's launch activity in a fresh task, then ends the process.
    @Override  
    public final void run() {
        PackageManager packageManager = TRMobileApplication.getInstance().getApplicationContext().getPackageManager();
        NullChecks.checkNotNullExpressionValue(packageManager, "getInstance().applicationContext.packageManager");
        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(TRMobileApplication.getInstance().getApplicationContext().getPackageName());
        // The ternary keeps a missing launch intent from throwing here, and a null component is
        // passed on as is.
        Intent intent = Intent.makeRestartActivityTask(launchIntentForPackage == null ? null : launchIntentForPackage.getComponent());
        NullChecks.checkNotNullExpressionValue(intent, "makeRestartActivityTask(componentName)");
        TRMobileApplication.getInstance().getApplicationContext().startActivity(intent);
        // Exit must follow startActivity; reversed, the process would end before the relaunch
        // request was made.
        Runtime.getRuntime().exit(0);
    }

    private DaggerInAppComponent$Builder() {
    }
}
