/*
 * Stops the sync icon's animation and tints the icon with the book_2 colour, which
 * SyncResponseRunnable also uses for a false status or an unparsed bookmark. BookmarkSyncCallback
 * posts this to the main thread when a request fails.
 */
package app.bookmark;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvatro.catholicbible.R;

import java.util.Objects;

public final class IconResetRunnable implements Runnable {
    public final BookmarkSyncCallback callback;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {
        Objects.requireNonNull(callback);
        icon.clearAnimation();
        animation.cancel();
        icon.setColorFilter(callback.adapter.fragment.resources.getColor(R.color.book_2));
    }

    public IconResetRunnable(BookmarkSyncCallback callback, ImageView icon, Animation animation) {
        this.callback = callback;
        this.icon = icon;
        this.animation = animation;
    }
}
