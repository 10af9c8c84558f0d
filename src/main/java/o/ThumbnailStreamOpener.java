/*
 * Opens image thumbnails and reads their orientation for content URIs. `open` first asks the
 * cursor query for a file path, taken from the first column of the first row. It opens that file
 * only if it exists and is non-empty, and it reads it through the content resolver as a file URI.
 * `getOrientation` opens the given URI directly and passes the stream to the header parsers with
 * the buffer pool. Query and open failures are logged at debug level and become null or -1, so
 * callers must test those results rather than expect exceptions; only `open` can throw, and only
 * `FileNotFoundException`.
 */
package o;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class ThumbnailStreamOpener
{
    private static final FileAccess DEFAULT_FILE_ACCESS;
    private final UriCursorQuery cursorQuery;
    private final ContentResolver contentResolver;
    private final List<ImageHeaderParser> parsers;
    private final BufferPool sizer;
    
    static {
        DEFAULT_FILE_ACCESS = new FileAccess();
    }
    
    ThumbnailStreamOpener(final List<ImageHeaderParser> list, final UriCursorQuery uriCursorQuery, final BufferPool sizer, final ContentResolver contentResolver) {
        this(list, ThumbnailStreamOpener.DEFAULT_FILE_ACCESS, uriCursorQuery, sizer, contentResolver);
    }
    
    private ThumbnailStreamOpener(final List<ImageHeaderParser> parsers, final FileAccess fileAccess, final UriCursorQuery cursorQuery, final BufferPool sizer, final ContentResolver contentResolver) {
        this.cursorQuery = cursorQuery;
        this.sizer = sizer;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
    
    private String queryPath(final Uri uri) {
        Cursor query = null;
        try {
            query = this.cursorQuery.querySorted(uri);
            // A null cursor or an empty result both mean "no path"; rows after the first are
            // ignored.
            if (query != null && query.moveToFirst()) {
                return query.getString(0);
            }
            return null;
        }
        catch (SecurityException ex) {
            if (Log.isLoggable("ThumbStreamOpener", 3)) {
                Log.d("ThumbStreamOpener", "Failed to query for thumbnail for Uri: " + uri, ex);
            }
            return null;
        }
        finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (query != null) {
                query.close();
            }
        }
    }
    
    final int getOrientation(final Uri uri) {
        InputStream openInputStream = null;
        try {
            openInputStream = this.contentResolver.openInputStream(uri);
            return HeaderParserHelper.getOrientation(this.parsers, openInputStream, this.sizer);
        }
        catch (IOException | NullPointerException ex) {
            if (Log.isLoggable("ThumbStreamOpener", 3)) {
                Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, ex);
            }
            return -1;
        }
        finally {
            // Close errors are swallowed, so the orientation or -1 already computed is still
            // returned.
            if (openInputStream != null) {
                try {
                    openInputStream.close();
                }
                catch (IOException ignored) {}
            }
        }
    }
    
    public final InputStream open(final Uri uri) throws FileNotFoundException {
        final String queryPath = this.queryPath(uri);
        // A null or empty path means there is no thumbnail, which is reported as null rather than
        // as an error.
        if (TextUtils.isEmpty(queryPath)) {
            return null;
        }
        int n;
        final File file = new File(queryPath);
        // A path to a zero-length file sets n to 0, so only existing files with at least one byte
        // are opened.
        if (file.exists() && 0L < file.length()) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n == 0) {
            return null;
        }
        // The stream comes from the resolved file path, not from the original content URI.
        final Uri fromFile = Uri.fromFile(file);
        try {
            return this.contentResolver.openInputStream(fromFile);
        }
        catch (NullPointerException ex) {
            // A null-pointer failure is turned into the declared checked exception, and the
            // message includes both URIs with the original error kept as the cause.
            throw (FileNotFoundException)new FileNotFoundException(new StringBuilder("NPE opening uri: ").append(uri).append(" -> ").append(fromFile).toString()).initCause(ex);
        }
    }
}
