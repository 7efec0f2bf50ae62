/*
 * Gives one my_voice_notes row a freshly generated voice_code.
 */
package bible.sync;

import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.VoiceNote;

public class VoiceNoteCodeUpdateTask implements Runnable {
    public final SQLiteDatabase db;
    public final VoiceNote voiceNote;

    public VoiceNoteCodeUpdateTask(AppDatabase appDatabase, SQLiteDatabase database, VoiceNote voiceNote) {
        this.db = database;
        this.voiceNote = voiceNote;
    }

    @Override
    public void run() {
        // The code from AppDatabase.generateCode() is quoted inline, and the row is matched by the
        // voice note's id.
        this.db.execSQL("UPDATE `my_voice_notes` SET voice_code='" + AppDatabase.generateCode() + "' WHERE _id=" + this.voiceNote.getVoiceId());
    }
}
