/*
 * Has two roles. A static helper uses reflection to find android.content.res.ThemedResourceCache
 * and its mUnthemedEntries field, then clears that LongSparseArray on a given cache object. A
 * Runnable removes an Item from its Registry's pending and active collections when run. The class
 * and field are each looked up once per process, and flags record that the attempt was made. A
 * failed lookup is therefore not retried, and later calls just return without doing anything.
 */
package o;

import android.util.Log;
import android.util.LongSparseArray;

import java.lang.reflect.Field;

public final class ResourcesFlusher implements Runnable
{
    static Field cachedField;
    static boolean cachedFieldFetched;
    static Field otherCachedField;
    static boolean otherCachedFieldFetched;
    private static boolean resolvedClass;
    private static Class<?> themedCacheClass;
    private static boolean resolvedField;
    private static Field unthemedEntriesField;
    public Registry registry;
    public Item item;
    
    static void clearUnthemedEntries(final Object target) {
        // The flag is set even when the lookup fails, so a missing class is logged once and the
        // null class ends every later call early.
        if (!ResourcesFlusher.resolvedClass) {
            try {
                ResourcesFlusher.themedCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            }
            catch (ClassNotFoundException ex) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", ex);
            }
            ResourcesFlusher.resolvedClass = true;
        }
        if (ResourcesFlusher.themedCacheClass == null) {
            return;
        }
        // The field is made accessible before any read; without that, reading a non-public field
        // throws IllegalAccessException.
        if (!ResourcesFlusher.resolvedField) {
            try {
                (ResourcesFlusher.unthemedEntriesField = ResourcesFlusher.themedCacheClass.getDeclaredField("mUnthemedEntries")).setAccessible(true);
            }
            catch (NoSuchFieldException ex2) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", ex2);
            }
            ResourcesFlusher.resolvedField = true;
        }
        final Field unthemedEntriesField = ResourcesFlusher.unthemedEntriesField;
        if (unthemedEntriesField != null) {
            LongSparseArray entries = null;
            try {
                // target has to be an instance of the resolved class. If the read fails with
                // IllegalAccessException, entries stays null and nothing is cleared.
                entries = (LongSparseArray)unthemedEntriesField.get(target);
            }
            catch (IllegalAccessException ex3) {
                Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", ex3);
            }
            if (entries != null) {
                CacheClearer.clear(entries);
            }
        }
    }
    
    public ResourcesFlusher(final Registry registry, final Item item) {
        this.registry = registry;
        this.item = item;
    }
    
    @Override
    public final void run() {
        final Registry registry = this.registry;
        final Item item = this.item;
        final Registry.Holder holder = registry.holder;
        // The item is removed from both pending and active, so it leaves the registry whichever of
        // the two held it.
        holder.pending.remove(item);
        holder.active.remove(item);
    }
    
    public ResourcesFlusher() {
    }
    
    static class CacheClearer
    {
        static void clear(final LongSparseArray longSparseArray) {
            longSparseArray.clear();
        }
    }
}
