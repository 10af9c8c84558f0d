/*
 * Holds one non-null consent preferences object and hands it to each listener it is delivered to
 * through onUserConsentPreferencesUpdate, naming that listener type to the superclass.
 */
package o;

import com.tealium.internal.data.UserConsentPreferences;
import com.tealium.internal.listeners.UserConsentPreferencesUpdateListener;

import java.util.EventListener;

/**
 * Delivers updated user consent preferences to registered
 * {@link UserConsentPreferencesUpdateListener} instances.
 */
public final class ConsentPreferencesUpdate extends ListenerDelivery {

    private final UserConsentPreferences consentPreferences;

    public ConsentPreferencesUpdate(UserConsentPreferences consentPreferences) {
        super(UserConsentPreferencesUpdateListener.class);

        // Rejecting null here means deliver never passes null to a listener.
        if (consentPreferences == null) {
            throw new IllegalArgumentException();
        }

        this.consentPreferences = consentPreferences;
    }

    /**
     * Expects the listener type given to the superclass; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public void deliver(EventListener listener) {
        ((UserConsentPreferencesUpdateListener)listener).onUserConsentPreferencesUpdate(consentPreferences);
    }
}
