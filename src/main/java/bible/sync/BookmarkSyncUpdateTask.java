/*
 * Writes a bookmark's sync fields back to my_bookmarks and logs any SQLite error without
 * rethrowing it.
 */
package bible.sync;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelvatro.dataModels.Bookmark;

public class BookmarkSyncUpdateTask implements Runnable {
    public final SQLiteDatabase db;
    public final Bookmark bookmark;

    public BookmarkSyncUpdateTask(AppDatabase appDatabase, SQLiteDatabase database, Bookmark bookmark) {
        this.db = database;
        this.bookmark = bookmark;
    }

    @Override
    public void run() {
        try {
            // The sync status is concatenated into the SQL. _uid, sync date and user UID are bound
            // as text via String.valueOf, and the row is matched by bookmarkCode, so every row
            // sharing that code is updated.
            this.db.execSQL("UPDATE my_bookmarks SET _uid=?, " + "sync_date=?,sync_status=" + this.bookmark.getSyncStatus() + ",user_uid=? WHERE bookmarkCode=?",
                    new Object[]{String.valueOf(this.bookmark.get_uid()), String.valueOf(this.bookmark.getSyncDate()),
                            String.valueOf(this.bookmark.getUserUID()), String.valueOf(this.bookmark.getBookmarkCode())});
        } catch (SQLiteException sqliteException) {
            sqliteException.printStackTrace();
        }
    }
}
