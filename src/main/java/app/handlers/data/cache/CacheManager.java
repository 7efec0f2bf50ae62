/*
 * Keeps the app's cache directory in a static field, which stays null until init has run.
 */
package app.handlers.data.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder, made ready when the home screen starts.
 */
public class CacheManager {
    public static File cacheDir;

    public static void init(Context context) {
        cacheDir = context.getCacheDir();
        // Makes sure the directory exists; the result of mkdirs is ignored.
        cacheDir.mkdirs();
    }
}
