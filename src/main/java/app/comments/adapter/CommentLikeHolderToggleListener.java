/*
 * Toggles a comment's like optimistically: it first rewrites the holder's like count and icon
 * colour for the state after the click, then hands the comment and both views to
 * CommentsActivity.toggleLike. Both visual steps read isUser_liked before toggleLike runs, so they
 * show the flipped state.
 */
package app.comments.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentLikeHolderToggleListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final CommentsAdapter.CommentViewHolder holder;
    public final PostComment comment;

    public CommentLikeHolderToggleListener(CommentsAdapter adapter, CommentsAdapter.CommentViewHolder holder, PostComment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {

        TextView likeCount = holder.likeCount;

        // The shown count comes from the stored count, not the current text: with 5 likes, a liked
        // comment shows 4 and a not-yet-liked one shows 6.
        if (comment.isUser_liked()) { // un-liked comment
            likeCount.setText("" + (comment.getNumber_of_likes() - 1));
        } else { // liked comment
            likeCount.setText("" + (comment.getNumber_of_likes() + 1));
        }

        holder.likeIcon.setColorFilter(
                comment.isUser_liked() ?
                        adapter.resources.getColor(R.color.comment_like_icon_default_color) :
                        adapter.resources.getColor(R.color.blue));

        ((CommentsActivity) adapter.listener).toggleLike(comment, holder.likeIcon, holder.likeCount);
    }
}
