/*
 * Lists the saved notes and opens the editor. onCreate sets up the list and adapter and loads the
 * notes; onResume reloads them in place. Rows carry their Note as tag and this activity as click
 * listener, so one onClick handles both a row tap, which passes the note's id to NoteEditor, and
 * the add button. Long presses go to NoteLongClickListener, and while confirmDialog is set every
 * tap is ignored.
 */
package com.pelvatro;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Note;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.ArrayList;

import app.dialog.MessageDialogFragment;
import app.handlers.NoteLongClickListener;
import bible.sync.AppDatabase;

/**
 * The saved notes from my_notes, newest first, with an empty view when there are none. A tap
 * opens the note in the editor, the add button a new one, and a long press asks to delete it.
 */
public class NotesLists extends BaseView implements View.OnClickListener {
    public Context context;
    public SQLiteDatabase database;
    public AppDatabase dbHelper;
    public MessageDialogFragment confirmDialog;
    public ListView notesList;
    public NotesAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.notes_lists_layout);
        context = this;
        dbHelper = new AppDatabase(this);
        notesList = findViewById(R.id.notes_list);
        notesList.setEmptyView(findViewById(R.id.empty_notes));
        findViewById(R.id.add_note).setOnClickListener(this);
        // The first load creates the adapter; onResume, which follows onCreate, calls
        // refreshNotes(true), which needs that adapter to exist.
        refreshNotes(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A note written or edited in the editor shows on return.
        refreshNotes(true);
    }

    /**
     * Reloads the notes; notify updates the adapter in place, otherwise a new one is set.
     */
    public void refreshNotes(boolean notify) {
        // The database field is replaced on each refresh.
        database = dbHelper.getReadableDatabase();
        ArrayList<Note> notes = dbHelper.getNotes(database);
        if (notify) {
            // The adapter's list is swapped, so the rows show the new notes after notify.
            adapter.notes = notes;
            adapter.notifyDataSetChanged();
        } else {
            adapter = new NotesAdapter(notes);
            notesList.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap ending a long press comes while its delete confirmation is open: ignored.
        if (confirmDialog != null) return;
        Intent intent = new Intent(this, NoteEditor.class);
        if (view.getId() != R.id.add_note) {
            // The Note comes from the tag set in getView; the add button has none and is excluded
            // above.
            intent.putExtra(NoteEditor.NOTE_ID_KEY, (long) ((Note) view.getTag()).getId());
        }
        startActivity(intent);
    }

    /**
     * One row per note: title and date.
     */
    public class NotesAdapter extends BaseAdapter {
        public final NotesLists outer = NotesLists.this;
        public ArrayList<Note> notes;

        public NotesAdapter(ArrayList<Note> notes) {
            this.notes = notes;
        }

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Object getItem(int position) {
            return notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The note's own id, not the position.
            return notes.get(position).getId();
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Recycled rows are reused; text1 and text2 are the title and date lines of the
            // platform two-line layout.
            if (row == null) row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            Note note = notes.get(position);
            ((TextView) row.findViewById(android.R.id.text1)).setText(note.getTitle());
            ((TextView) row.findViewById(android.R.id.text2)).setText(note.getDateCreated());
            // onClick reads this tag to find the note's id.
            row.setTag(note);
            row.setOnClickListener(outer);
            // A new listener on each bind, so a recycled row acts on the note it now shows.
            row.setOnLongClickListener(new NoteLongClickListener(this, note));
            return row;
        }
    }
}
