/*
 * Captures one named value with its type, lifetime, group, session id and timestamp, and builds a
 * JSON object from them during construction. Each of the three data constructors sets the fields
 * and then calls populateJson. Two of them take the session id from a shared static instance and
 * the time from the system clock, while the third takes both from the caller. Exceptions are
 * caught and logged through a lazily created shared logger rather than thrown. toString reads
 * json, so it expects one of the data constructors to have populated it.
 */
package o;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionValueEvent extends getCardDetail {
    JSONObject json;
    String sessionId;
    long timestamp;
    String name;
    Object value;
    GetInfoSSOResponse valueType;
    setRemainingAmount lifetime;
    getFullName groupType;

    protected SessionValueEvent(Object value, getFullName groupType, setRemainingAmount lifetime, GetInfoSSOResponse valueType, String name) {
        try {
            // The shared instance is recreated when either static field is null, before the
            // session id is read from it.
            if (setNumber.notify == null || setNumber.INotificationSideChannel == null) {
                setNumber.notify = new setNumber<>();
            }
            this.sessionId = setNumber.cancelAll(setNumber.cancel.SESSION_ID, "");
            this.timestamp = System.currentTimeMillis();
            this.name = name;
            // Only the string form of the value is kept, so valueType is what records the original
            // kind. A null value stays null.
            this.value = value != null ? value.toString() : null;
            this.valueType = valueType;
            this.lifetime = lifetime;
            this.groupType = groupType;
            populateJson();
        } catch (Exception e) {
            // Construction still completes after a failure, leaving whichever fields were set
            // before the exception and possibly a null json.
            String message = e.getMessage();
            if (setOnClickListener.cancel == null) {
                setOnClickListener.cancel = new setOnClickListener();
            }
            setOnClickListener logger = setOnClickListener.cancel;
            logger.cancel(GetAwardsResponse.ERROR, message);
        }
    }

    /**
     * Unlike the other data constructors, this one does not touch the shared static instance or
     * the clock.
     */
    protected SessionValueEvent(Object value, getFullName groupType, setRemainingAmount lifetime, GetInfoSSOResponse valueType, String name, long timestamp, String sessionId) {
        try {
            this.sessionId = sessionId;
            this.timestamp = timestamp;
            this.name = name;
            this.value = value != null ? value.toString() : null;
            this.valueType = valueType;
            this.lifetime = lifetime;
            this.groupType = groupType;
            populateJson();
        } catch (Exception e) {
            String message = e.getMessage();
            if (setOnClickListener.cancel == null) {
                setOnClickListener.cancel = new setOnClickListener();
            }
            setOnClickListener logger = setOnClickListener.cancel;
            logger.cancel(GetAwardsResponse.ERROR, message);
        }
    }

    protected SessionValueEvent(JSONObject valueJson, getFullName groupType, setRemainingAmount lifetime, String name) {
        try {
            if (setNumber.notify == null || setNumber.INotificationSideChannel == null) {
                setNumber.notify = new setNumber<>();
            }
            this.sessionId = setNumber.cancelAll(setNumber.cancel.SESSION_ID, "");
            this.timestamp = System.currentTimeMillis();
            this.name = name;
            GetInfoSSOResponse type = null;
            this.value = valueJson != null ? valueJson.toString() : null;
            // The type is TypeString only when JSON was supplied. A null valueJson leaves both
            // value and valueType null.
            if (this.value != null) {
                type = GetInfoSSOResponse.TypeString;
            }
            this.valueType = type;
            this.lifetime = lifetime;
            this.groupType = groupType;
            populateJson();
        } catch (Exception e) {
            String message = e.getMessage();
            if (setOnClickListener.cancel == null) {
                setOnClickListener.cancel = new setOnClickListener();
            }
            setOnClickListener logger = setOnClickListener.cancel;
            logger.cancel(GetAwardsResponse.ERROR, message);
        }
    }

    // Builds the JSON representation of this event.
    private void populateJson() throws JSONException {
        // JSONObject.NULL is written for missing fields so every key stays present, because
        // org.json's put with a null value removes the key instead.
        this.json = new JSONObject();
        this.json.put("sessionId", this.sessionId == null ? JSONObject.NULL : this.sessionId);
        this.json.put("value", this.value == null ? JSONObject.NULL : this.value);
        this.json.put("name", this.name == null ? JSONObject.NULL : this.name);
        this.json.put("valueType", this.valueType == null ? JSONObject.NULL : this.valueType);
        this.json.put("lifetime", this.lifetime == null ? JSONObject.NULL : this.lifetime);
        this.json.put("groupType", this.groupType == null ? JSONObject.NULL : this.groupType);
        this.json.put("timestamp", Long.valueOf(this.timestamp));
    }

    /**
     * Leaves every field unset, including json.
     */
    protected SessionValueEvent() {
    }

    @Override
    protected final Default cancelAll() {
        return Default.UserJourneyData;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[");
        // Produces text such as the formatted timestamp in square brackets followed directly by
        // the JSON text.
        stringBuilder.append(MediaSessionCompat$MediaSessionImpl.cancelAll(this.timestamp));
        stringBuilder.append("]");
        stringBuilder.append(this.json.toString());
        return stringBuilder.toString();
    }
}
