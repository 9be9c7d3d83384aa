/*
 * Runs content queries that return a Cursor, plus a close method.
 */
package fonts;

import android.database.Cursor;
import android.net.Uri;

public interface ContentQueryWrapper {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
