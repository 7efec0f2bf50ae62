/*
 * Static helper with three toast methods that all end in the same short Toast. Its network side
 * keeps two lazily made singletons. One is a Volley queue built once on the application context.
 * The other is a Retrofit ApiService, rebuilt whenever Constants.getApiUrl() returns a different
 * URL. getApiService and getInstance are other names for getApi.
 */
package common.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Constants;

import org.json.JSONObject;

import app.core.support.ApiCallback;
import core.network.ApiService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Short messages, string look-ups by name, and the two ways of talking to the app's server:
 * sendRequest (Volley, a JSON body) and getApi (Retrofit, a BasePayload body), both POSTing
 * {"action","data"} to Constants.getApiUrl().
 */
public class ToastHelper {
    /**
     * Made on the first sendRequest and reused for every later request.
     */
    public static RequestQueue requestQueue;
    public static ApiService api;
    /**
     * The URL the cached api was built for, compared on each getApi call.
     */
    public static String apiUrl;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /**
     * The app's string resource with this name, in the context's language.
     */
    public static String getString(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /**
     * Pops the icon: it grows by half and shrinks back.
     */
    public static void animateIcon(Context context, View icon) {
        // Scales from 1 to 1.5 around the view's centre, the pivot being 0.5 of its own width and
        // height.
        ScaleAnimation pop = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(300);
        // One repeat in reverse mode plays it back down, so the whole pop lasts 600 ms: 300
        // growing and 300 shrinking.
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        icon.startAnimation(pop);
    }

    /**
     * POSTs the request body with Volley; the answer or the error reaches the callback (when
     * there is one) on the main thread.
     */
    public static void sendRequest(JSONObject body, ApiCallback callback) {
        if (requestQueue == null) {
            // Built on the application context, so the queue does not hold on to an activity.
            requestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
        }
        // The URL is read for each request, so a change to Constants.getApiUrl() applies to the
        // next call without rebuilding the queue.
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, Constants.getApiUrl(), body,
                result -> {
                    // With a null callback the answer, and any error, is simply dropped.
                    if (callback != null) callback.onSuccess(result);
                },
                error -> {
                    if (callback != null) callback.onFailure(error);
                }));
    }

    /**
     * The Retrofit service for the current API URL (made again when the URL changes).
     */
    public static ApiService getApi(Context context) {
        String url = Constants.getApiUrl();
        // After a switch to another server URL, the next call sees the mismatch and builds a new
        // service; the same URL reuses the cached one.
        if (api == null || !url.equals(apiUrl)) {
            // Retrofit requires the base URL to end in a slash, otherwise this builder throws.
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Saved only after a successful build, so a build that throws leaves the old api and
            // URL in place.
            apiUrl = url;
        }
        return api;
    }

    public static ApiService getApiService(Context context) {
        return getApi(context);
    }

    public static ApiService getInstance(Context context) {
        return getApi(context);
    }
}
