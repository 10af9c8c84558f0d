/*
 * Response callback that removes uploaded error log files: after a successful reply it deletes
 * each file named by the given ErrorLogEntry list from the error log directory.
 */
package o;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public final class CacheFileDeleter implements ApiRequest.Callback {
    private ArrayList files;

    public CacheFileDeleter(ArrayList list) {
        this.files = list;
    }

    @Override // o.ApiRequest.Callback
    public final void onResponse(ApiResponse response) {
        // getBoolean throws JSONException when success is missing or not boolean; the exception is
        // swallowed, so nothing is deleted.
        try {
            if (response.error == null) {
                if (response.body.getBoolean("success")) {
                    for (int i = 0; this.files.size() > i; i++) {
                        String fileName = ((ErrorLogEntry) this.files.get(i)).fileName;
                        File directory = ErrorLogStorage.getDirectory();
                        // A missing directory or an entry without a file name is skipped instead
                        // of stopping the loop.
                        if (directory != null && fileName != null) {
                            new File(directory, fileName).delete();
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }
}
