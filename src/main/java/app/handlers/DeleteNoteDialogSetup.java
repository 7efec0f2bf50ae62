/*
 * Sets up the note delete confirmation once its view exists. The yes button gets a
 * NoteDeleteClickListener built from this list, view and note. The no button is handled here by
 * closing notesList.confirmDialog.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import com.pelvatro.NotesLists;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Note;

import app.core.support.AppPreferences;
import app.dialog.MessageDialogFragment;

/**
 * Wires the note delete confirmation: "yes" deletes (NoteDeleteClickListener), "no" closes it and
 * keeps the note. The "delete from server" option shows only for a user with an account.
 */
public final class DeleteNoteDialogSetup implements MessageDialogFragment.ViewReadyListener, View.OnClickListener {
    public final NotesLists notesList;
    public final Note note;

    public DeleteNoteDialogSetup(NotesLists notesList, Note note) {
        this.notesList = notesList;
        this.note = note;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        // The checkbox zone is made visible only when a current user exists; otherwise it keeps
        // the visibility from its layout.
        if (AppPreferences.getInstance().getCurrentUser() != null) {
            view.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
        }
        // The dialog's whole view is handed over together with the note being deleted.
        view.findViewById(R.id.yes).setOnClickListener(new NoteDeleteClickListener(notesList, view, note));
        view.findViewById(R.id.no).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The field is cleared after dismissing, so notesList no longer holds the closed dialog.
        notesList.confirmDialog.dismiss();
        notesList.confirmDialog = null;
    }
}
