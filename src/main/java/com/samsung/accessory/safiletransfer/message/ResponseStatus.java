/*
 * Parses a JSON status reply into an id and an error code; both stay -1 until parse succeeds in
 * reading them.
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

/*
 {
     "id" : 0,
     "errorCode" : 0,
     "errorMsg" : "success"
 }
 */
public final class ResponseStatus
{
    private int id = -1;
    private int errorCode = -1;

    public final int getId() {
        return this.id;
    }

    public final void parse(Object object) throws JSONException
    {
        JSONObject obj = new JSONObject((String)object);
        
        this.id = obj.getInt("id");
        this.errorCode = obj.getInt("errorCode");
        // The message is dropped; this call only makes a missing "errorMsg" throw JSONException.
        obj.getString("errorMsg");
    }
    
    public final int getErrorCode()  {
        return this.errorCode;
    }
}
