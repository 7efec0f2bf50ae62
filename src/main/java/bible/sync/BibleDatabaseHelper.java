/*
 * Opens the bibleDB.db database, schema version 1, through SQLiteAssetHelper with the default
 * cursor factory.
 */
package bible.sync;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class BibleDatabaseHelper extends SQLiteAssetHelper {
    public BibleDatabaseHelper(Context context) {
        super(context, "bibleDB.db", null, 1);
    }
}
