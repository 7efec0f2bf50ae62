/*
 * Opens a single comment on click: the adapter's listener is cast to CommentsActivity and given
 * the comment captured at construction, so each bound comment needs its own listener.
 */
package app.comments.adapter;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentDetailClickListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final PostComment comment;

    public CommentDetailClickListener(CommentsAdapter adapter, PostComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        ((CommentsActivity) adapter.listener).openComment(comment);
    }
}
