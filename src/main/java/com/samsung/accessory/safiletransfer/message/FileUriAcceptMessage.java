/*
 * Packs a file id, path, file URI and accepted flag into a JSON object, as FileAcceptMessage does
 * but with an extra "fileuri" key.
 */
package com.samsung.accessory.safiletransfer.message;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUriAcceptMessage
{
    private int id;
    private String path;
    private String fileUri;
    private boolean accepted;
   

    public FileUriAcceptMessage() {}
    
    public FileUriAcceptMessage(int id, String path, String _fileUri, boolean accept) {
        this.id         = id;
        this.path       = path;
        this.fileUri    = _fileUri;
        this.accepted   = accept;
    }

    public final JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        
        jsonObject.put("id",        this.id);
        jsonObject.put("path",      this.path);
        // The key is the all-lowercase "fileuri", unlike the field name; a null fileUri leaves the
        // key out.
        jsonObject.put("fileuri",   this.fileUri);
        jsonObject.put("accepted",  this.accepted);

        return jsonObject;
    }
}
