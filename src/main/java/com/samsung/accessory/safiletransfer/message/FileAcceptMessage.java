/*
 * Packs a file id, its path and an accepted flag into a JSON object with the keys "id", "path" and
 * "accepted".
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileAcceptMessage
{
    /**
     * {
     *  "id"       : 0,
     *  "path"     : abcd1234/abc/efg/hi.exe
     *  "accepted" :  true / false
     *   }
     */
    private int id;
    private String path;
    private boolean accepted;
   

    /**
     * The no-arg form leaves id 0, path null and accepted false; toJson then writes id 0 and
     * accepted false and leaves path out.
     */
    public FileAcceptMessage() {}
    
    public FileAcceptMessage(int id, String path, boolean accept) {
        this.id          = id;
        this.path        = path;
        this.accepted       = accept;
    }

    public final JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        
        jsonObject.put("id",            this.id);
        jsonObject.put("path",          this.path);
        jsonObject.put("accepted",      this.accepted);

        return jsonObject;
    }
}
