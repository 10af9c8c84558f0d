/*
 * Parses one JSON object into a required name, an optional value, a path type defaulting to
 * "absolute", and a list of setDmcMapAttributes built from each element of the "path" array.
 */
package o;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class getActionType {
    public final List<setDmcMapAttributes> paths;
    public final String pathType;
    public final String name;
    public final String value;

    public getActionType(JSONObject object) throws JSONException {
        // getString throws JSONException when "name" is missing, and optString gives an empty
        // string for an absent "value".
        this.name = object.getString("name");
        this.value = object.optString("value");
        List<setDmcMapAttributes> list = new ArrayList<>();
        JSONArray array = object.optJSONArray("path");
        // A missing or non-array "path" leaves the list empty, while an element that is not an
        // object throws JSONException.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new setDmcMapAttributes(array.getJSONObject(i)));
            }
        }
        this.paths = list;
        this.pathType = object.optString("path_type", "absolute");
    }
}
