/*
 * Opens the options for a comment with a layout and icon fixed at construction, looking the
 * comment's position up in the adapter's comments list instead of asking a view holder.
 */
package app.comments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentOptionsListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final LinearLayout layout;
    public final ImageView icon;

    public CommentOptionsListener(CommentsAdapter adapter, PostComment comment, LinearLayout layout, ImageView icon) {
        this.adapter = adapter;
        this.comment = comment;
        this.layout = layout;
        this.icon = icon;
    }

    /**
     * indexOf scans comments with equals and returns the first match, so a duplicate reports its
     * first row and a comment missing from the list reports -1.
     */
    @Override
    public final void onClick(View v) {
        // The position passed is the comment's row in the adapter. adapter.listener must be a
        // CommentsActivity or the cast throws.
        ((CommentsActivity) adapter.listener).showCommentOptions(comment, adapter.comments.indexOf(comment), layout, icon);
    }
}
