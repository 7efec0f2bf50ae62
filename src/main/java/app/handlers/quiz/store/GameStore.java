/*
 * Keeps integer game counters in the private "game_store" preferences file, reached through a
 * shared instance that is created on first use from the application context.
 */
package app.handlers.quiz.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.GameValue;

/**
 * The player's quiz inventory ("game_coins", "game_keys"), kept in its own preferences file.
 */
public class GameStore {
    public static GameStore instance;
    public final SharedPreferences prefs;

    public GameStore(Context context) {
        prefs = context.getSharedPreferences("game_store", Context.MODE_PRIVATE);
    }

    public static GameStore getInstance() {
        if (instance == null) instance = new GameStore(MyApplication.getAppContext());
        return instance;
    }

    /**
     * Reads both counters again on every call; a key that was never written counts as 0.
     */
    public GameValue getValue() {
        return new GameValue(getInt("game_coins"), getInt("game_keys"));
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getInt already sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    /** Adds amount to the stored count. */
    public void add(String key, int amount) {
        // A negative amount subtracts. On a fresh store, add("game_keys", 3) stores 3.
        setInt(key, getInt(key) + amount);
    }
}
