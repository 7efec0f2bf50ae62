/*
 * Receives the result of a bookmark sync request and moves it to the main thread. A failure posts
 * an IconResetRunnable that stops the icon's animation and tints it with the failure colour. A
 * success posts a SyncResponseRunnable that parses the response. Both go through a main-looper
 * Handler, so the view work runs on the UI thread whichever thread the callback arrives on.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.core.support.ApiCallback;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class BookmarkSyncCallback implements ApiCallback {
    public final BookmarksFragment.BookmarkAdapter adapter;
    public final ImageView icon;
    public final Animation animation;

    public BookmarkSyncCallback(BookmarksFragment.BookmarkAdapter adapter, ImageView icon, Animation animation) {
        this.adapter = adapter;
        this.icon = icon;
        this.animation = animation;
    }

    @Override
    public void onFailure(VolleyError error) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new IconResetRunnable(this, icon, animation));
    }

    @Override
    public void onSuccess(JSONObject response) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SyncResponseRunnable(this, response, icon, animation));
    }
}
