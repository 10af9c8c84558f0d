package o;

import android.content.Context;

/**
 * The adapter session token that NetworkConnection sends as Id-Token: the one SessionPrefs keeps
 * for the logged-in user (setAuthToken), or null when there is none.
 */
public final class SessionTokenProvider {
    public static final SessionTokenProvider instance = new SessionTokenProvider();

    private SessionTokenProvider() {
    }

    public String getToken(Context context) {
        return SessionPrefs.getSessionId(context);
    }
}
