/*
 * Handles a successful sync response on the main thread. A missing or false "status" only tints
 * the icon with the failure colour. A true status parses "data" into a Bookmark with Gson; a
 * parsed bookmark is written on a new thread, the sync time is saved and the icon turns the
 * success colour. Any true status also shows the sync content section. The icon's animation is
 * stopped afterwards, including after a caught JSONException.
 */
package app.bookmark;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Bookmark;
import com.google.gson.Gson;

import bible.sync.AppDatabase;
import bible.sync.BookmarkSyncUpdateTask;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.AppPreferences;

public final class SyncResponseRunnable implements Runnable {
    public final BookmarkSyncCallback callback;
    public final JSONObject response;
    public final ImageView icon;
    public final Animation animation;

    @Override
    public final void run() {
        Objects.requireNonNull(callback);

        try {
            boolean status;
            // For example, {"status":true,"data":{...}} takes the parse path, while {"data":{...}}
            // without a status is treated as false.
            if (response.has("status")) {
                status = response.getBoolean("status");
            } else {
                status = false;
            }

            Bookmark bookmark;
            if (status) {
                // A missing or non-object "data" makes getJSONObject throw, which leaves bookmark
                // null and gives the icon the failure colour.
                try {
                    Gson gson = new Gson();
                    String data = response.getJSONObject("data").toString();
                    bookmark = gson.fromJson(data, Bookmark.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    bookmark = null;
                }

                if (bookmark != null) {
                    AppDatabase database = callback.adapter.fragment.database;
                    SQLiteDatabase writableDatabase = callback.adapter.fragment.writableDatabase;

                    Objects.requireNonNull(database);
                    // Store the synced bookmark off the main thread
                    (new Thread(new BookmarkSyncUpdateTask(database, writableDatabase, bookmark))).start();
                    // The time, in milliseconds as a string, is saved as soon as the write thread
                    // starts, not when the write finishes.
                    AppPreferences.getInstance().setLastSyncTime(String.valueOf(System.currentTimeMillis()));
                    icon.setColorFilter(callback.adapter.fragment.resources.getColor(R.color.Genesis));
                } else {
                    icon.setColorFilter(callback.adapter.fragment.resources.getColor(R.color.book_2));
                }

                // Shown for any true status, even when parsing failed.
                callback.adapter.fragment.contentView.findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
            } else {
                icon.setColorFilter(callback.adapter.fragment.resources.getColor(R.color.book_2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Clears the view's animation and cancels the Animation object to end the spin started for
        // this sync.
        icon.clearAnimation();
        animation.cancel();
    }

    public SyncResponseRunnable(BookmarkSyncCallback callback, JSONObject response, ImageView icon, Animation animation) {
        this.callback = callback;
        this.response = response;
        this.icon = icon;
        this.animation = animation;
    }
}
