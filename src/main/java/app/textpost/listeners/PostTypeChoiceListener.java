/*
 * Maps the chosen dialog item to the activity's post type, dismisses the dialog, and updates the
 * post type only when one is set.
 */
package app.textpost.listeners;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;

public final class PostTypeChoiceListener implements DialogInterface.OnClickListener {

    public final CreateTextPostActivity activity;

    public PostTypeChoiceListener(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Items 0 to 3 give post types 1 to 4, so item 2 sets 3; any other which value finishes
        // the activity.
        switch (which) {
            case 0: activity.postType = 1; break;
            case 1: activity.postType = 2; break;
            case 2: activity.postType = 3; break;
            case 3: activity.postType = 4; break;
            default: activity.finish(); break;
        }

        dialog.dismiss();

        if (activity.postType != null) {
            activity.updatePostType();
        }

    }
}
