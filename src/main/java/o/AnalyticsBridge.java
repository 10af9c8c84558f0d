/*
 * Declares an analytics facade that counts and lists events by source, logs events with Bundle
 * parameters, sets user properties from either a Bundle or a single value, reads all user
 * properties, and accepts prebuilt Event objects.
 */
package o;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {
    int getCount(String source);

    List<Event> getEvents(String source, String name);

    void logEvent(String source, String name, Bundle params);

    void setUserProperty(String source, String name, Bundle params);

    void setUserProperty(String source, String name, Object value);

    Map<String, Object> getUserProperties(boolean internal);

    void addEvent(Event event);

    /**
     * Plain mutable holder with public fields and no logic; every field starts at its Java
     * default, so strings, Bundles and value stay null until set.
     */
    public final class Event {
        public boolean enabled;
        public long timestamp;
        public long duration;
        public long count;
        public long sequence;
        public String source;
        public String name;
        public String action;
        public String category;
        public String tag;
        public String id;
        public Bundle params;
        public Bundle extras;
        public Bundle metadata;
        public Object value;
    }
}
