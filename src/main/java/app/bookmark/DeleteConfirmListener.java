/*
 * Wires the delete confirmation dialog once its view exists. It reveals the delete-from-server
 * option only when the sync service reports a current user. It then gives both the no and yes
 * buttons a DeleteClickListener that carries the row's position, bookmark and holder and the
 * server radio button.
 */
package app.bookmark;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Bookmark;

import app.dialog.MessageDialogFragment;

import java.util.Objects;

public final class DeleteConfirmListener implements MessageDialogFragment.ViewReadyListener {

    public final BookmarksFragment.BookmarkAdapter adapter;
    public final int position;
    public final Bookmark bookmark;
    public final BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder;

    @Override
    public final void onViewReady(final View view, Bundle bundle) {
        Objects.requireNonNull(adapter);
        Button noBtn = (Button) view.findViewById(R.id.no);
        Button yesBtn = (Button) view.findViewById(R.id.yes);
        // The server option is only offered when a user is available
        if (adapter.fragment.syncService.getCurrentUser() != null) {
            view.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
        }

        // The radio button is looked up and passed even when its container stays hidden.
        RadioButton confirmCheckbox = (RadioButton) view.findViewById(R.id.delete_from_server);
        noBtn.setOnClickListener(adapter.new DeleteClickListener(position, bookmark, holder, confirmCheckbox));
        yesBtn.setOnClickListener(adapter.new DeleteClickListener(position, bookmark, holder, confirmCheckbox));
    }


    public DeleteConfirmListener(BookmarksFragment.BookmarkAdapter adapter, int position, Bookmark bookmark, BookmarksFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.bookmark = bookmark;
        this.holder = holder;
    }
}
