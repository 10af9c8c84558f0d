/*
 * Hook that returns a `Cursor` for a `Uri`; the thumbnail opener reads its file path from it.
 */
package o;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorQuery
{
    Cursor querySorted(final Uri uri);
}
