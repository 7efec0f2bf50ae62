/*
 * Edits the note named by the note_id extra, or writes a new one when the extra is missing. The
 * save button stores the trimmed title and body, and both saving and Back go through leave. An
 * interstitial is loaded at start with NoteEditorAdLoader, given this as Callback; notifyChanged
 * finishes the screen.
 */
package com.pelvatro;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.components.views.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.handlers.NoteEditorAdLoader;
import app.store.Callback;
import bible.sync.AppDatabase;
import common.ui.ToastHelper;

/**
 * Writes a new note, or edits the one whose id it is given, in my_notes. Leaving goes through the
 * interstitial when one is loaded; its dismissal closes the screen.
 */
public class NoteEditor extends BaseView implements View.OnClickListener, Callback {
    public static final String NOTE_ID_KEY = "note_id";
    public InterstitialAd interstitialAd;
    public EditText titleInput, noteInput;
    public long noteId;
    public AppDatabase dbHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.note_editor_layout);
        titleInput = findViewById(R.id.note_title);
        noteInput = findViewById(R.id.note_text);
        findViewById(R.id.save_note).setOnClickListener(this);
        dbHelper = new AppDatabase(this);
        // -1 marks a new note; any other value is looked up.
        noteId = getIntent().getLongExtra(NOTE_ID_KEY, -1);
        if (noteId != -1) {
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT title, note FROM my_notes WHERE _id=?", new String[]{String.valueOf(noteId)});
            // With no row for the id the fields stay empty but noteId is kept, so saving runs an
            // update.
            if (cursor.moveToFirst()) {
                titleInput.setText(cursor.getString(0));
                noteInput.setText(cursor.getString(1));
            }
            cursor.close();
        }
        InterstitialAd.load(this, getString(R.string.interstitial_no_video), MyApplication.createAdRequest(), new NoteEditorAdLoader(this, this));
    }

    /** Saves the note, then leaves. */
    @Override
    public void onClick(View view) {
        ContentValues values = new ContentValues();
        values.put("title", titleInput.getText().toString().trim());
        values.put("note", noteInput.getText().toString().trim());
        // dateCreated is rewritten on every save, edits included, in the device's local time.
        values.put("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (noteId == -1) {
            // note_code is set only when the note is first inserted.
            values.put("note_code", AppDatabase.generateCode());
            // Keeping the new row id makes a second save from this screen update the row instead
            // of inserting again.
            noteId = db.insert("my_notes", null, values);
        } else {
            db.update("my_notes", values, "_id=?", new String[]{String.valueOf(noteId)});
        }
        ToastHelper.show(this, getString(R.string.note_saved));
        leave();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /** Shows the loaded interstitial first; otherwise closes at once. */
    public void leave() {
        // interstitialAd stays null until an ad has been assigned; without one the screen closes
        // at once.
        if (interstitialAd != null) interstitialAd.show(this);
        else finish();
    }

    @Override
    public void notifyChanged() {
        // The Callback ends the screen.
        finish();
    }
}
