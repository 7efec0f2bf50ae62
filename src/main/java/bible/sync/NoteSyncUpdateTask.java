/*
 * Writes a note's sync fields back to my_notes, matched by note_code, and logs failures instead of
 * rethrowing them.
 */
package bible.sync;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelvatro.dataModels.Note;

public final class NoteSyncUpdateTask implements Runnable {
    public final SQLiteDatabase db;
    public final Note note;

    public NoteSyncUpdateTask(SQLiteDatabase db, Note note) {
        this.db = db;
        this.note = note;
    }

    @Override
    public final void run() {
        try {
            // A closed database makes the task a silent no-op.
            if (db.isOpen()) {
                // Sync status is concatenated; the other values are bound as text via
                // String.valueOf.
                db.execSQL("UPDATE my_notes SET _uid=?, sync_date=?,sync_status=" + note.getSyncStatus() + ",user_uid=? WHERE note_code=?", new Object[]{String.valueOf(note.get_uid()), String.valueOf(note.getSyncDate()),
                        String.valueOf(note.getUserUID()), String.valueOf(note.getNoteCode())});
            }
        } catch (SQLiteException sqliteException) {
            sqliteException.printStackTrace();
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
    }
}
