/*
 * Registers Tealium instance names to receive the Google advertising id, in persistent or volatile
 * storage, and starts a background thread that writes it to them. adId is a static cache the
 * runnable fills once and then reuses.
 */
package com.tealium.adidentifier;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdIdentifier {

    public final static String KEY_GOOGLE_ADID = "google_adid";

    /**
     * Copy-on-write sets let the runnable iterate while callers add; a repeated name is kept once.
     */
    final static Set<String> volatileIds = new CopyOnWriteArraySet<>();

    final static Set<String> persistentIds = new CopyOnWriteArraySet<>();

    static String adId = null;


    public static String getAdIdentifier() {
        return adId;
    }

    public static void setIdPersistent(String name, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("setIdPersistent must be initialized with a valid context");
        }
        if (name == null) {
            throw new IllegalArgumentException("setIdPersistent must be initialized with a valid Tealium instance name");
        }

        persistentIds.add(name);
        // Each call starts a new thread, which writes to all names registered by the time it runs.
        new Thread(new AdIdentifierRunnable(context)).start();
    }

    public static void setIdVolatile(String name, Context context) {
        if (context == null) {
            throw new IllegalArgumentException("setIdVolatile must be initialized with a valid context");
        }
        if (name == null) {
            throw new IllegalArgumentException("setIdVolatile must be initialized with a valid Tealium instance name");
        }

        volatileIds.add(name);
        new Thread(new AdIdentifierRunnable(context)).start();
    }
}
