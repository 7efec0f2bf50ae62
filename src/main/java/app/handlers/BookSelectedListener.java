/*
 * Keeps the search dialog's chapter spinner in step with its book spinner. Each book selection
 * copies that book's chapter count into the shared chapter adapter and asks the adapter to redraw.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.pelvatro.MainActivity;

/**
 * Search dialog book spinner: the chapter spinner follows the chosen book's chapter count.
 */
public final class BookSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public BookSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes oldBooksAdapter.books directly, so the spinner and that
        // array must list the books in the same order.
        activity.chaptersAdapter.numberOfChapters = activity.oldBooksAdapter.books[position].getNumberOfChapters();
        activity.chaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) { }
}
