/*
 * Keeps up to ten session records keyed by start time in a sorted map, persisted as a string set
 * under the "sessions" preference key. A lazily created singleton loads the saved entries when it
 * is built and then records a new entry. Each saveSession call trims the oldest entry and rewrites
 * the whole set.
 */
package o;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class SessionStore {
    private static SessionStore instance;
    private final NavigableMap<Long, Session> sessions = new TreeMap<>();
    private final long startTime = System.currentTimeMillis();

    private SessionStore() {
        Set<String> strings = ((AppPreferences.Holder) null).sharedPreferences.getStringSet("sessions", null);
        if (strings != null) {
            for (String str : strings) {
                // Entries have the form start/uuid/lastActive; the limit of -1 keeps an empty uuid
                // field, so "1000//1500" gives start 1000, no uuid and lastActive 1500, while a
                // missing third part falls back to start.
                String[] parts = str.split("/", -1);
                // A malformed entry, such as a bad number, a missing field or a bad UUID, throws a
                // RuntimeException and is skipped.
                try {
                    long start = Long.parseLong(parts[0]);
                    String idText = parts[1];
                    UUID uuid = idText.isEmpty() ? null : UUID.fromString(idText);
                    this.sessions.put(start, new Session(start, uuid, parts.length > 2 ? Long.parseLong(parts[2]) : start));
                } catch (RuntimeException unused) {
                }
            }
        }
        saveSession(null);
    }

    public static SessionStore getInstance() {
        SessionStore sessionStore;
        synchronized (SessionStore.class) {
            if (instance == null) {
                instance = new SessionStore();
            }
            sessionStore = instance;
        }
        return sessionStore;
    }

    public final void saveSession(UUID uuid) {
        synchronized (this) {
            long currentTimeMillis = System.currentTimeMillis();
            // Entries made in the same millisecond replace each other; lastActive here is the time
            // the store was created.
            this.sessions.put(Long.valueOf(currentTimeMillis), new Session(currentTimeMillis, uuid, this.startTime));
            // Dropping the first entry removes the smallest start time, so the newest ten stay.
            if (this.sessions.size() > 10) {
                this.sessions.pollFirstEntry();
            }
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            Iterator<Session> it = this.sessions.values().iterator();
            while (it.hasNext()) {
                linkedHashSet.add(it.next().toString());
            }
            SharedPreferences.Editor edit = ((AppPreferences.Holder) null).sharedPreferences.edit();
            edit.putStringSet("sessions", linkedHashSet);
            edit.apply();
        }
    }

    public static final class Session {
        private final long startMillis;
        private final UUID id;
        private final long lastActive;

        Session(long startMillis, UUID id, long lastActive) {
            this.startMillis = startMillis;
            this.id = id;
            this.lastActive = lastActive;
        }

        @Override
        public final String toString() {
            String str = this.startMillis + "/";
            if (this.id != null) {
                str = str + this.id;
            }
            return str + "/" + this.lastActive;
        }
    }
}
