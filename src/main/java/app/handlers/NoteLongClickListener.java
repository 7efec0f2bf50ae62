/*
 * A long press on a note opens a delete-confirmation dialog that cannot be cancelled, with its
 * content set up for that note by DeleteNoteDialogSetup. The dialog's reference is kept on the
 * notes activity so the delete handler can dismiss it.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.NotesLists;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Note;

import app.dialog.MessageDialogFragment;

public final class NoteLongClickListener implements View.OnLongClickListener {
    public final NotesLists.NotesAdapter owner;
    public final Note note;

    @Override
    public final boolean onLongClick(View view) {
        NotesLists outer = owner.outer;
        outer.confirmDialog = MessageDialogFragment.newInstance(R.layout.confirmation_dialog, new DeleteNoteDialogSetup(outer, note), R.style.DeleteDialogAnimation);
        outer.confirmDialog.setCancelable(false);
        outer.confirmDialog.show(outer.getSupportFragmentManager(), "dialog");
        // Returning false reports the long click as not consumed by this listener.
        return false;
    }

    public NoteLongClickListener(NotesLists.NotesAdapter owner, Note note) {
        this.owner = owner;
        this.note = note;
    }
}
