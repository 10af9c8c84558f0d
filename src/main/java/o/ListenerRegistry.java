/*
 * Keeps Observers grouped by int key, each held by a WeakReference, creating a key's set when it
 * is first used.
 */
package o;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class ListenerRegistry {
    public HashMap<Integer, HashSet<WeakReference<Observer>>> listeners = new HashMap<>();

    public ListenerRegistry() {
        new SparseIntArray();
    }

    public final void add(int i, Observer observer) {
        HashSet<WeakReference<Observer>> hashSet = this.listeners.get(i);
        if (hashSet == null) {
            hashSet = new HashSet<>();
            this.listeners.put(i, hashSet);
        }
        // WeakReference compares by identity, so adding the same observer twice stores two
        // entries.
        hashSet.add(new WeakReference<>(observer));
    }

    public interface Observer extends Callback {
    }
}
