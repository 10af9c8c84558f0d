/*
 * Synchronized registry of StickyEvents, grouped by a string key and then by each event's
 * hashCode. store lets events that are neither sticky nor identified pass through unstored.
 * Removal events copy their payload and entries onto every event stored under their key. Other
 * events are stored and take their entries from an event already stored under that key. keyOf
 * appends the id when useIdKey is true, which is the default.
 */
package o;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;

public final class EventRegistry implements Serializable {
    private final HashMap<String, HashMap<Integer, StickyEvent>> events = new HashMap<>();
    private final boolean useIdKey;

    public final StickyEvent store(StickyEvent event) {
        synchronized(this) {
            // An event is returned unchanged and not recorded only when it is both non-sticky and
            // has id -1.
            if (!event.isSticky()) {
                if (event.getId() == -1) {
                    return event;
                }
            }

            // A removal updates the stored events and returns null; nothing is added or deleted
            // from the map.
            if (event.isRemoval()) {
                HashMap<Integer, StickyEvent> targets = this.events.get(this.keyOf(event));
                if (targets != null) {
                    for (StickyEvent target : targets.values()) {
                        target.setPayload(event.getPayload());
                        target.entries = event.getEntries();
                    }
                }

                return null;
            } else {
                String key = this.keyOf(event);
                HashMap<Integer, StickyEvent> stored = this.events.get(key);
                if (stored == null) {
                    stored = new HashMap<>();
                } else {
                    // new events share the entries of those already stored under the same key
                    StickyEvent first = stored.values().iterator().next();
                    // The list is shared as-is when StickyEvent.EMPTY is an instance of its class,
                    // otherwise it is wrapped read-only.
                    event.entries = first.entries.getClass().isInstance(StickyEvent.EMPTY)
                            ? first.entries
                            : Collections.unmodifiableList(first.entries);
                }

                // An event with the same hashCode as a stored one replaces it under this key.
                stored.put(event.hashCode(), event);
                this.events.put(key, stored);
                return event;
            }
        }
    }

    private String keyOf(StickyEvent event) {
        // With useIdKey true, key "a" and id 3 give "a3", so events differing in id land in
        // separate groups.
        return this.useIdKey ? event.getKey() + event.getId() : event.getKey();
    }

    public EventRegistry(boolean useIdKey) {
        this.useIdKey = useIdKey;
    }

    public EventRegistry() {
        this(true);
    }
}
