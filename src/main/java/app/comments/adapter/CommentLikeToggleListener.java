/*
 * Performs the same optimistic like toggle as the holder version, but with a count TextView and
 * icon captured at construction instead of read from a view holder; CommentsActivity.toggleLike is
 * called only after the display is updated.
 */
package app.comments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentLikeToggleListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final TextView commentsCount;
    public final PostComment comment;
    public final ImageView commentIcon;

    public CommentLikeToggleListener(CommentsAdapter adapter, TextView commentsCount,
                                     PostComment comment, ImageView commentIcon) {
        this.adapter = adapter;
        this.commentsCount = commentsCount;
        this.comment = comment;
        this.commentIcon = commentIcon;
    }

    @Override
    public final void onClick(View v) {

        // The comment object is not changed here, only the text, so the flag still holds the
        // pre-click state when the colour is chosen below.
        if (comment.isUser_liked()) { // un-liked comment
            commentsCount.setText("" + (comment.getNumber_of_likes() - 1));
        } else { // liked comment
            commentsCount.setText("" + (comment.getNumber_of_likes() + 1));
        }

        // The colour follows the state after the click: a liked comment returns to the default
        // colour, an unliked one turns blue.
        commentIcon.setColorFilter(
                comment.isUser_liked() ?
                        adapter.resources.getColor(R.color.comment_like_icon_default_color) :
                        adapter.resources.getColor(R.color.blue));

        ((CommentsActivity) adapter.listener).toggleLike(comment, commentIcon, commentsCount);

    }
}
