/*
 * Wraps the post-options sheet's BottomSheetBehavior for UserPostsActivity. open stores the tapped
 * post, then expands the sheet. Either button acts on that stored post and then hides the sheet,
 * and state changes also go to BottomSheetHiddenCallback, built with the activity.
 */
package com.pelvatro.christian_community.activities.user_posts;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import app.userposts.viewmodel.BottomSheetHiddenCallback;

/**
 * The sheet of actions on one of the user's posts: see its comments or delete it. It slides up for a
 * tapped post and goes away when closed or dragged down.
 */
public final class BottomSheetController implements View.OnClickListener {

    public final UserPostsActivity activity;
    public final BottomSheetBehavior<View> behavior;
    /**
     * The post both buttons act on; null until the first open, and replaced on every open.
     */
    public SocialPost post;

    public BottomSheetController(UserPostsActivity activity, View sheet) {
        this.activity = activity;
        behavior = BottomSheetBehavior.from(sheet);
        // Made hideable before it is set to hidden, so the hidden state is allowed.
        behavior.setHideable(true);
        // Starts hidden, so nothing shows until a post is tapped.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        behavior.addBottomSheetCallback(new BottomSheetHiddenCallback(activity));
        sheet.findViewById(R.id.sheet_comments).setOnClickListener(this);
        sheet.findViewById(R.id.sheet_delete).setOnClickListener(this);
    }

    public void open(SocialPost post) {
        this.post = post;
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void close() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sheet_comments) {
            // The post travels as a Serializable extra, which SocialPost supports.
            activity.startActivity(new Intent(activity, CommentsActivity.class).putExtra("post", post));
        } else {
            // Any click other than comments is taken as delete.
            activity.deletePost(post);
        }
        // Runs after either action, so the sheet hides whether comments opened or the post was
        // deleted.
        close();
    }
}
