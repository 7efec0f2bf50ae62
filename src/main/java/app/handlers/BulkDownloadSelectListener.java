/*
 * Gathers every book flagged as selected in the activity's booksAdapter, in adapter order, into a
 * new BooksToDownload, then closes the selection dialog and refreshes the download info.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;

import java.util.ArrayList;

public final class BulkDownloadSelectListener implements View.OnClickListener {

    public final BulkAudioDownload activity;

    public BulkDownloadSelectListener(BulkAudioDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With nothing selected the list stays empty, and an empty BooksToDownload still replaces
        // the previous choice.
        ArrayList<Book> selectedBooks = new ArrayList<>();
        for (Book book : activity.booksAdapter.books) {
            if (book.isBookSelected()) {
                selectedBooks.add(book);
            }
        }
        activity.booksToDownload = new BooksToDownload(selectedBooks);
        activity.selectionDialog.dismiss();
        activity.updateDownloadInfo();
    }
}
