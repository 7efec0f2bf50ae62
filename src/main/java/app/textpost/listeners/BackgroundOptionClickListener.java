/*
 * Selects one background option: it previews that background or clears the preview, then moves the
 * black selection border from the previously selected circle to this one and records the circle
 * and background on the activity.
 */
package app.textpost.listeners;

import android.view.View;

import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BackgroundImage;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Listener class for when user selects a background for
 * their text post.
 *
 */
public final class BackgroundOptionClickListener implements View.OnClickListener {

    public final BackgroundImage backgroundImage;
    public final CircleImageView circleView;
    public final CreateTextPostActivity activity;

    public BackgroundOptionClickListener(CreateTextPostActivity activity,
                                         BackgroundImage backgroundImage,
                                         CircleImageView circleView) {

        this.activity = activity;
        this.backgroundImage = backgroundImage;
        this.circleView = circleView;
    }


    @Override
    public final void onClick(View v) {
        // String.valueOf maps a null code to "null", which is not empty, so only an empty code
        // clears the preview.
        if (!String.valueOf(backgroundImage.getCode()).isEmpty()) {
            activity.loadBackground(String.valueOf(backgroundImage.getUrl()));

        } else {
            activity.backgroundPreview.setImageBitmap(null);
        }

        // The old circle is reset before selectedCircle is replaced; clicking the same circle
        // twice sets it white and then black, so it stays marked.
        if (activity.selectedCircle != null) {
            activity.selectedCircle.setBorderColor(activity.resources.getColor(R.color.whiteColor));
        }

        circleView.setBorderColor(activity.resources.getColor(R.color.black));

        activity.selectedCircle = circleView;

        activity.selectedBackground = backgroundImage;
    }
}
