/*
 * Opens the options for a comment, passing CommentsActivity.showCommentOptions the comment plus
 * the holder's current adapter position, likes layout and options icon.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentOptionsClickListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public CommentOptionsClickListener(CommentsAdapter adapter, PostComment comment, CommentsAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    /**
     * getAdapterPosition is read at click time, so it tracks moves in the list; RecyclerView
     * returns NO_POSITION (-1) when the holder has no current position.
     */
    @Override
    public final void onClick(View v) {
        ((CommentsActivity) adapter.listener).showCommentOptions(comment,
                holder.getAdapterPosition(),
                holder.likesLayout,
                holder.optionsIcon);
    }
}
