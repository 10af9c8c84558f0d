/*
 * Parses a JSON string into a file id plus source and destination paths; until parse runs, the
 * getters return 0, "" and "".
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for convert data(JSON String) to id and paths.
 * 
 */
public final class FilePathsResponse
{
    /**
     * {
     *   "id" : 0,
     *   "sourcePath":"abcd1234/abc/efg/hi.exe",
     *   "destPath":"abcd1234/abc/hi.exe"
     *   }
     */
    private int id = 0;
    private String sourcePath = "";
    private String destPath = "";

    public final int getId() {
        return this.id;
    }

    public final void parse(Object object) throws JSONException
    {
        // The argument must be a String holding a JSON object, or the cast throws.
        JSONObject jsonObject = new JSONObject((String) object);
        
        // A missing key throws JSONException; fields read before it keep their new values.
        this.id             = jsonObject.getInt("id");
        this.sourcePath     = jsonObject.getString("sourcePath");
        this.destPath       = jsonObject.getString("destPath");
    }

    public final String getSourcePath() {
        return this.sourcePath;
    }
    public final String getDestPath() {
        return this.destPath;
    }

}
