/*
 * Adds sync columns to the bookmark, note and voice note tables, then reloads the fragment's
 * bookmarks and refreshes the list and the empty view. Each table's ALTER statements run in their
 * own try block, so a failure on one table does not stop the next. For notes and voice notes, a
 * code update task is queued for each existing row only when every ALTER for that table succeeded.
 * The writable database opened here is stored on the fragment and shared with the later sync work.
 */
package app.bookmark;

import android.app.Activity;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.VoiceNote;

import bible.sync.AppDatabase;
import bible.sync.NoteCodeUpdateTask;
import bible.sync.VoiceNoteCodeUpdateTask;

import java.util.Objects;

public final class DatabaseMigrationRunnable implements Runnable {
    public final BookmarksFragment fragment;

    @Override
    public final void run() {
        // The handle is stored on the fragment because SyncResponseRunnable reads it from there
        // later.
        fragment.writableDatabase = fragment.database.getWritableDatabase();
        SQLiteDatabase bookmarkDb = fragment.writableDatabase;

        // Add the sync columns; stops at the first statement that fails (e.g. column already exists)
        String[] bookmarkStatements = {"ALTER TABLE `my_bookmarks` ADD COLUMN `_uid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `my_bookmarks` ADD COLUMN `sync_status` NUMERIC NOT NULL DEFAULT 0", "ALTER TABLE `my_bookmarks` ADD COLUMN `user_uid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `my_bookmarks` ADD COLUMN `sync_date` DATETIME NOT NULL DEFAULT ''"};

        try {
            // The bound of 4 matches the statement count. A thrown SQLException skips the
            // remaining statements, so on a table that already has `_uid`, none of the three later
            // columns are tried.
            for (int i = 0; i < 4; i++) {
                String sql = bookmarkStatements[i];
                bookmarkDb.execSQL(sql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // All three sections use the same AppDatabase and writable handle; the separate locals
        // only name them per table.
        AppDatabase noteDatabase = fragment.database;
        SQLiteDatabase noteDb = fragment.writableDatabase;

        String[] noteStatements = {"ALTER TABLE `my_notes` ADD COLUMN `_uid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `my_notes` ADD COLUMN `sync_status` NUMERIC NOT NULL DEFAULT 0", "ALTER TABLE `my_notes` ADD COLUMN `user_uid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `my_notes` ADD COLUMN `sync_date` DATETIME NOT NULL DEFAULT ''", "ALTER TABLE `my_notes` ADD COLUMN `note_code` VARCHAR NOT NULL DEFAULT ''"};

        try {
            // Five statements here; the last one adds note_code.
            for (int i = 0; i < 5; i++) {
                String sql = noteStatements[i];
                noteDb.execSQL(sql);
            }

            // Only reached when the new columns were just added
            for (Note note : noteDatabase.getNotes(noteDb)) {
                // new Handler() binds to the current thread's Looper, so this thread must have
                // one. Each task is queued on it rather than run inline.
                new Handler().post(new NoteCodeUpdateTask(noteDatabase, noteDb, note));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        AppDatabase voiceNoteDatabase = fragment.database;
        SQLiteDatabase voiceNoteDb = fragment.writableDatabase;

        String[] voiceNoteStatements = {"ALTER TABLE `my_voice_notes` ADD COLUMN `_uid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `my_voice_notes` ADD COLUMN `sync_status` NUMERIC NOT NULL DEFAULT 0", "ALTER TABLE `my_voice_notes` ADD COLUMN `user_uid` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `my_voice_notes` ADD COLUMN `sync_date` DATETIME NOT NULL DEFAULT ''", "ALTER TABLE `my_voice_notes` ADD COLUMN `voice_code` VARCHAR NOT NULL DEFAULT ''"};

        try {
            for (int i = 0; i < 5; i++) {
                String sql = voiceNoteStatements[i];
                voiceNoteDb.execSQL(sql);
            }

            // As with notes, each voice note gets a VoiceNoteCodeUpdateTask, but only on the run
            // that added voice_code.
            for(VoiceNote note : voiceNoteDatabase.getVoiceNotes(voiceNoteDb)) {
                new Handler().post(new VoiceNoteCodeUpdateTask(voiceNoteDatabase, voiceNoteDb, note));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reloaded after all three migrations so the list reflects the migrated table.
        fragment.bookmarks = fragment.database.getBookmarks(fragment.writableDatabase);
        // If the fragment is detached, getActivity returns null and requireNonNull throws; the
        // catch only logs this, and the adapter is not notified.
        try {
            Activity activity = fragment.getActivity();
            Objects.requireNonNull(activity);
            activity.runOnUiThread(new NotifyDataSetChangedRunnable(fragment));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The empty view update goes through a main-looper Handler instead, which does not need an
        // attached activity.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new EmptyViewUpdateRunnable(fragment));
    }

    public DatabaseMigrationRunnable(BookmarksFragment fragment) {
        this.fragment = fragment;
    }
}
