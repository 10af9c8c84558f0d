/*
 * Reports the app's own version name as a collector value. The throttled base calls getValue,
 * which looks up the package info for the application context's package, logs the result at debug
 * level and returns it. A failed lookup or a missing context is logged as an error and yields
 * null.
 */
package internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

final class AppVersionView extends ThrottledScrollView {
    @Override
    protected final CollectorKey getKey() {
        return ((CollectorKeys.Entries) null).appVersion;
    }

    @Override
    protected final Object getValue() {
        String appVersion = getAppVersion();
        String format = String.format(Locale.US, "Collectors > App version : %s", new Object[]{appVersion});
        if (LogHelper.instance == null) {
            LogHelper.instance = new LogHelper();
        }
        LogHelper.instance.log(LogLevel.DEBUG, format);
        return appVersion;
    }

    /**
     * Gets the application context from the shared ContextHolder and creates the holder on first
     * use. With no stored context the package manager is null and no lookup is made.
     */
    private static String getAppVersion() {
        try {
            Context context;
            if (ContextHolder.instance == null) {
                ContextHolder.instance = new ContextHolder();
            }
            if (ContextHolder.instance.context != null) {
                context = ContextHolder.instance.context.getApplicationContext();
            } else {
                context = null;
            }
            PackageManager packageManager = context != null ? context.getPackageManager() : null;
            PackageInfo packageInfo;
            if (packageManager != null) {
                if (ContextHolder.instance == null) {
                    ContextHolder.instance = new ContextHolder();
                }
                if (ContextHolder.instance.context != null) {
                    context = ContextHolder.instance.context.getApplicationContext();
                } else {
                    context = null;
                }
                // Flag 0 asks for no optional package details; versionName is part of the basic
                // info. The package looked up is this app's own.
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } else {
                packageInfo = null;
            }
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            String message = e.getMessage();
            if (LogHelper.instance == null) {
                LogHelper.instance = new LogHelper();
            }
            LogHelper.instance.log(LogLevel.ERROR, message);
        }
        // Reached when no package info was obtained, including right after a failed lookup, so
        // both paths end with this log and a null result.
        if (LogHelper.instance == null) {
            LogHelper.instance = new LogHelper();
        }
        LogHelper.instance.log(LogLevel.ERROR, "Context is null");
        return null;
    }

    protected AppVersionView(CollectorConfig collectorConfig, CollectorCallback collectorCallback) {
        super(collectorConfig, collectorCallback);
    }
}
