/*
 * Flips a comment between its original text and its current text on each click, storing the choice
 * on the comment and writing the chosen text into the holder's comment view.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentTextToggleListener implements View.OnClickListener {

    public final PostComment comment;
    public final CommentsAdapter.CommentViewHolder holder;

    public CommentTextToggleListener(PostComment comment, CommentsAdapter.CommentViewHolder holder) {
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        comment.setShow_original_text(!comment.isShow_original_text());

        // String.valueOf turns a null text into the literal text "null" rather than throwing.
        holder.commentText.setText(
                String.valueOf(comment.isShow_original_text() ? comment.getOriginal_text() : comment.getComment())
        );
    }
}
