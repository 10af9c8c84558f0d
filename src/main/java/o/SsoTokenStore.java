package o;

import android.content.Context;

/**
 * The SSO access token the tasks send as Authorization when SSO is on: the step-up (medium) one
 * when the user has it, else the one from the password login (low); null when logged out, as
 * app/SsoLogoutFragment clears both.
 */
public final class SsoTokenStore {
    private SsoTokenStore() {
    }

    public static String getAccessToken(Context context) {
        String medium = SessionPrefs.getPreferences(context).getString("KEY_MEDIUM_ACCESS_TOKEN", null);
        return medium != null ? medium : SessionPrefs.getPreferences(context).getString("KEY_LOW_ACCESS_TOKEN", null);
    }

    /** The id token the SSO end-session page is told of (the step-up one), or null. */
    public static String readIdToken(Context context) {
        return SessionPrefs.getPreferences(context).getString("KEY_MEDIUM_ID_TOKEN", null);
    }

    /** The id token of the password login, when there is no step-up one. */
    public static String readFallbackIdToken(Context context) {
        return SessionPrefs.getPreferences(context).getString("KEY_LOW_ID_TOKEN", null);
    }
}
