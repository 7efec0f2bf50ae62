/*
 * Gives one my_notes row a new note_code from AppDatabase.generateCode().
 */
package bible.sync;

import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.Note;

public class NoteCodeUpdateTask implements Runnable {
    public final SQLiteDatabase db;
    public final Note note;

    public NoteCodeUpdateTask(AppDatabase appDatabase, SQLiteDatabase database, Note note) {
        this.db = database;
        this.note = note;
    }

    @Override
    public void run() {
        // The code is quoted inline and the row is matched by _id; no exception is caught here.
        this.db.execSQL("UPDATE `my_notes` SET note_code='" + AppDatabase.generateCode() + "' WHERE _id=" + this.note.getId());
    }
}
