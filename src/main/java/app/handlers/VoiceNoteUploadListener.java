/*
 * Collects voice notes as their audio files finish encoding. Each finished encoding stores the
 * base64 text in this instance's note, adds the note to the given notes list and increments
 * Settings.encodedVoiceNoteCount. Once that count reaches files.size() - 1, the whole list is
 * written as JSON to settings.voiceNotesJson and voiceNotesSerialized is set.
 */
package app.handlers;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.VoiceNote;

import java.util.List;

public class VoiceNoteUploadListener implements Config.OnFileBase64Listener {

    public final List files;

    public final VoiceNote note;

    public final List notes;

    public final Settings settings;

    public VoiceNoteUploadListener(
            Settings settings,
            VoiceNote note,
            List notes,
            List files
    ) {
        this.settings = settings;
        this.note = note;
        this.notes = notes;
        this.files = files;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onFinish(String base64) {
        note.setVoiceFileName(base64);
        notes.add(note);
        // Example: with 4 files the size is 3, so the notes are serialized when encodedVoiceNoteCount
        // reaches 3.
        settings.encodedVoiceNoteCount++;
        int size = files.size() - 1;
        if (settings.encodedVoiceNoteCount >= size) {
            settings.voiceNotesSerialized = true;
            settings.voiceNotesJson = new com.google.gson.Gson().toJson(notes);
        }
    }
}
