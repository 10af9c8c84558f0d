/*
 * Keeps the session timeout from a configuration response and rotates session data in
 * SessionStore. startNewSession moves the current id to the previous slot, stores a new random
 * UUID and raises the session counter by one; reportSession sends the counter and then the id to
 * SessionReporter. Before each SessionStore access, the code makes a new SessionStore if the
 * instance or its preferences are missing.
 */
package o;

import java.util.UUID;

final class SessionManager {
    /**
     * Stays at −1 until updateSessionTimeout runs.
     */
    long sessionTimeout = -1;

    protected final void updateSessionTimeout(ConsenstRootAdapterResponse consenstRootAdapterResponse) {
        // Any missing link in the chain, or a timeout of 0 or below, falls back to 60000 ms.
        this.sessionTimeout = consenstRootAdapterResponse == null || consenstRootAdapterResponse.configuration == null || consenstRootAdapterResponse.configuration.session == null || consenstRootAdapterResponse.configuration.session.timeout.longValue() <= 0 ? 60000 : consenstRootAdapterResponse.configuration.session.timeout.longValue();
    }

    protected static void startNewSession() {
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        SessionStore store = SessionStore.instance;
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        // Copies the current id to the previous slot before the new id is written; doing it in the
        // other order would copy the new id.
        store.put(SessionStore.Key.PREVIOUS_SESSION_ID, SessionStore.getString(SessionStore.Key.SESSION_ID, null));
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        SessionStore.instance.put(SessionStore.Key.SESSION_ID, UUID.randomUUID().toString());
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        int counter = SessionStore.getInt(SessionStore.Key.SESSION_COUNTER);
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        SessionStore counterStore = SessionStore.instance;
        // Counts upward from the stored value; a stored 3 becomes 4.
        int i = counter + 1;
        SessionStore.Key counterKey = SessionStore.Key.SESSION_COUNTER;
        // Without shared preferences the counter is only kept in memory.
        if (SessionStore.preferences != null) {
            // commit writes synchronously, so the new count is stored before the method returns.
            SessionStore.preferences.edit().putInt(counterKey.toString(), i).commit();
        } else {
            counterStore.values.put(counterKey, Integer.valueOf(i));
        }
    }

    static void reportSession() {
        SessionReporter reporter = SessionReporter.getInstance();
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        // The counter is reported first and the session id second.
        reporter.update(Integer.valueOf(SessionStore.getInt(SessionStore.Key.SESSION_COUNTER)));
        SessionReporter idReporter = SessionReporter.getInstance();
        if (SessionStore.instance == null || SessionStore.preferences == null) {
            SessionStore.instance = new SessionStore();
        }
        idReporter.update(SessionStore.getString(SessionStore.Key.SESSION_ID, null));
    }
}
