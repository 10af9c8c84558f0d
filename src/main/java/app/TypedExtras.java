/*
 * Base for a typed key-value holder. Values are held in insertion order under typed keys, and
 * subclasses define how a lookup reads them. The empty singleton checks its key parameter and
 * always returns null.
 */
package app;

import java.util.LinkedHashMap;
import java.util.Map;

import o.NullChecks;

public abstract class TypedExtras {
    public final Map<Key<?>, Object> values = ((Map) new LinkedHashMap());

    // instance without any values
    public static final class Empty extends TypedExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public final <T> T get(Key<T> key) {
            NullChecks.checkParameter(key, "key");
            return null;
        }
    }

    public interface Key<T> {
    }

    public abstract <T> T get(Key<T> key);
}
