package app.handlers;

import android.view.View;
import android.widget.Spinner;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BooksToDownload;

import java.util.Arrays;

/**
 * Downloads the run of books between the two spinner positions.
 */
public final class BulkRangeDownloadListener implements View.OnClickListener {

    public final BulkAudioDownload activity;
    public final Spinner startSpinner;
    public final Spinner endSpinner;

    public BulkRangeDownloadListener(
            BulkAudioDownload activity,
            Spinner startSpinner,
            Spinner endSpinner
    ) {
        this.activity = activity;
        this.startSpinner = startSpinner;
        this.endSpinner = endSpinner;
    }

    @Override
    public final void onClick(View view) {
        int startPosition = startSpinner.getSelectedItemPosition();
        int endPosition = endSpinner.getSelectedItemPosition();
        // The end is exclusive: the end spinner's position n shows allBooks[n - 1], so the end book
        // is included. An end book before the start book gives an empty list.
        Book[] books = Arrays.copyOfRange(activity.allBooks, startPosition, Math.max(startPosition, endPosition));
        activity.booksToDownload = new BooksToDownload(Arrays.asList(books));
        // Closing comes before the refresh, as in the select-books path.
        activity.selectionDialog.dismiss();
        activity.updateDownloadInfo();
    }
}
