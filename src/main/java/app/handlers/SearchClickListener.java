/*
 * Runs a verse lookup from the search dialog using the typed verses, the selected book and the
 * selected chapter. It opens the bible database, searches the "new_america" version, then closes
 * the database. When nothing is found, it dismisses the progress dialog and shows an invalid-verse
 * message. Otherwise it schedules a QuickVerseLauncher.
 */
package app.handlers;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.handlers.adapters.BookArrayAdapter;
import app.dialog.MessageDialogHelper;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;

public final class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText verseInput;
    public final Spinner bookSpinner;
    public final Spinner chapterSpinner;


    public SearchClickListener(MainActivity activity, EditText verseInput,
                        Spinner bookSpinner, Spinner chapterSpinner) {
        this.activity = activity;
        this.verseInput = verseInput;
        this.bookSpinner = bookSpinner;
        this.chapterSpinner = chapterSpinner;
    }

    @Override
    public final void onClick(View v) {

        String verses = verseInput.getText().toString().trim();
        // The progress dialog stays up on the found path. It is only dismissed here when the
        // search fails.
        activity.progressDialog.showProgress("Please wait...");

        BookArrayAdapter adapter = activity.oldBooksAdapter;
        int position = bookSpinner.getSelectedItemPosition();
        // The spinner position indexes oldBooksAdapter.books directly, so the spinner's items must
        // match that array in order.
        Book book = adapter.books[position];
        activity.bibleDbHelper.open();
        String selectedVersion = "new_america";
        BookMarkFetchModel model =
                activity.bibleDbHelper.searchVerses(selectedVersion,
                        book.getBookTitleEnglish(), chapterSpinner.getSelectedItemPosition() + 1, verses);
        activity.bibleDbHelper.close();

        if (!model.isFound()) {
            activity.progressDialog.dismiss();
            MessageDialogHelper.showMessageDialog(activity.appContext, activity.getSupportFragmentManager(), activity.resources.getString(R.string.invalid_verse_or_verses), 0);
        } else {
            Runnable runTime = new QuickVerseLauncher(activity, book, chapterSpinner, verses);
            // A Handler created without a looper binds to the current thread's looper, the UI
            // thread for a click. The launcher runs there after 500 ms.
            Handler handler = new Handler();
            handler.postDelayed(runTime, 500L);
        }
    }
}
