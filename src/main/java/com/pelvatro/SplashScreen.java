/*
 * Startup screen that fills first-run preferences, builds and logs a JSON list of books, then
 * hands over after one second. The "notif_timezone" marker makes the two OneSignal tags go out
 * only once; the tag values match the enabled flag and timezone code 3 that Settings uses for
 * morning and evening. SplashDelayRunnable receives the launch extras.
 */
package com.pelvatro;

import android.os.Bundle;
import android.os.Handler;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;

import app.handlers.SplashDelayRunnable;
import app.core.support.AppPreferences;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseView {
    public static final int defaultFlag = 0;
    public AppPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = AppPreferences.getInstance();
        Bundle extras = getIntent().getExtras();
        // An empty language setting is replaced by the default English language resource.
        if (this.prefs.getString("language_settings").equals("")) {
            this.prefs.putString("language_settings", getResources().getString(R.string.default_english_language));
        }
        if (this.prefs.getString("notif_timezone").equals("")) {
            this.prefs.putString("notif_timezone", "added");
            try {
                OneSignal.sendTag("notif_enabled", "1");
                OneSignal.sendTag("notif_tzone", "3");
            } catch (Exception e) {
                // A failure sending the tags is logged, and the marker above is already stored, so
                // the send is not retried.
                e.printStackTrace();
            }
        }
        String booksText = "";
        try {
            JSONArray booksJson = new JSONArray();
            // Starts at index 39 and runs to the end of Constants.allBooks; with 39 or fewer
            // entries the loop does not run and an empty array is logged.
            for (int i = 39; i < Constants.allBooks.length; i++) {
                Book book = Constants.allBooks[i];
                JSONObject bookJson = new JSONObject();
                bookJson.put("code", book.getBookCode());
                bookJson.put("english", book.getBookTitleEnglish());
                bookJson.put("local", book.getBookTitleTwi());
                bookJson.put("numberOfChapters", book.getNumberOfChapters());
                bookJson.put("author", book.getBookAuthor());
                booksJson.put(bookJson);
                // booksText collects a single-quoted text form of each entry, one per line with a
                // trailing comma.
                booksText += "{'code':'" + book.getBookCode() + "','english':'" + book.getBookTitleEnglish()
                        + "','local':'" + book.getBookTitleTwi() + "','numberOfChapters':" + book.getNumberOfChapters()
                        + ",'author':'" + book.getBookAuthor() + "'},\n";
            }
            Logs.d("response_wowowo", booksJson.toString());
        } catch (JSONException e) {
            Logs.d("error_json", e.toString());
            e.printStackTrace();
        }
        // The Handler is made on this thread's looper, and SplashDelayRunnable runs 1000 ms later.
        new Handler().postDelayed(new SplashDelayRunnable(this, extras), 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored app language each time the screen resumes.
        Config.setLanguageForApp(this);
    }
}
