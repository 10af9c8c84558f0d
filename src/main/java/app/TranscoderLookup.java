/*
 * Registry of transcoders keyed by source and target class. Lookups treat a source already
 * assignable to the target as needing the identity transcoder, and otherwise scan registrations in
 * order. Each method locks on the instance, so registration and lookup can run on different
 * threads.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderLookup {
    /**
     * Kept in registration order; duplicates are allowed, and getTranscoder returns the earliest
     * match.
     */
    private final List<Entry<?, ?>> transcoders = new ArrayList<>();

    static final class Entry<Z, R> {
        final Class<Z> fromClass;
        final Class<R> toClass;
        final Transcoder<Z, R> transcoder;

        Entry(Class<Z> from, Class<R> to, Transcoder<Z, R> transcoder) {
            this.fromClass = from;
            this.toClass = to;
            this.transcoder = transcoder;
        }
    }

    public final <Z, R> void register(Class<Z> from, Class<R> to, Transcoder<Z, R> transcoder) {
        synchronized (this) {
            this.transcoders.add(new Entry(from, to, transcoder));
        }
    }

    public final <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> from, Class<R> to) {
        synchronized (this) {
            // The identity case comes before any entries, so ArrayList to List gets the identity
            // transcoder even if an entry for it was registered.
            if (to.isAssignableFrom(from)) {
                Transcoder identity = IdentityTranscoder.get();
                return identity;
            }
            for (Entry entry : this.transcoders) {
                // An entry matches when its source accepts the requested class and its target is a
                // subtype of the requested one; for example, an Object-to-String entry serves an
                // Integer-to-CharSequence request.
                if (entry.fromClass.isAssignableFrom(from) && to.isAssignableFrom(entry.toClass)) {
                    Transcoder<Z, R> transcoder = entry.transcoder;
                    return transcoder;
                }
            }
            StringBuilder stringBuilder = new StringBuilder("No transcoder registered to transcode from ");
            stringBuilder.append(from);
            stringBuilder.append(" to ");
            stringBuilder.append(to);
            // A missing match throws instead of returning null.
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }

    public final <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> from, Class<R> to) {
        synchronized (this) {
            List<Class<R>> classes = new ArrayList<>();
            if (to.isAssignableFrom(from)) {
                classes.add(to);
                return classes;
            }
            for (Entry entry : this.transcoders) {
                // The contains check stops repeated target classes; when nothing matches, the list
                // comes back empty without an exception.
                if (entry.fromClass.isAssignableFrom(from) && to.isAssignableFrom(entry.toClass) && !classes.contains(entry.toClass)) {
                    classes.add(entry.toClass);
                }
            }
            return classes;
        }
    }
}
