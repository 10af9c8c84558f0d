/*
 * A Gson-mapped message that pairs a type string with a required payload. Equality and hashing use
 * the values of both fields, and type may be null.
 */
package o;

import com.google.gson.annotations.SerializedName;

public final class EventRequest
{

    @SerializedName("type")
    public final String type;
    @SerializedName("payload")
    public final EventPayload payload;

    public EventRequest(String type, EventPayload payload)
    {
        // Only the payload is checked, so hashCode can call payload.hashCode() directly while type
        // may be null.
        Checks.checkNotNull(payload, "payload");
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof EventRequest))
            return false;
        obj = (EventRequest)obj;
        if(!Checks.areEqual(type, ((EventRequest) (obj)).type))
            return false;
        if(!Checks.areEqual(payload, ((EventRequest) (obj)).payload))
            return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        String s = type;
        int i;
        if(s == null)
            i = 0;
        else
            i = s.hashCode();
        // A null type counts as 0. For example, with type null the result is 31*0 plus the payload
        // hash, which is just the payload hash.
        return i * 31 + payload.hashCode();
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("JavaScriptMessageOnboardingSend(eventType=");
        stringbuilder.append(type);
        stringbuilder.append(", payload=");
        stringbuilder.append(payload);
        stringbuilder.append(')');
        return stringbuilder.toString();
    }
}
