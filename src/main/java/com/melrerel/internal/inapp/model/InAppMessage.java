/*
 * Gson target for the server's message JSON: the field names match the snake_case keys, and the
 * boxed Integer and Long fields stay null when a key is absent.
 */
package com.melrerel.internal.inapp.model;

import com.google.gson.annotations.SerializedName;
import com.melrerel.internal.inapp.nativemodel.Behaviour;
import com.melrerel.internal.inapp.nativemodel.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTML in-app message, or an inbox message, as the server sends it.
 */
public class InAppMessage implements Serializable {
    /**
     * Null when absent, so unboxing getTemplate_id() into an int throws NullPointerException.
     */
    public Integer template_id;
    public String event_id;
    public String event_key;
    public Integer type;
    public String content;
    public String subject;
    public String summary;
    public String icon_url;
    /**
     * "native" is a Java keyword, so the key is mapped onto isNative; a missing key leaves it
     * false.
     */
    @SerializedName("native")
    public boolean isNative;
    public Long sent_ts;
    public Long expire_ts;
    public String status;
    public List<InAppMessageExtras> extras;
    /**
     * Behaviour and location come from the native in-app model.
     */
    public Behaviour behaviour;
    public Location location;

    public Integer getTemplate_id() { return template_id; }

    public String getEvent_id() { return event_id; }

    public void setEvent_id(String event_id) { this.event_id = event_id; }

    public String getEvent_key() { return event_key; }

    public Integer getType() { return type; }

    public String getContent() { return content; }

    public String getSubject() { return subject; }

    public String getSummary() { return summary; }

    public String getIcon_url() { return icon_url; }

    public boolean isNative() { return isNative; }

    public Long getSent_ts() { return sent_ts; }

    public Long getExpire_ts() { return expire_ts; }

    public String getStatus() { return status; }

    /**
     * A missing extras list gives a fresh empty list, so adding to the result does not change the
     * message.
     */
    public List<InAppMessageExtras> getExtras() { return extras != null ? extras : new ArrayList<>(); }

    public Behaviour getBehaviour() { return behaviour; }

    public Location getLocation() { return location; }
}
