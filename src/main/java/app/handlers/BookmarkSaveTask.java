/*
 * Saves the bookmark being edited in the reader. It inserts a new row when the listener has no
 * bookmark id yet; otherwise it updates the existing one. An update goes both to the AdHelper
 * instance and to the reader's my_bookmarks table by row id. On success it reloads the text,
 * dismisses the bookmark dialog, clears the shared verse selection and refreshes both verse
 * adapters. On failure it reports through a message dialog, falling back to a toast. It is posted
 * to the UI thread by BookmarkSaveDispatcher, and every path ends by resetting the color and
 * closing the progress dialog.
 */
package app.handlers;

import android.content.ContentValues;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import bible.sync.AdHelper;
import app.dialog.MessageDialogHelper;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Logs;

import java.util.Date;

import common.ui.ToastHelper;

public final class BookmarkSaveTask implements Runnable {
    public final BibleReader.BookmarkButtonListener owner;
    public final String title;
    public final String verseNum;


    public BookmarkSaveTask(BibleReader.BookmarkButtonListener owner, String title, String verseNum) {
        this.owner = owner;
        this.title = title;
        this.verseNum = verseNum;
    }

    @Override
    public final void run() {
        BibleReader.BookmarkButtonListener listener = this.owner;
        //if the id has not been created yet, create it
        if (listener.bookmarkId.equals("")) {
            // Below API 24 the ICU SimpleDateFormat is unavailable, so dateCreated stays an empty
            // string there.
            String date = "";
            String code;

            //use simple date formatter to format date object
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // The pattern packs year through second into twelve digits, followed by a zone
                // offset such as +0100.
                code = new SimpleDateFormat("yyMMddHHmmssZ").format(new Date());
            } else {
                // With no formatter on older devices, the bookmark code is stored empty as well.
                code = "";
            }

            //prepare the content values to save
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("bookEnglish", listener.reader.bookEnglishTitle);
            values.put("bookTwi", listener.reader.bookTwiTitle);
            values.put("chapterNum", Integer.valueOf(listener.reader.chapter));
            values.put("verseNum", verseNum);
            values.put("dateCreated", date);
            values.put("bookMarkColor", listener.reader.bookmarkColor);
            values.put("bookMarkCode", code);

            //save the bookmark and display the results
            BibleReader reader = listener.reader;
            // Any result above -1 counts as a saved row; -1 or lower takes the failure branch.
            if (reader.dbHelper.insertBookmark(reader, reader.database, values, reader.bookmarkColor) > -1L) {
                try {
                    // The last argument is 1 on the success dialogs and 0 on the failure dialogs
                    // in this file. If showing the dialog throws, a toast with the same text is
                    // shown instead.
                    MessageDialogHelper.showMessageDialog(listener.reader,listener.reader.getSupportFragmentManager(),
                            listener.reader.resources.getString(R.string.bookmark_saved_successfull), 1);
                } catch (Exception e) {
                    ToastHelper.show(BookmarkSaveTask.this.owner.reader, BookmarkSaveTask.this.owner.reader.resources.getString(R.string.bookmark_saved_successfull));
                }
                // The text is reloaded, so the new bookmark shows up.
                listener.reader.loadBibleText();
                listener.reader.bookmarkDialog.dismiss();
                // The static selection is cleared before updateFabVisibility, so the button state
                // reflects that no verses are selected.
                BibleReader.selectedVerses.clear();
                BibleReader.updateFabVisibility();

                // Each adapter is handed the reader's current verse list before it is notified, so
                // it shows the lists the reader holds after the reload.
                listener.reader.englishAdapter.verses = listener.reader.englishVerses;
                listener.reader.englishAdapter.notifyDataSetChanged();

                listener.reader.twiAdapter.verses = listener.reader.twiVerses;
                listener.reader.twiAdapter.notifyDataSetChanged();

            } else {
                try {
                    MessageDialogHelper.showMessageDialog(listener.reader,listener.reader.getSupportFragmentManager(),
                            listener.reader.resources.getString(R.string.bookmark_failed), 0);
                } catch (Exception exception) {
                    ToastHelper.show(BookmarkSaveTask.this.owner.reader, BookmarkSaveTask.this.owner.reader.resources.getString(R.string.bookmark_failed));
                }
            }
        } else {
            //prepare the content values to save
            ContentValues values = new ContentValues();
            values.put("title", title);
            // The update uses the listener's own verseNum, not the verseNum given to this task;
            // the task's value is used only when inserting.
            values.put("verseNum", listener.verseNum);
            values.put("bookMarkColor", listener.reader.bookmarkColor);

            BibleReader reader = listener.reader;
            // The shared AdHelper is opened only when it is not already open. It is closed after
            // the update.
            AdHelper helper = AdHelper.getInstance(reader);
            if (!helper.isOpen()) {
                helper.open();
            }
            helper.updateBookmark(listener.bookmarkId, reader.bookEnglishTitle, reader.chapter,
                    reader.dbHelper.parseVerses(listener.verseNum), values.getAsString("bookMarkColor"));
            helper.close();

            //update a previously saved bookmark
            Logs.d("id_bk", "" + listener.bookmarkRowId);
            // Success is judged only by this update changing at least one row. The AdHelper update
            // above has already run either way.
            if (reader.database.update("my_bookmarks", values, "_id=" + listener.bookmarkRowId, null) > 0) {
                try {
                    MessageDialogHelper.showMessageDialog(listener.reader,listener.reader.getSupportFragmentManager(),
                            listener.reader.resources.getString(R.string.bookmark_updated), 1);
                } catch (Exception exception) {
                    ToastHelper.show(BookmarkSaveTask.this.owner.reader, BookmarkSaveTask.this.owner.reader.resources.getString(R.string.bookmark_updated));
                }
                // The text is reloaded, so the updated marks show up.
                listener.reader.loadBibleText();
                listener.reader.bookmarkDialog.dismiss();
                BibleReader.selectedVerses.clear();
                BibleReader.updateFabVisibility();

                listener.reader.englishAdapter.verses = listener.reader.englishVerses;
                listener.reader.englishAdapter.notifyDataSetChanged();

                listener.reader.twiAdapter.verses = listener.reader.twiVerses;
                listener.reader.twiAdapter.notifyDataSetChanged();
            } else {
                try {
                    MessageDialogHelper.showMessageDialog(listener.reader,listener.reader.getSupportFragmentManager(),
                            listener.reader.resources.getString(R.string.unable_to_save_bookmark), 0);
                } catch (Exception exception) {
                    ToastHelper.show(BookmarkSaveTask.this.owner.reader, BookmarkSaveTask.this.owner.reader.resources.getString(R.string.unable_to_save_bookmark));
                }
            }
        }

        //reset the color back to the default and dismiss the progress dialog
        listener.reader.bookmarkColor = "1";
        // Runs after both the success and failure branches. The next bookmark therefore starts
        // from color "1", and the progress dialog is closed whatever the outcome.
        listener.reader.progressDialog.dismiss();
    }
}
