/*
 * Stand-in for the Tealium library's UserConsentPreferencesUpdateListener (com.tealium.internal.listeners.UserConsentPreferencesUpdateListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import com.tealium.internal.data.UserConsentPreferences;

public interface UserConsentPreferencesUpdateListener extends MainListener {
    void onUserConsentPreferencesUpdate(UserConsentPreferences preferences);
}
