package com.melrerel.internal.logger;

import android.util.Log;

import java.util.Arrays;

/**
 * Writes the SDK's log lines to logcat under one tag; the dev logger stays quiet unless enabled.
 */
public class Logger {
    private final String tag;
    private final boolean enabled;

    Logger(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    public void d(Object... message) { log(Log.DEBUG, message); }

    public void i(Object... message) { log(Log.INFO, message); }

    public void w(Object... message) { log(Log.WARN, message); }

    public void e(Object... message) { log(Log.ERROR, message); }

    private void log(int priority, Object[] message) {
        if (!enabled) return;
        StringBuilder text = new StringBuilder();
        Throwable error = null;
        for (Object part : message) {
            if (part instanceof Throwable && error == null) error = (Throwable) part;
            else text.append(part instanceof Object[] ? Arrays.toString((Object[]) part) : String.valueOf(part)).append(' ');
        }
        if (error != null) text.append('\n').append(Log.getStackTraceString(error));
        Log.println(priority, tag, text.toString().trim());
    }
}
