/*
 * Keeps a first-in, first-out list of events inside a persisted snapshot store. Both add and
 * remove apply a command that rebuilds the Events state: add appends and remove drops the head.
 * peek only reads the head of the current snapshot. A missing state counts as empty, so the first
 * add creates it and peek on a fresh store returns null.
 */
package com.melrerel.internal.analytics;

import com.melrerel.analytics.Event;
import com.melrerel.internal.command.CommandWrapper;
import com.melrerel.internal.commandstore.Model;
import com.melrerel.internal.commandstore.PersistentSnapshotCommandStore;
import com.melrerel.internal.persistence.Persistence;

import java.util.LinkedList;

/**
 * The event queue, kept in the persisted file "AnalyticsEventQueue" so that unsent events
 * survive a restart.
 */
public class PersistedCommandWrapperEventQueue implements EventQueue {
    private final PersistentSnapshotCommandStore<Events> store;

    public PersistedCommandWrapperEventQueue(Persistence persistence) {
        store = new PersistentSnapshotCommandStore<>(persistence, "AnalyticsEventQueue", Events.class);
    }

    @Override
    public void add(Event event) {
        store.applyCommand(new CommandWrapper<Events>() {
            @Override
            public Events apply(Events state) {
                // The command creates the list when the store holds no state yet.
                Events result = state != null ? state : new Events();
                result.events.add(event);
                return result;
            }
        });
    }

    @Override
    public Event peek() {
        Events snapshot = store.getSnapshot();
        // LinkedList.peek returns null on an empty list, so callers see null both when there is no
        // snapshot and when there are no events.
        return snapshot == null ? null : snapshot.events.peek();
    }

    @Override
    public void remove() {
        store.applyCommand(new CommandWrapper<Events>() {
            @Override
            public Events apply(Events state) {
                Events result = state != null ? state : new Events();
                // poll on an empty list returns null and changes nothing, so remove on an empty
                // queue leaves it empty.
                result.events.poll();
                return result;
            }
        });
    }

    /**
     * The state held by the store. copy builds a new list holding the same Event objects, so the
     * two lists are separate but their events are shared.
     */
    static class Events implements Model {
        final LinkedList<Event> events = new LinkedList<>();

        @Override
        public Events copy() {
            Events copy = new Events();
            copy.events.addAll(events);
            return copy;
        }
    }
}
