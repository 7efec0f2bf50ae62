/*
 * Builds the background picker from the server's list: each entry becomes a bordered circle that
 * loads its image and selects that background when clicked. After the loop, one entry is
 * preselected at random and loaded as the current background. Errors are ignored, so the loading
 * view stays as it was.
 */
package app.textpost.listeners;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.text_post.CreateTextPostActivity;
import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.BaseResponsePayload;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Random;

/**
 * Handle the request callback to load available text
 * post backgrounds that the user can select from.
 *
 */
public class BackgroundsLoadCallback implements SingleObserver<BaseResponsePayload<List<BackgroundImage>>> {

    public final CreateTextPostActivity activity;

    public BackgroundsLoadCallback(CreateTextPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {}

    @Override
    public void onSuccess(BaseResponsePayload<List<BackgroundImage>> baseResponsePayload) {

        List<BackgroundImage> backgrounds = baseResponsePayload.getData();
        // The loading view is hidden before the loop, so it is hidden even when the list is empty.
        activity.loadingView.setVisibility(View.GONE);

        for (BackgroundImage backgroundImage : backgrounds) {
            CircleImageView circleView = new CircleImageView(activity);

            // Each circle is 30dp square with a 10dp right margin and a 2dp white border, all
            // converted to pixels with MyApplication.dpToPx.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    MyApplication.dpToPx(30, activity),
                    MyApplication.dpToPx(30, activity)
            );

            layoutParams.rightMargin = MyApplication.dpToPx(10, activity);

            circleView.setLayoutParams(layoutParams);
            circleView.setBorderWidth(MyApplication.dpToPx(2, activity));
            circleView.setBorderColor(activity.resources.getColor(R.color.whiteColor));

            circleView.setOnClickListener(new BackgroundOptionClickListener(activity, backgroundImage, circleView));

            Glide.with(activity)
                    .asBitmap()
                    .load(Uri.parse(String.valueOf(backgroundImage.getUrl())))
                    .into(circleView);

            // Circles are appended to whatever backgroundsLayout already holds; nothing is removed
            // first.
            activity.backgroundsLayout.addView(circleView);
        }

        // the random index is taken from 1 .. size - 2, so at least three entries are needed
        if (backgrounds.size() > 2) {
            // get random background

            Random random = new Random();
            // With 5 entries nextInt(3) yields 0..2, so the index is 1..3 and the first and last
            // entries are never chosen.
            int randomIndex = random.nextInt(backgrounds.size() - 2) + 1;

            activity.selectedBackground = backgrounds.get(randomIndex);
            activity.loadBackground(String.valueOf(backgrounds.get(randomIndex).getUrl()));
        }
    }

    @Override
    public void onError(Throwable e) {
    }

}
