/*
 * Forwards a click to the adapter's onLikesClicked with a comment, a likes layout and an icon, all
 * fixed when the listener is built.
 */
package app.comments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentLikeClickListener implements View.OnClickListener {

    public final CommentsAdapter adapter;
    public final PostComment comment;
    public final LinearLayout likesLayout;
    public final ImageView likeIcon;

    public CommentLikeClickListener(CommentsAdapter adapter, PostComment comment,
                                    LinearLayout likesLayout, ImageView likeIcon) {

        this.adapter = adapter;
        this.comment = comment;
        this.likesLayout = likesLayout;
        this.likeIcon = likeIcon;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the holder-based listener, these views were captured in the constructor and do
        // not follow a later rebind of the row.
        adapter.onLikesClicked(comment, likesLayout, likeIcon);
    }
}
