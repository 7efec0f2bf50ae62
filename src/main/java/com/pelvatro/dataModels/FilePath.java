/*
 * Resolves a Uri to a path string by asking the content resolver for the MediaStore DATA column,
 * falling back to the Uri's own path.
 */
package com.pelvatro.dataModels;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a file-system path.
 */
public class FilePath {
    /**
     * A file Uri gives its own path; a content Uri gives the provider's _data column when it has
     * one, else the Uri's path.
     */
    public static String getPath(Context context, Uri uri) {
        // Any other scheme, file included, skips the query; equalsIgnoreCase also gives false when
        // the scheme is null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                // Only the first row is read. An empty cursor or a null column leaves path null,
                // and after the close the method falls through to uri.getPath().
                String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
                if (path != null) {
                    return path;
                }
            }
        }
        return uri.getPath();
    }
}
