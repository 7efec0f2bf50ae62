package app.bookmark;

import android.view.animation.Animation;
import android.widget.ImageView;

import f.f0.h_2;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Passes the bookmark JSON to h_2.Q together with a BookmarkSyncCallback. That callback later
 * updates or resets the icon and animation on the main thread.
 */
public final class SyncBookmarkRunnable implements Runnable {
    public final BookmarksFragment.BookmarkAdapter adapter;
    public final JSONObject json;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {
        BookmarksFragment.BookmarkAdapter adapter = this.adapter;
        JSONObject json = this.json;
        ImageView icon = this.icon;
        Animation animation = this.animation;
        Objects.requireNonNull(adapter);
        h_2.Q(json, new BookmarkSyncCallback(adapter, icon, animation));
    }

    public SyncBookmarkRunnable(BookmarksFragment.BookmarkAdapter adapter, JSONObject json, ImageView icon, Animation animation) {
        this.adapter = adapter;
        this.json = json;
        this.icon = icon;
        this.animation = animation;
    }
}
