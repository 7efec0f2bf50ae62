/*
 * Wraps the Bible database behind one shared instance. Callers open it with open or load, then
 * read verses, versions and audio state or rewrite the bookmark and audio columns, and finally
 * close or destroy it. Every query except execSql uses the database field directly, so it must
 * have been opened first; before the first open that field is null. Verse tables are named at run
 * time by version and are queried by book title and chapter, with those values bound as arguments.
 */
package bible.sync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatro.dataModels.BibleTextModel;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;

/**
 * The Bible database (assets/databases/bibleDB.db through BibleDatabaseHelper): the verse tables,
 * bible_versions and the dictionary. One instance is shared by the whole app.
 */
public class AdHelper {
    public static AdHelper instance;
    /**
     * Built on the application context, so the shared instance does not keep an activity alive.
     */
    public final BibleDatabaseHelper helper;
    /**
     * The database while open, null before the first open().
     */
    public SQLiteDatabase database;
    /**
     * Title rows written so far by BibleTitleSyncTask, read by its progress tasks.
     */
    public int processed;

    public AdHelper(Context context) {
        this.helper = new BibleDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads asking at once still get one instance; the context is only
     * used on that first call.
     */
    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper(context);
        }
        return instance;
    }

    /**
     * Opens the database for reading and writing; the asset is copied in on the first open.
     */
    public void open() {
        // The helper returns its already open database on repeated calls, so calling open twice
        // keeps the same handle.
        database = helper.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper. The database field still holds the closed handle, which is
        // why isOpen also checks database.isOpen().
        helper.close();
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Opens the database unless it is open already.
     */
    public void load() {
        if (!isOpen()) {
            open();
        }
    }

    /**
     * Closes the database and drops the shared instance, so the next getInstance makes a new one.
     */
    public void destroy() {
        close();
        // Clearing the static field after closing means the next getInstance builds a fresh
        // helper.
        instance = null;
    }

    /**
     * Runs one statement, opening the database first when it is closed.
     */
    public void execSql(Context context, String sql) {
        // load runs first, so this works even after close.
        load();
        database.execSQL(sql);
    }

    /**
     * True when any verse of the chapter has its audio (audio1Url) installed.
     */
    public boolean hasAudio(String table, String book, int chapter) {
        // Only the existence of a row matters, so LIMIT 1 stops at the first verse with a
        // non-empty audio1Url.
        Cursor cursor = database.rawQuery("SELECT verseid FROM `" + table + "` WHERE book=? AND chapternum=? AND audio1Url!='' AND audio1Url IS NOT NULL LIMIT 1",
                new String[]{book, String.valueOf(chapter)});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * Looks up verses such as "16" or "1,3-5" in one chapter; found only when every one exists.
     */
    public BookMarkFetchModel searchVerses(String table, String book, int chapter, String verses) {
        // For example, "1,3-5" gives [1, 3, 4, 5]. Text with no numbers gives an empty list, and
        // the model is then returned without found being set.
        ArrayList<Integer> wanted = AppDatabase.parseVerses(verses);
        BookMarkFetchModel model = new BookMarkFetchModel();
        if (wanted.isEmpty()) {
            return model;
        }
        StringBuilder marks = new StringBuilder();
        // Two slots hold book and chapter, then one slot per verse follows, in the same order as
        // the placeholders.
        String[] args = new String[wanted.size() + 2];
        args[0] = book;
        args[1] = String.valueOf(chapter);
        for (int i = 0; i < wanted.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i + 2] = String.valueOf(wanted.get(i));
        }
        Cursor cursor = database.rawQuery("SELECT COUNT(DISTINCT versenum) FROM `" + table + "` WHERE book=? AND chapternum=? AND versenum IN (" + marks + ")", args);
        cursor.moveToFirst();
        // Distinct verse numbers are counted. With [1, 3, 4, 5] and verse 5 missing, the count is
        // 3, so the result is not found. A repeated number such as "3,3" makes wanted two long
        // while the count is at most 1, so that input is never found.
        model.setFound(cursor.getInt(0) == wanted.size());
        cursor.close();
        return model;
    }

    /**
     * The versions in bible_versions, in their order; with englishOnly, only those not in the
     * local language. Every listed version is on the device.
     */
    public ArrayList<BibleVersion> getBibleVersions(boolean englishOnly) {
        ArrayList<BibleVersion> versions = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT title, table_name, is_in_built, is_english_prefered FROM bible_versions"
                + (englishOnly ? " WHERE is_local_lang=0" : "") + " ORDER BY _id", null);
        while (cursor.moveToNext()) {
            BibleVersion version = new BibleVersion();
            version.setTitle(cursor.getString(0));
            version.setTablename(cursor.getString(1));
            version.setIsinbuiltbook(cursor.getInt(2) == 1);
            version.setPreferedEnglishVersion(cursor.getInt(3) == 1);
            version.setBookdownloaded(true);
            versions.add(version);
        }
        cursor.close();
        return versions;
    }

    /**
     * Makes the table's version the preferred English one and every other version not preferred.
     */
    public void setCrossRefVersion(String tableName) {
        // One statement sets the flag on the matching rows and clears it on all others. A name
        // that matches no row leaves no version preferred, and getEnglishVersion then falls back
        // to "new_america".
        database.execSQL("UPDATE bible_versions SET is_english_prefered=CASE WHEN table_name=? THEN 1 ELSE 0 END", new Object[]{tableName});
    }

    /**
     * The table of the preferred English version, "new_america" when none is preferred.
     */
    public String getEnglishVersion() {
        // A preferred version that is also marked as local language is ignored here.
        Cursor cursor = database.rawQuery("SELECT table_name FROM bible_versions WHERE is_english_prefered=1 AND is_local_lang=0 LIMIT 1", null);
        String table = cursor.moveToFirst() ? cursor.getString(0) : "new_america";
        cursor.close();
        return table;
    }

    /**
     * A chapter's verses in verse order; book is the title as that table stores it.
     */
    public ArrayList<BibleTextModel> getVerses(String table, String book, int chapter) {
        ArrayList<BibleTextModel> verses = new ArrayList<>();
        // Book and chapter are bound as arguments, while the table name goes into the SQL text
        // because SQLite cannot bind identifiers.
        Cursor cursor = database.rawQuery("SELECT verseid, versenum, chapternum, book, verse, audio1Url, audio2Url, bookMarkColor, bookMarkCode, titles FROM `"
                + table + "` WHERE book=? AND chapternum=? ORDER BY versenum", new String[]{book, String.valueOf(chapter)});
        while (cursor.moveToNext()) {
            BibleTextModel verse = new BibleTextModel();
            verse.setVerseid(cursor.getInt(0));
            verse.setVersenum(cursor.getInt(1));
            verse.setChapternum(cursor.getInt(2));
            verse.setBook(cursor.getString(3));
            // Nullable text columns become "", so readers can test isEmpty without null checks.
            verse.setVerse(emptyIfNull(cursor.getString(4)));
            verse.setAudio1Url(emptyIfNull(cursor.getString(5)));
            verse.setAudio2Url(emptyIfNull(cursor.getString(6)));
            verse.setBookMarkColor(emptyIfNull(cursor.getString(7)));
            verse.setBookmarkCode(emptyIfNull(cursor.getString(8)));
            verse.setTitles(emptyIfNull(cursor.getString(9)));
            verses.add(verse);
        }
        cursor.close();
        return verses;
    }

    /**
     * Moves the bookmark with this code onto the given verses of the chapter, with its colour, in
     * every version's table (local-language tables are matched by the Twi title).
     */
    public void updateBookmark(String bookmarkCode, String bookEnglish, int chapter, ArrayList<Integer> verses, String color) {
        // Falls back to the English title when no book matches. The loop does not stop at a match,
        // so the last match wins.
        String bookTwi = bookEnglish;
        for (Book book : Constants.allBooks) {
            if (book.getBookTitleEnglish().equals(bookEnglish)) {
                bookTwi = book.getBookTitleTwi();
            }
        }
        Cursor cursor = database.rawQuery("SELECT table_name, is_local_lang FROM bible_versions", null);
        while (cursor.moveToNext()) {
            String table = cursor.getString(0);
            String book = cursor.getInt(1) == 1 ? bookTwi : bookEnglish;
            // Clearing the code everywhere first makes this a move: the bookmark leaves its old
            // verses before the new ones are marked. With an empty verses list the bookmark is
            // only removed.
            database.execSQL("UPDATE `" + table + "` SET bookMarkColor='', bookMarkCode='' WHERE bookMarkCode=?", new Object[]{bookmarkCode});
            for (int verse : verses) {
                // For example, verses [3, 4] run two updates, one per verse number, each setting
                // both colour and code.
                database.execSQL("UPDATE `" + table + "` SET bookMarkColor=?, bookMarkCode=? WHERE book=? AND chapternum=? AND versenum=?",
                        new Object[]{color, bookmarkCode, book, chapter, verse});
            }
        }
        cursor.close();
    }

    /**
     * Records an installed audio file name in column audio1Url or audio2Url of one verse.
     */
    public void updateAudioUrl(String table, String column, String fileName, String book, int chapternum, int versenum) {
        // column goes into the SQL text, so it must be a real column name such as audio1Url or
        // audio2Url; the values are bound.
        database.execSQL("UPDATE `" + table + "` SET `" + column + "`=? WHERE book=? AND chapternum=? AND versenum=?",
                new Object[]{fileName, book, chapternum, versenum});
    }

    private static String emptyIfNull(String value) {
        // Turns a NULL column into an empty string.
        return value == null ? "" : value;
    }

    /**
     * A span of verse ids (start to end) and the ids inside it that VerseRangeLoader collected.
     */
    public class BookmarkRange {
        /**
         * BookmarkRange is a non-static inner class, so each instance needs an AdHelper to create
         * it. verses stays null until it is filled.
         */
        public int start;
        public int end;
        public ArrayList<Integer> verses;
    }
}
