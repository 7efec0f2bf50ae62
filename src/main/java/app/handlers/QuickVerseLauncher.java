/*
 * Closes the progress and search dialogs, then opens the reader on the chosen book and chapter
 * with the verse string. The launch is marked as a quick verse.
 */
package app.handlers;

import android.content.Intent;
import android.widget.Spinner;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

public final class QuickVerseLauncher implements Runnable {
    public final MainActivity activity;
    public final Book book;
    public final Spinner spinner;
    public final String verses;

    @Override
    public final void run() {
        activity.progressDialog.dismiss();
        activity.searchDialog.dismiss();
        Intent intent = new Intent(activity.appContext, BibleReader.class);
        intent.putExtra("isQuickVerse", "yes");
        // The English book title is sent twice, once as the title and once under the English-title
        // key.
        intent.putExtra("title", book.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
        // Spinner positions start at 0 and chapters start at 1, so position 0 sends chapter 1 and
        // position 4 sends chapter 5.
        intent.putExtra(Constants.bookChapterKey, spinner.getSelectedItemPosition() + 1);
        intent.putExtra("verses", verses);
        activity.startActivity(intent);
    }

    public QuickVerseLauncher(MainActivity activity, Book book, Spinner spinner, String verses) {
        this.activity = activity;
        this.book = book;
        this.spinner = spinner;
        this.verses = verses;
    }
}
