/*
 * Builds a Bookmark from the cursor's current row: column 0 becomes _uid and column 1 becomes the
 * user UID.
 */
package bible.sync;

import android.database.Cursor;

import com.pelvatro.dataModels.Bookmark;

public class BookmarkCursorRow extends Bookmark {
    public final Cursor cursor;

    public BookmarkCursorRow(AppDatabase appDatabase, Cursor cursor) {
        this.cursor = cursor;
        set_uid(cursor.getString(0));
        setUserUID(cursor.getString(1));
    }
}
