/*
 * Fetches system information through the application context stored in the shared ContextHolder,
 * creating the holder on first use. A context must be stored in the holder before any method is
 * called, because each method dereferences it.
 */
package internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

final class SystemInfoHelper {
    protected static ApplicationInfo getApplicationInfo() {
        Context context;
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        if (ContextHolder.instance.context != null) {
            context = ContextHolder.instance.context.getApplicationContext();
        } else {
            context = null;
        }
        return context.getApplicationInfo();
    }

    protected static ActivityManager.MemoryInfo getMemoryInfo() {
        Context context;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        if (ContextHolder.instance.context != null) {
            context = ContextHolder.instance.context.getApplicationContext();
        } else {
            context = null;
        }
        // "activity" is the ActivityManager service name. If the service is unavailable, the
        // returned MemoryInfo keeps its default field values.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo;
    }

    protected static TelephonyManager getTelephonyManager() {
        Context context;
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        if (ContextHolder.instance.context != null) {
            context = ContextHolder.instance.context.getApplicationContext();
        } else {
            context = null;
        }
        // "phone" is the telephony service name. The result may be null on a system without that
        // service.
        return (TelephonyManager) context.getSystemService("phone");
    }
}
