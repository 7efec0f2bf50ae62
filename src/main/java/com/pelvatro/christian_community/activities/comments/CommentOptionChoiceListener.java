/*
 * Built by CommentsActivity.showCommentOptions with the comment, its row and whether it belongs to
 * the user. The dialog lists a single item, so which is not read.
 */
package com.pelvatro.christian_community.activities.comments;

import android.content.DialogInterface;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

/**
 * The one choice of a comment's options: delete the user's own comment at its row, or report
 * someone else's.
 */
public final class CommentOptionChoiceListener implements DialogInterface.OnClickListener {

    public final CommentsActivity activity;
    public final PostComment comment;
    public final int position;
    public final boolean own;

    public CommentOptionChoiceListener(CommentsActivity activity, PostComment comment, int position, boolean own) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
        this.own = own;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before the delete or before the report
        // screen opens.
        dialog.dismiss();
        if (own) {
            activity.deleteComment(comment, position);
        } else {
            // Reports by the comment's uid with the item type "comment".
            activity.report(comment.uid, "comment");
        }
    }
}
