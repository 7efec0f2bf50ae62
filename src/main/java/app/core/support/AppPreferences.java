/*
 * Keeps the app's settings in one private SharedPreferences file behind a lazily created
 * singleton. Typed getters fall back to fixed defaults, and setters save in the background with
 * apply(). getInstance must run before any other method, because it assigns the static
 * sharedPreferences that every getter and setter reads. The user and the quiz winner are stored as
 * Gson JSON strings, and the last sync time as a plain string where empty means none.
 */
package app.core.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.quiz.models.User;

/**
 * The app's settings: the "settings" SharedPreferences file (the one PrefsStore reads) behind one
 * instance. A missing string reads as "", a missing int as 0 and a missing boolean as false.
 */
public class AppPreferences {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AppPreferences instance;
    /**
     * Static and shared by all callers; it stays null until getInstance has run, so instance
     * methods called before that throw.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Binds sharedPreferences to the running application's file on every call.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        sharedPreferences = MyApplication.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        return instance;
    }

    public String getString(String key) {
        // The empty-string default is what lets getUser, getQuizWinner and getLastSyncTime treat a
        // missing key as absent.
        return sharedPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() saves asynchronously, so a value read back at once through these getters already
        // shows the change, but the disk write may not have finished yet.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Same as putString (the quiz dashboard's name for it).
     */
    public void saveString(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Writes pending changes to disk now.
     */
    public boolean commit() {
        return sharedPreferences.edit().commit();
    }

    /**
     * The quiz background sound ("background_sound"), on until switched off.
     */
    public boolean isSoundEnabled() {
        // Unlike getBoolean, whose default is false, this key defaults to true when it was never
        // written.
        return sharedPreferences.getBoolean("background_sound", true);
    }

    public boolean isQuizSoundEnabled() {
        return isSoundEnabled();
    }

    /**
     * The registered user (JSON under "user_data_key"), or null before registration.
     */
    public User getUser() {
        // Gson returns null for the empty string a missing key gives, which is how "no user" is
        // reported.
        return new Gson().fromJson(getString("user_data_key"), User.class);
    }

    public User getCurrentUser() {
        return getUser();
    }

    /**
     * The announced quiz winner (JSON under "quiz_winner"), or null when none is stored.
     */
    public QuizWinner getQuizWinner() {
        return new Gson().fromJson(getString("quiz_winner"), QuizWinner.class);
    }

    /**
     * When documents were last synced up ("last_sync_time"), or null before the first sync.
     */
    public String getLastSyncTime() {
        String time = getString("last_sync_time");
        // An empty stored value is turned into null, so callers only need one check.
        return time.isEmpty() ? null : time;
    }

    /**
     * Records when documents were synced up successfully.
     */
    public void setLastSyncTime(String time) {
        putString("last_sync_time", time);
    }
}
