/*
 * Creates and reads the app's own SQLite file through SQLiteOpenHelper. onCreate builds four
 * tables once, and three of them end in the shared sync columns. The readers map each row to a
 * model by column name and turn NULL text into "". insertBookmark is the one write that reaches
 * outside: after saving the row, it rewrites bookmark columns in the Bible database through
 * AdHelper and uses parseVerses to turn the stored verse text into numbers. generateCode makes
 * numeric codes.
 */
package bible.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.dataModels.VoiceNote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The app's own database: bookmarks, notes, voice notes and received notifications, created in
 * code with the sync columns already present.
 */
public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Appended to the bookmark, note and voice note tables. The defaults let rows be inserted
     * without any sync data, and the empty _uid keeps such rows out of getSyncedBookmarks and
     * getSyncedNotes.
     */
    private static final String SYNC_COLUMNS = "`_uid` TEXT NOT NULL DEFAULT '', `sync_status` NUMERIC NOT NULL DEFAULT 0, "
            + "`user_uid` TEXT NOT NULL DEFAULT '', `sync_date` DATETIME NOT NULL DEFAULT ''";
    /**
     * One generator shared by every generateCode call.
     */
    private static final Random random = new Random();

    public AppDatabase(Context context) {
        // Schema version 1. onUpgrade does nothing, so a higher version would leave the existing
        // tables unchanged.
        super(context, "app_database.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created. The readers below look columns up by name, so
        // the column order here does not matter to them.
        db.execSQL("CREATE TABLE `my_bookmarks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL DEFAULT '', "
                + "`bookEnglish` TEXT, `bookTwi` TEXT, `chapterNum` INTEGER, `verseNum` TEXT, `dateCreated` TEXT, "
                + "`bookMarkColor` TEXT, `bookMarkCode` TEXT, " + SYNC_COLUMNS + ")");
        db.execSQL("CREATE TABLE `my_notes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL DEFAULT '', "
                + "`note` TEXT NOT NULL DEFAULT '', `dateCreated` TEXT, " + SYNC_COLUMNS + ", `note_code` VARCHAR NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE `my_voice_notes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL DEFAULT '', "
                + "`voiceFileName` TEXT NOT NULL DEFAULT '', `dateCreated` TEXT, " + SYNC_COLUMNS + ", `voice_code` VARCHAR NOT NULL DEFAULT '')");
        db.execSQL("CREATE TABLE `app_notifications` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `title` TEXT, "
                + "`description` TEXT, `imageurl` TEXT, `playstoreurl` TEXT, `timestamp` TEXT, `appstoreurl` TEXT, "
                + "`buttontext` TEXT, `viewed` INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves a bookmark row, then marks its verses with its code and colour in the Bible database,
     * leaving that database open or closed as it was. Returns the new row id, or -1 when the insert
     * failed.
     */
    public long insertBookmark(Context context, SQLiteDatabase db, ContentValues values, String color) {
        // insert returns -1 on failure, and the Bible database is touched only after a successful
        // save.
        long id = db.insert("my_bookmarks", null, values);
        if (id > -1) {
            AdHelper helper = AdHelper.getInstance(context);
            // Remembers whether the shared database was already open, so it is closed here only if
            // it was opened here.
            boolean wasOpen = helper.isOpen();
            if (!wasOpen) {
                helper.open();
            }
            // values must hold bookMarkCode, bookEnglish, chapterNum and verseNum; a missing
            // chapterNum fails when it is unboxed to int.
            helper.updateBookmark(values.getAsString("bookMarkCode"), values.getAsString("bookEnglish"),
                    values.getAsInteger("chapterNum"), parseVerses(values.getAsString("verseNum")), color);
            if (!wasOpen) {
                helper.close();
            }
        }
        return id;
    }

    /**
     * Reads verse numbers written as "1,3-5" (commas, ranges) into [1, 3, 4, 5]; other text is
     * skipped.
     */
    public static ArrayList<Integer> parseVerses(String verses) {
        ArrayList<Integer> numbers = new ArrayList<>();
        // For example, "1, 3 - 5,x" splits into "1", " 3 - 5" and "x". The first gives 1. The
        // second, trimmed and split on the dash with its spaces, gives 3, 4 and 5. "x" throws and
        // is skipped, so the result is [1, 3, 4, 5]. Null input throws on split.
        for (String part : verses.split(",")) {
            String[] range = part.trim().split("\\s*-\\s*");
            try {
                int first = Integer.parseInt(range[0]);
                // A reversed range such as "5-3" adds nothing, because the loop never runs.
                // Anything after a second dash is ignored, so "1-2-3" gives 1 and 2.
                int last = range.length > 1 ? Integer.parseInt(range[1]) : first;
                for (int verse = first; verse <= last; verse++) {
                    numbers.add(verse);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return numbers;
    }

    /**
     * All bookmarks, newest first.
     */
    public ArrayList<Bookmark> getBookmarks(SQLiteDatabase db) {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        // Descending _id means newest first, because AUTOINCREMENT ids only grow.
        Cursor cursor = db.rawQuery("SELECT * FROM my_bookmarks ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            Bookmark bookmark = new Bookmark();
            // getColumnIndexOrThrow fails at once when a column is missing, instead of reading
            // from a wrong index.
            bookmark.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            bookmark.setTitle(text(cursor, "title"));
            bookmark.setBookEnglish(text(cursor, "bookEnglish"));
            bookmark.setBookTwi(text(cursor, "bookTwi"));
            bookmark.setChapterNum(cursor.getInt(cursor.getColumnIndexOrThrow("chapterNum")));
            bookmark.setVerseNum(text(cursor, "verseNum"));
            bookmark.setDateCreated(text(cursor, "dateCreated"));
            bookmark.setBookMarkColor(text(cursor, "bookMarkColor"));
            bookmark.setBookmarkCode(text(cursor, "bookMarkCode"));
            bookmark.set_uid(text(cursor, "_uid"));
            bookmark.setSyncStatus(cursor.getInt(cursor.getColumnIndexOrThrow("sync_status")));
            bookmark.setUserUID(text(cursor, "user_uid"));
            bookmark.setSyncDate(text(cursor, "sync_date"));
            bookmarks.add(bookmark);
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * All notes, newest first.
     */
    public ArrayList<Note> getNotes(SQLiteDatabase db) {
        ArrayList<Note> notes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM my_notes ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            Note note = new Note();
            // Same by-name mapping as getBookmarks, with note and note_code added.
            note.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            note.setTitle(text(cursor, "title"));
            note.setNote(text(cursor, "note"));
            note.setDateCreated(text(cursor, "dateCreated"));
            note.set_uid(text(cursor, "_uid"));
            note.setSyncStatus(cursor.getInt(cursor.getColumnIndexOrThrow("sync_status")));
            note.setUserUID(text(cursor, "user_uid"));
            note.setSyncDate(text(cursor, "sync_date"));
            note.setNoteCode(text(cursor, "note_code"));
            notes.add(note);
        }
        cursor.close();
        return notes;
    }

    /**
     * All voice notes, newest first.
     */
    public ArrayList<VoiceNote> getVoiceNotes(SQLiteDatabase db) {
        ArrayList<VoiceNote> voiceNotes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM my_voice_notes ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            VoiceNote voiceNote = new VoiceNote();
            // The row id goes into voiceId.
            voiceNote.setVoiceId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            voiceNote.setTitle(text(cursor, "title"));
            voiceNote.setVoiceFileName(text(cursor, "voiceFileName"));
            voiceNote.setDateCreated(text(cursor, "dateCreated"));
            voiceNote.set_uid(text(cursor, "_uid"));
            voiceNote.setSyncStatus(cursor.getInt(cursor.getColumnIndexOrThrow("sync_status")));
            voiceNote.setUserUID(text(cursor, "user_uid"));
            voiceNote.setSyncDate(text(cursor, "sync_date"));
            voiceNote.setVoiceCode(text(cursor, "voice_code"));
            voiceNotes.add(voiceNote);
        }
        cursor.close();
        return voiceNotes;
    }

    /**
     * All received notifications, newest first.
     */
    public ArrayList<Notification> getNotifications(SQLiteDatabase db) {
        ArrayList<Notification> notifications = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM app_notifications ORDER BY _id DESC", null);
        while (cursor.moveToNext()) {
            Notification notification = new Notification();
            notification.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            notification.setCode(text(cursor, "code"));
            notification.setTitle(text(cursor, "title"));
            notification.setDescription(text(cursor, "description"));
            notification.setImageurl(text(cursor, "imageurl"));
            notification.setPlaystoreurl(text(cursor, "playstoreurl"));
            notification.setTimestamp(text(cursor, "timestamp"));
            notification.setAppstoreurl(text(cursor, "appstoreurl"));
            notification.setButtontext(text(cursor, "buttontext"));
            // viewed is stored as 0 or 1 and read back as a boolean.
            notification.setViewed(cursor.getInt(cursor.getColumnIndexOrThrow("viewed")) == 1);
            notifications.add(notification);
        }
        cursor.close();
        return notifications;
    }

    /**
     * The bookmarks already on the server (_uid set), holding only their _uid and user uid.
     */
    public ArrayList<Bookmark> getSyncedBookmarks(SQLiteDatabase db) {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        // Only these two columns are selected, so each row object can read nothing else from the
        // cursor.
        Cursor cursor = db.rawQuery("SELECT _uid, user_uid FROM my_bookmarks WHERE _uid!=''", null);
        while (cursor.moveToNext()) {
            // Each row object is built while the cursor sits on its row, before the cursor is
            // closed below, and it also receives this database helper.
            bookmarks.add(new BookmarkCursorRow(this, cursor));
        }
        cursor.close();
        return bookmarks;
    }

    /**
     * The notes already on the server (_uid set), holding only their _uid and user uid.
     */
    public ArrayList<Note> getSyncedNotes(SQLiteDatabase db) {
        ArrayList<Note> notes = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT _uid, user_uid FROM my_notes WHERE _uid!=''", null);
        while (cursor.moveToNext()) {
            notes.add(new NoteCursorRow(this, cursor));
        }
        cursor.close();
        return notes;
    }

    /**
     * Stores a received notification as unread; an empty button text becomes "Update Now".
     */
    public long saveNotification(SQLiteDatabase db, Notification notification) {
        String buttonText = notification.getButtontext();
        ContentValues values = new ContentValues();
        values.put("code", notification.getCode());
        values.put("title", notification.getTitle());
        values.put("description", notification.getDescription());
        values.put("imageurl", notification.getImageurl());
        values.put("playstoreurl", notification.getPlaystoreurl());
        values.put("timestamp", notification.getTimestamp());
        values.put("appstoreurl", notification.getAppstoreurl());
        // Null and empty button text are both replaced; any other text is kept.
        values.put("buttontext", buttonText == null || buttonText.isEmpty() ? "Update Now" : buttonText);
        // Every saved notification starts unread, whatever the incoming object holds.
        values.put("viewed", 0);
        // Returns the new row id, or -1 when the insert fails.
        return db.insert("app_notifications", null, values);
    }

    /**
     * A fresh code of digits: the time to the second (yyMMddHHmmss) and six random digits.
     */
    public static String generateCode() {
        // Locale.US keeps the digits ASCII. The random part is zero-padded, so 42 becomes "000042"
        // and every code is 18 digits long. Two codes made in the same second differ only in that
        // random part.
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    private static String text(Cursor cursor, String column) {
        // Used by all the readers: a NULL column comes back as "".
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}
