/*
 * Mutable map of String keys to Integer values on top of IntegerMapBase. It is created only
 * through empty() or copyOf(), since the constructor is private, and both back it with an
 * ArrayMap.
 */
package o;

import android.util.ArrayMap;

import java.util.Map;

public final class IntegerValueMap extends IntegerMapBase {
    private IntegerValueMap(Map<String, Integer> map) {
        super(map);
    }

    public static IntegerValueMap empty() {
        return new IntegerValueMap(new ArrayMap<String, Integer>());
    }

    public final void put(String key, Integer value) {
        map.put(key, value);
    }

    public final void putAll(IntegerMapBase object) {
        // Does nothing if either side's map is null.
        if (map != null
                && object.map != null) {
            map.putAll(object.map);
        }
    }

    public static IntegerValueMap copyOf(IntegerMapBase object) {
        Map<String, Integer> copy = new ArrayMap<>();
        for (String reader : object.keys()) {
            copy.put(reader, object.get(reader));
        }
        return new IntegerValueMap(copy);
    }
}
