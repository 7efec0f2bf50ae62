package app.bookmark;

import android.view.animation.Animation;
import android.widget.ImageView;

import common.ui.ToastHelper;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Passes the bookmark JSON to ToastHelper.sendRequest together with a BookmarkSyncCallback. That callback later
 * updates or resets the icon and animation on the main thread.
 */
public final class SyncBookmarkRunnable implements Runnable {
    public final BookmarksFragment.BookmarkAdapter adapter;
    public final JSONObject json;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {
        Objects.requireNonNull(adapter);
        ToastHelper.sendRequest(json, new BookmarkSyncCallback(adapter, icon, animation));
    }

    public SyncBookmarkRunnable(BookmarksFragment.BookmarkAdapter adapter, JSONObject json, ImageView icon, Animation animation) {
        this.adapter = adapter;
        this.json = json;
        this.icon = icon;
        this.animation = animation;
    }
}
