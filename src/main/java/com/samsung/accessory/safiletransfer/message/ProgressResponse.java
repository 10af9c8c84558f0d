/*
 * Parses a JSON string into an id and a progress count; before parse, id is -1 and progress is 0.
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for convert data(JSON String) to id and progress.
 * 
 * {
 *   "id" : 0,
 *   "progress" : 0
 *   }

 */
public final class ProgressResponse
{
    private int id = -1;
    private long progress = 0;

    public final int getId() {
        return this.id;
    }
    
    public final void parse(Object object) throws JSONException
    {
        JSONObject jsonObj = new JSONObject((String)object);
        
        this.id = jsonObj.getInt("id");
        // Progress is read as a long, so values beyond the int range are kept.
        this.progress = jsonObj.getLong("progress");
    }

    public final long getProgress()  {
        return this.progress;
    }

}
