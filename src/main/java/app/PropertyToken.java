/*
 * Token whose raw payload is decoded as JSON to read an optional property id and auth URL.
 * Equality and hashing depend only on the raw value.
 */
package app;

import org.json.JSONObject;

final class PropertyToken extends EncodedToken {
    long propertyId;
    String authUrl;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a PropertyToken.
        if (obj != null && getClass() == obj.getClass()) {
            if (!(obj instanceof PropertyToken)) {
                return false;
            }
            PropertyToken token = (PropertyToken) obj;
            String str = this.rawValue;
            String str2 = token.rawValue;
            if (str != null) {
                return str.equals(str2);
            }
            return str2 == null;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        String str = this.rawValue;
        return str != null ? str.hashCode() : 0;
    }

    protected PropertyToken(String str) {
        super(str);
        // Any decoding or parsing failure is swallowed, leaving propertyId at 0 and authUrl null;
        // absent or JSON-null keys leave them the same.
        try {
            JSONObject object = new JSONObject(SdkUtils.decodePayload(str));
            if (object.has("propertyId") && !object.isNull("propertyId")) {
                this.propertyId = object.getLong("propertyId");
            }
            if (object.has("authUrl") && !object.isNull("authUrl")) {
                this.authUrl = object.getString("authUrl");
            }
        } catch (Exception unused) {
        }
    }
}
