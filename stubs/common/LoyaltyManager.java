/*
 * Stand-in for the in-app feedback SDK that TRMobileApplication starts (common.LoyaltyManager).
 * No registry serves it and the tree holds only a fragment of its facade (o/LoyaltyCardWrapper,
 * without the SDK behind it). init keeps the app's key and listener, setProperty the custom
 * properties the app sets; no survey is ever shown, so the listener is never called.
 */
package common;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class LoyaltyManager {
    private static Application application;
    private static String apiKey;
    private static LoyaltyListener listener;
    private static final Map<String, Object> properties = new HashMap<>();

    private LoyaltyManager() {
    }

    public static synchronized void init(Application app, String key, LoyaltyListener initListener) {
        application = app;
        apiKey = key;
        listener = initListener;
    }

    public static synchronized void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
