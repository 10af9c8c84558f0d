/*
 * Stand-in for the Tealium crash reporter (com.tealium.crashreporter.CrashReporter): an uncaught
 * exception is tracked as a "crash" event of the named instance, with the crashed thread in the
 * library's thread-report form (o.DettaglioGiorno), before the previous handler ends the process.
 */
package com.tealium.crashreporter;

import com.tealium.library.Tealium;

import java.util.HashMap;
import java.util.Map;

import o.DettaglioGiorno;

public final class CrashReporter {

    private CrashReporter() {
    }

    public static void initialize(final String instanceName, Tealium.Config config, final boolean truncateStackTraces) {
        if (instanceName == null || config == null) {
            throw new IllegalArgumentException("CrashReporter needs an instance name and a Config");
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Tealium tealium = Tealium.getInstance(instanceName);
            if (tealium != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("crash_cause", throwable.getClass().getName());
                data.put("crash_message", String.valueOf(throwable.getMessage()));
                data.put("crash_threads", DettaglioGiorno.toJson(new DettaglioGiorno(thread, throwable), truncateStackTraces));
                tealium.sendAndWait(tealium.createDispatch("event", "crash", data), 3000);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
