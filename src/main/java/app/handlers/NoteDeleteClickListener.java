/*
 * Confirms deletion of one note. It can first ask the server to delete the note, then removes the
 * note's row from the local my_notes table. A failed delete is reported in a message dialog.
 * Finally it closes and clears the confirmation dialog and refreshes the list.
 */
package app.handlers;

import android.view.View;
import android.widget.RadioButton;

import com.pelvatro.NotesLists;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Note;

import app.dialog.MessageDialogHelper;

public final class NoteDeleteClickListener implements View.OnClickListener {
    public final NotesLists notesList;
    public final View view;
    public final Note note;

    @Override
    public final void onClick(View v) {
        RadioButton radioButton = view.findViewById(R.id.delete_from_server);
        // The server delete is requested before the local delete and regardless of how the local
        // delete turns out.
        if (radioButton.isChecked()) {
            Config.deleteFromServer(notesList.context, note.get_uid(), note.getUserUID(), "note");
        }
        notesList.database = notesList.dbHelper.getReadableDatabase();
        // delete returns the number of rows removed, so 0 means no row had this id. The id is
        // written straight into the where clause with no bind arguments.
        if (notesList.database.delete("my_notes", "_id=" + note.getId(), null) < 1) {
            try {
                MessageDialogHelper.showMessageDialog(notesList, notesList.getSupportFragmentManager(), "Unable to delete note", 0);
            } catch (IllegalStateException e) {
                // the dialog cannot be shown after the activity state was saved
            }
        }
        notesList.confirmDialog.dismiss();
        // Clearing the field after dismissing leaves the list holding no reference to the closed
        // dialog.
        notesList.confirmDialog = null;
        notesList.refreshNotes(true);
    }

    public NoteDeleteClickListener(NotesLists notesList, View view, Note note) {
        this.notesList = notesList;
        this.view = view;
        this.note = note;
    }
}
