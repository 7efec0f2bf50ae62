/*
 * Robolectric tests of the notes list and note editor. Notes are inserted straight into the
 * my_notes table, the list is opened from the drawer, and each editor is built from the intent the
 * list last started. Inserts, the list's adapter and the checks all share one database, so rows
 * must be added before the list opens, or the list must be resumed to reload. The delete test also
 * relies on the AppPreferences user_data_key and on StubServer recording requests.
 */
package com.pelvatro.settings;

import com.pelvatro.server.StubServer;

import static com.pelvatro.settings.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.pelvatro.*;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Note;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowInstrumentation;

import app.core.support.AppPreferences;
import bible.sync.*;

/** The notes list and the note editor, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());

    static NotesLists open() { return fromDrawer(R.id.notes, NotesLists.class); }

    /**
     * Only the title is set; every other column keeps the table's default.
     */
    void add(String title) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        db.getWritableDatabase().insert("my_notes", null, v);
    }

    Note first() { return db.getNotes(db.getReadableDatabase()).get(0); }

    /**
     * Needs a click that has just started the editor, because getNextStartedActivity hands out
     * each intent once. idle lets work posted during setup run before the test reads fields such
     * as interstitialAd.
     */
    static NoteEditor editor(NotesLists list) {
        NoteEditor e = Robolectric.buildActivity(NoteEditor.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        return e;
    }

    /**
     * A Robolectric ListView lays out no rows by itself, so populateItems has the shadow create
     * them; without it getChildAt(0) is null.
     */
    static View row(NotesLists list) {
        shadowOf(list.notesList).populateItems();
        return list.notesList.getChildAt(0);
    }

    @Test
    public void listShowsNotesNewestFirstOrEmptyView() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.empty_notes).getVisibility());
        add("Old");
        add("New");
        NotesLists list = open();
        assertEquals(2, list.adapter.getCount());
        // Old was inserted before New and the adapter lists newest first, so item 0 is New.
        assertEquals("New", ((Note) list.adapter.getItem(0)).getTitle());
        assertEquals(View.GONE, list.findViewById(R.id.empty_notes).getVisibility());
    }

    @Test
    public void editorWritesAndEditsNotes() {
        NotesLists list = open();
        click(list.findViewById(android.R.id.content), R.id.add_note);
        NoteEditor e = editor(list);
        e.titleInput.setText("Grace");
        e.noteInput.setText("Saved by grace");
        assertNotNull(e.interstitialAd);
        click(e.findViewById(android.R.id.content), R.id.save_note);
        idle();
        assertTrue(e.isFinishing());
        assertNull(e.interstitialAd); // shown and dismissed before leaving
        assertEquals("Saved by grace", first().getNote());
        assertFalse(first().getNoteCode().isEmpty());
        assertFalse(first().getDateCreated().isEmpty());

        // The list was opened with no notes; resuming it makes it reload, which takes the count
        // from 0 to 1.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
        assertEquals(1, list.adapter.getCount());
        row(list).performClick();
        e = editor(list);
        assertEquals("Grace", e.titleInput.getText().toString());
        e.noteInput.setText("Edited");
        click(e.findViewById(android.R.id.content), R.id.save_note);
        // Saving an opened note updates its row, so the count stays 1 rather than 2.
        assertEquals(1, db.getNotes(db.getReadableDatabase()).size());
        assertEquals("Edited", first().getNote());
    }

    /** Ticking "delete from server" sends documentsync@deleteRecord to the stand-in server. */
    @Test
    public void longPressDeletesAfterConfirming() throws Exception {
        StubServer.start();
        // Clears requests recorded by earlier tests, so the final wait only sees this test's
        // delete.
        StubServer.reset();
        add("Keep");
        add("Drop");
        NotesLists list = open();
        row(list).performLongClick();
        idle();
        // No user_data_key is stored yet, so the delete-from-server option stays hidden and
        // declining keeps both rows.
        assertEquals(View.GONE, list.confirmDialog.getView().findViewById(R.id.checkbox_content).getVisibility());
        click(list.confirmDialog.getView(), R.id.no);
        assertEquals(2, list.adapter.getCount());

        AppPreferences.getInstance().putString("user_data_key", "{\"user_uid\":\"u1\"}");
        row(list).performLongClick();
        idle();
        View dialog = list.confirmDialog.getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.checkbox_content).getVisibility());
        click(dialog, R.id.delete_from_server, R.id.yes);
        // Keep remaining shows that the long-pressed row 0 was Drop, the newer note.
        assertEquals("Keep", first().getTitle());
        assertEquals(1, list.adapter.getCount());
        // The request can arrive after the click returns, so the test polls until StubServer has
        // recorded it.
        waitFor(() -> !StubServer.received("documentsync@deleteRecord").isEmpty());
    }
}
