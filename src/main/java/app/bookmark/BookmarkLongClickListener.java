/*
 * On a long press, highlights the pressed bookmark row and opens a non-cancelable delete
 * confirmation dialog. A DeleteConfirmListener built from the same adapter, position, bookmark and
 * holder wires that dialog's content. The dialog is kept on the fragment as confirmDialog, where
 * DeleteResultRunnable later dismisses it after a successful delete.
 */
package app.bookmark;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Bookmark;

import app.dialog.MessageDialogFragment;

import java.util.Objects;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarksFragment.BookmarkAdapter adapter;
    public final BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder;
    public final int position;
    public final Bookmark bookmark;

    @Override
    public final boolean onLongClick(View v) {
        Objects.requireNonNull(adapter);
        holder.container.setBackgroundColor(adapter.fragment.context.getResources().getColor(R.color.darkLight));
        holder.titleText.setTextColor(adapter.fragment.context.getResources().getColor(R.color.colorWhite));
        BookmarksFragment fragment = adapter.fragment;
        // newInstance stores the layout, listener and animation in static fields, so this dialog
        // must build its view before any other MessageDialogFragment is created.
        fragment.confirmDialog = MessageDialogFragment.newInstance(R.layout.confirmation_dialog, new DeleteConfirmListener(adapter, position, bookmark, holder), R.style.DeleteDialogAnimation);
        DialogFragment dialog = fragment.confirmDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
            FragmentActivity activity = fragment.getActivity();
            Objects.requireNonNull(activity);
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public BookmarkLongClickListener(BookmarksFragment.BookmarkAdapter adapter, BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder, int position, Bookmark bookmark) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.bookmark = bookmark;
    }
}
