/*
 * Closes the bottom sheet controller of UserPostsActivity once the sheet reaches the collapsed
 * state; all other states and slide progress are ignored.
 */
package app.userposts.viewmodel;

import android.view.View;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final UserPostsActivity activity;

    public BottomSheetHiddenCallback(UserPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {

        // Only STATE_COLLAPSED triggers close; hidden, expanded and dragging states pass through
        // untouched.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.bottomSheetController.close();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
