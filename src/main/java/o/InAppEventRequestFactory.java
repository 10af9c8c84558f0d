/*
 * Loads per-event deprecation rules from a settings string and applies them to outgoing events.
 * enable parses the settings JSON under the class lock into two static collections: event names to
 * drop entirely and, per event, parameter keys to strip. filterDeprecatedEvents and
 * filterDeprecatedParams then edit the caller's list or map in place, and do nothing until enable
 * has set isEnabled. Every method skips its work when InAppMessage.cancel reports true for this
 * class, and hands any Throwable to InAppMessage.INotificationSideChannel$Default.
 */
package o;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InAppEventRequestFactory {
    /**
     * Set before parsing starts, so filtering turns on even when the settings are absent or fail
     * to parse; the filters then act on whatever rules are stored.
     */
    private static boolean isEnabled;
    private static final List<MyRef> deprecatedParamFilters = new ArrayList<>();
    private static final Set<String> deprecatedEvents = new HashSet();

    static final class MyRef {
        String eventName;
        List<String> deprecatedParams;

        MyRef(String eventName, List<String> list) {
            this.eventName = eventName;
            this.deprecatedParams = list;
        }
    }

    public static void enable() {
        Class<InAppEventRequestFactory> objectClass = InAppEventRequestFactory.class;
        if (!InAppMessage.cancel(objectClass)) {
            try {
                isEnabled = true;
                synchronized (objectClass) {
                    // Re-checked after taking the lock, so parsing is skipped if the check now
                    // reports true.
                    if (InAppMessage.cancel(objectClass)) {
                        return;
                    }
                    try {
                        setValue settings = addInAppMessageReceivedCallback.cancel(hasNavBar.INotificationSideChannel$Stub(), false);
                        if (settings != null) {
                            String restrictions = settings.getDefaultImpl;
                            if (!restrictions.isEmpty()) {
                                JSONObject jSONObject = new JSONObject(restrictions);
                                // Only the parameter filters are rebuilt from scratch;
                                // deprecatedEvents is only ever added to, so events marked
                                // deprecated by an earlier call stay dropped.
                                deprecatedParamFilters.clear();
                                Iterator<String> keys = jSONObject.keys();
                                while (keys.hasNext()) {
                                    String eventName = keys.next();
                                    JSONObject jSONObject2 = jSONObject.getJSONObject(eventName);
                                    if (jSONObject2 != null) {
                                        // Example:
                                        // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}
                                        // puts a into deprecatedEvents and adds a MyRef for b with
                                        // params [x]; an entry with neither field gets a MyRef
                                        // with an empty list.
                                        if (jSONObject2.optBoolean("is_deprecated_event")) {
                                            deprecatedEvents.add(eventName);
                                        } else {
                                            JSONArray optJSONArray = jSONObject2.optJSONArray("deprecated_param");
                                            MyRef myRef = new MyRef(eventName, new ArrayList<>());
                                            if (optJSONArray != null) {
                                                myRef.deprecatedParams = onInAppInboxMessage.notify(optJSONArray);
                                            }
                                            deprecatedParamFilters.add(myRef);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Invalid settings are ignored.
                    } catch (Throwable th) {
                        InAppMessage.INotificationSideChannel$Default(th, objectClass);
                    }
                }
            } catch (Throwable th2) {
                InAppMessage.INotificationSideChannel$Default(th2, objectClass);
            }
        }
    }

    public static void filterDeprecatedEvents(List<NativeInAppEventService$12> list) {
        if (!InAppMessage.cancel(InAppEventRequestFactory.class)) {
            try {
                if (isEnabled) {
                    Iterator<NativeInAppEventService$12> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        NativeInAppEventService$12 event = iterator.next();
                        // Matching is by exact event name, and removal goes through the iterator,
                        // so the caller's list must support Iterator.remove.
                        if (deprecatedEvents.contains(event.INotificationSideChannel$Default)) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Throwable th) {
                InAppMessage.INotificationSideChannel$Default(th, InAppEventRequestFactory.class);
            }
        }
    }

    public static void filterDeprecatedParams(Map<String, String> map, String str) {
        if (!InAppMessage.cancel(InAppEventRequestFactory.class)) {
            try {
                if (isEnabled) {
                    // Keys and filters are copied first so removing from the map while looping
                    // cannot throw ConcurrentModificationException. Example: map {a, b, c} for
                    // event purchase, with a filter purchase→[b], ends as {a, c}; a filter for
                    // another event leaves the map unchanged.
                    List<String> keys = new ArrayList<>(map.keySet());
                    for (MyRef myRef : new ArrayList<>(deprecatedParamFilters)) {
                        if (!myRef.eventName.equals(str)) {
                            continue;
                        }
                        for (String key : keys) {
                            if (myRef.deprecatedParams.contains(key)) {
                                map.remove(key);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                InAppMessage.INotificationSideChannel$Default(th, InAppEventRequestFactory.class);
            }
        }
    }
}
