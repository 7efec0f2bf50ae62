/*
 * Sends a click on a comment row to the adapter's onLikesClicked with the captured comment plus
 * the holder's likes layout and options icon.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentHolderClickListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public CommentHolderClickListener(CommentsAdapter adapter, PostComment comment, CommentsAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The holder's views are read at click time, not at construction, so a rebound holder
        // passes its current views.
        adapter.onLikesClicked(comment,
                holder.likesLayout,
                holder.optionsIcon);
    }
}
