/*
 * Backs up bookmarks, notes and voice notes to a single JSON file, and restores them from one. run
 * is re-posted to the main looper every 200 ms. Its first pass reads the database, and later
 * passes start one base64 encoding at a time until every recording is done, then write the file.
 * Progress is shared through the fields started, next and encoded, and through the JSON strings it
 * leaves on Settings. restore parses such a file and inserts each chosen section, writing the
 * recordings back to disk before their rows are inserted.
 */
package app.handlers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvatro.Settings;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.VoiceNote;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bible.sync.AppDatabase;
import common.ui.ToastHelper;

/**
 * Writes the chosen items (bookmarks, notes, voice notes with their recordings as base64) as one
 * JSON text file {"bookmarks","notes","voice_notes"} in the backup folder. The recordings are
 * encoded one after another on their own threads (VoiceNoteUploadListener) while this runnable
 * re-posts itself; the file is written once all are done. restore reads such a file back.
 */
public final class BackupRunnable implements Runnable {
    public final Settings settings;
    public final RadioButton bookmarks;
    public final RadioButton notes;
    public final RadioButton voiceNotes;
    /**
     * files and voiceList are parallel: index i of each belongs to the same voice note.
     */
    public final List<File> files = new ArrayList<>();
    public final List<VoiceNote> voiceList = new ArrayList<>();
    /**
     * Synchronized because encoding listeners add to it from other threads while run reads its
     * size.
     */
    public final List<VoiceNote> encoded = Collections.synchronizedList(new ArrayList<>());
    /**
     * Makes the database read happen only on the first pass, since the same instance runs again on
     * each re-post.
     */
    public boolean started;
    /**
     * Index of the next recording to encode, and also the number of encodings started so far.
     */
    public int next;

    public BackupRunnable(Settings settings, RadioButton bookmarks, RadioButton notes, RadioButton voiceNotes) {
        this.settings = settings;
        this.bookmarks = bookmarks;
        this.notes = notes;
        this.voiceNotes = voiceNotes;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        if (!started) {
            started = true;
            AppDatabase appDatabase = new AppDatabase(settings);
            SQLiteDatabase db = appDatabase.getReadableDatabase();
            // An unchecked section is written as "[]", so the output stays valid JSON with all
            // three keys present.
            settings.bookmarksJson = bookmarks.isChecked() ? gson.toJson(appDatabase.getBookmarks(db)) : "[]";
            settings.notesJson = notes.isChecked() ? gson.toJson(appDatabase.getNotes(db)) : "[]";
            if (voiceNotes.isChecked()) {
                for (VoiceNote voiceNote : appDatabase.getVoiceNotes(db)) {
                    File file = new File(voiceNote.getVoiceFileName());
                    // Recordings whose file is missing are left out of both lists, so they are
                    // skipped in the backup instead of failing it.
                    if (file.exists()) {
                        files.add(file);
                        voiceList.add(voiceNote);
                    }
                }
            }
            appDatabase.close();
            // Resets the shared counter on Settings before any encoding starts.
            settings.encodedVoiceNoteCount = 0;
        }
        // A new encoding starts only when all earlier ones have finished; with 3 files the second
        // starts on the first pass after encoded reaches 1, and the third after it reaches 2.
        if (next < files.size() && encoded.size() == next) {
            Config.convertFileToBase64(files.get(next), new VoiceNoteUploadListener(settings, voiceList.get(next), encoded, files));
            next++;
        }
        if (encoded.size() < files.size()) {
            // Checks again in 200 ms; the file is written only on the pass that finds every
            // recording encoded.
            new Handler(Looper.getMainLooper()).postDelayed(this, 200);
            return;
        }
        // Serialising iterates the list, and a synchronized list has to be locked by hand while it
        // is iterated.
        synchronized (encoded) {
            settings.voiceNotesJson = gson.toJson(encoded);
        }
        // Used as the output file itself, which FileOutputStream creates or overwrites.
        File out = settings.createBackupFolder();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The three sections are already JSON text, so they are joined as strings without
            // being parsed again.
            String text = "{\"bookmarks\":" + settings.bookmarksJson + ",\"notes\":" + settings.notesJson + ",\"voice_notes\":" + settings.voiceNotesJson + "}";
            stream.write(text.getBytes(StandardCharsets.UTF_8));
            ToastHelper.show(settings, settings.resources.getString(R.string.backup_saved, out.getPath()));
        } catch (Exception e) {
            ToastHelper.show(settings, settings.resources.getString(R.string.error_has_occured));
        }
    }

    /**
     * Inserts the chosen items of a backup file; false when the file cannot be read.
     */
    public static boolean restore(Settings settings, File file, boolean withBookmarks, boolean withNotes, boolean withVoiceNotes) {
        JsonObject backup;
        try {
            // Any read or parse failure, including a top level that is not an object, returns
            // false before the database is opened.
            backup = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return false;
        }
        Gson gson = new Gson();
        AppDatabase appDatabase = new AppDatabase(settings);
        SQLiteDatabase db = appDatabase.getWritableDatabase();
        // A section is restored only when it was chosen and its key exists in the file.
        if (withBookmarks && backup.has("bookmarks")) {
            for (Bookmark bookmark : gson.fromJson(backup.get("bookmarks"), Bookmark[].class)) {
                ContentValues values = new ContentValues();
                values.put("title", bookmark.getTitle());
                values.put("bookEnglish", bookmark.getBookEnglish());
                values.put("bookTwi", bookmark.getBookTwi());
                values.put("chapterNum", bookmark.getChapterNum());
                values.put("verseNum", bookmark.getVerseNum());
                values.put("dateCreated", bookmark.getDateCreated());
                values.put("bookMarkColor", bookmark.getBookMarkColor());
                values.put("bookMarkCode", bookmark.getBookmarkCode());
                // Bookmarks go through insertBookmark with their colour, while notes and voice
                // notes below are inserted straight into their tables.
                appDatabase.insertBookmark(settings, db, values, bookmark.getBookMarkColor());
            }
        }
        if (withNotes && backup.has("notes")) {
            for (Note note : gson.fromJson(backup.get("notes"), Note[].class)) {
                ContentValues values = new ContentValues();
                values.put("title", note.getTitle());
                values.put("note", note.getNote());
                values.put("dateCreated", note.getDateCreated());
                values.put("note_code", note.getNoteCode());
                // Rows are inserted without checking what is already there, so restoring the same
                // file twice adds each note twice.
                db.insert("my_notes", null, values);
            }
        }
        if (withVoiceNotes && backup.has("voice_notes")) {
            File folder = new File(settings.recordingsPath);
            folder.mkdirs();
            for (VoiceNote voiceNote : gson.fromJson(backup.get("voice_notes"), VoiceNote[].class)) {
                // The backup holds the recording itself; it is written back as a file.
                File recording = new File(folder, "voice_" + voiceNote.getVoiceCode() + ".3gp");
                try (FileOutputStream stream = new FileOutputStream(recording)) {
                    // In a backup, voiceFileName holds the base64 recording, not a path.
                    stream.write(Base64.decode(voiceNote.getVoiceFileName(), Base64.DEFAULT));
                } catch (Exception e) {
                    // If the recording cannot be written, that note is skipped and gets no
                    // database row.
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("title", voiceNote.getTitle());
                // The row points at the newly written file, not at the path the recording had on
                // the device it came from.
                values.put("voiceFileName", recording.getPath());
                values.put("dateCreated", voiceNote.getDateCreated());
                values.put("voice_code", voiceNote.getVoiceCode());
                db.insert("my_voice_notes", null, values);
            }
        }
        appDatabase.close();
        ToastHelper.show(settings, settings.resources.getString(R.string.restore_done));
        return true;
    }
}
