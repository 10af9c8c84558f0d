/*
 * Parses a JSON reply into an id list and an error code; before parse, getIds returns null and
 * getErrorCode returns -1.
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * {
 *   "id": [0, 1, 2],
 *   "errorCode": 0,
 *   "errorMsg": "SUCCESS"
 *   }
 */
public final class IdListResponse
{
    private int[] ids = null;
    private int errorCode = -1;
    
    public final void parse(Object object) throws JSONException
    {
        JSONObject jsonObj = new JSONObject((String)object);
        
        JSONArray idArray = jsonObj.getJSONArray("id");
        this.errorCode = jsonObj.getInt("errorCode");
        // Only checks that "errorMsg" exists; if it does not, JSONException is thrown with
        // errorCode already updated.
        jsonObj.getString("errorMsg");

        // For "id": [0, 1, 2] this yields {0, 1, 2}.
        ids = new int[idArray.length()];
        for(int i=0; i< idArray.length(); i++) {
            ids[i] = idArray.getInt(i);
        }
    }

    public final int[] getIds()
    {
        return this.ids;
    }
    
    public final int getErrorCode()  {
        return this.errorCode;
    }

}
