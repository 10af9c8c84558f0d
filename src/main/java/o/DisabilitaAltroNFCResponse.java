/*
 * Base response parsed from JSON. It keeps an optional name, an inviteData object and raw
 * triggerData, and exposes name and triggerData through accessors.
 */
package o;

import org.json.JSONObject;

abstract class DisabilitaAltroNFCResponse extends LoginResponsev3 {
    private String name;
    setLoadedAmount inviteData;
    private JSONObject triggerData;

    DisabilitaAltroNFCResponse(JSONObject jSONObject) {
        try {
            // Each key is read only when present and not JSON null, so missing keys leave the
            // field null.
            if (jSONObject.has("name") && !jSONObject.isNull("name")) {
                this.name = jSONObject.getString("name");
            }
            if (jSONObject.has("inviteData") && !jSONObject.isNull("inviteData")) {
                this.inviteData = new setLoadedAmount(jSONObject.getJSONObject("inviteData"));
            }
            if (jSONObject.has("triggerData") && !jSONObject.isNull("triggerData")) {
                this.triggerData = jSONObject.getJSONObject("triggerData");
            }
        } catch (Exception e) {
            // Any parse failure, such as triggerData not being an object, stops reading the
            // remaining keys. Fields set so far are kept, and the message is reported through the
            // lazily created setOnClickListener instance.
            String message = e.getMessage();
            if (setOnClickListener.cancel == null) {
                setOnClickListener.cancel = new setOnClickListener();
            }
            setOnClickListener.cancel.cancel(GetAwardsResponse.ERROR, message);
        }
    }

    DisabilitaAltroNFCResponse() {
    }

    protected final String INotificationSideChannel$Default() {
        return this.name;
    }

    final JSONObject cancel() {
        return this.triggerData;
    }
}
