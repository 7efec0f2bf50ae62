/*
 * Runs the deep search dialog, and onViewReady must run first because it binds the word input, the
 * results list and both buttons, all handled by this object. A search click splits the input into
 * words and queries new_america for verses containing every word. It then refills two parallel
 * lists: display labels that back the adapter, and the book, chapter and verse of each row. A
 * result click finds the matching book and opens the reader on that verse as a quick verse.
 */
package app.handlers;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;

import app.dialog.MessageDialogFragment;
import bible.sync.AdHelper;

/**
 * The deep search dialog: finds the verses of new_america that hold every typed word, lists them,
 * and opens a chosen one in the reader as a quick verse. Cancel closes the dialog.
 */
public final class DeepSearchDialogInitializer implements MessageDialogFragment.ViewReadyListener, View.OnClickListener, AdapterView.OnItemClickListener {
    public final MainActivity activity;
    /**
     * Backs resultsAdapter directly, so it is cleared and refilled in place and never replaced;
     * its entries line up one-to-one with results.
     */
    public final ArrayList<String> labels = new ArrayList<>();
    /** book, chapter, verse of each listed result */
    public final ArrayList<String[]> results = new ArrayList<>();
    /**
     * Set in onViewReady, which must run before any click is handled.
     */
    public EditText wordsInput;
    public ArrayAdapter<String> resultsAdapter;

    public DeepSearchDialogInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        wordsInput = view.findViewById(R.id.deep_search_words);
        resultsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels);
        ListView resultsList = view.findViewById(R.id.deep_search_results);
        resultsList.setAdapter(resultsAdapter);
        resultsList.setOnItemClickListener(this);
        view.findViewById(R.id.deep_search_button).setOnClickListener(this);
        view.findViewById(R.id.deep_search_cancel).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Both buttons share this handler; the cancel id returns early, so any other view id runs
        // a search.
        if (v.getId() == R.id.deep_search_cancel) { activity.deepSearchDialog.dismiss(); return; }
        // Trimming first keeps a leading space from producing an empty first word: "  grace  peace
        // " becomes ["grace", "peace"], while a blank input becomes [""].
        String[] words = wordsInput.getText().toString().trim().split("\\s+");
        // Old results are cleared even when the new search is blank, so a blank search empties the
        // list.
        labels.clear();
        results.clear();
        // Only a blank input leaves an empty first word, so this skips the query in that case.
        if (!words[0].isEmpty()) {
            StringBuilder where = new StringBuilder();
            String[] args = new String[words.length];
            for (int i = 0; i < words.length; i++) {
                where.append(i > 0 ? " AND " : "").append("verse LIKE ?");
                // Each word is a bound argument wrapped in %, so it matches anywhere in the verse;
                // a % or _ typed by the user still acts as a LIKE wildcard.
                args[i] = "%" + words[i] + "%";
            }
            AdHelper bibleDb = AdHelper.getInstance(activity);
            bibleDb.open();
            // Rows come in verseid order and stop at 100; only the placeholder skeleton is
            // concatenated into the SQL, never the typed words.
            Cursor cursor = bibleDb.database.rawQuery("SELECT book, chapternum, versenum, verse FROM new_america WHERE " + where + " ORDER BY verseid LIMIT 100", args);
            while (cursor.moveToNext()) {
                // Book, chapter and verse are kept as strings so onItemClick can match the book
                // and parse the chapter.
                results.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                // For book John, chapter 3, verse 16 the label is "John 3:16" followed by two
                // spaces and the verse text.
                labels.add(cursor.getString(0) + " " + cursor.getString(1) + ":" + cursor.getString(2) + "  " + cursor.getString(3));
            }
            cursor.close();
        }
        // Runs in every branch so the list shows either the cleared labels or the new ones.
        resultsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes results because labels and results are filled together in the same
        // order.
        String[] result = results.get(position);
        for (Book book : Constants.allBooks) {
            // The stored book name is matched to the English title ignoring case; when no book
            // matches, the loop ends without dismissing the dialog or opening anything.
            if (!book.getBookTitleEnglish().equalsIgnoreCase(result[0])) continue;
            activity.deepSearchDialog.dismiss();
            Intent intent = new Intent(activity, BibleReader.class);
            intent.putExtra("isQuickVerse", "yes");
            intent.putExtra("title", book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            // chapternum was read as a string and is parsed here; a non-numeric value throws
            // NumberFormatException.
            intent.putExtra(Constants.bookChapterKey, Integer.parseInt(result[1]));
            // The verse number goes under "verses" as a string, unlike the chapter, which is
            // passed as an int.
            intent.putExtra("verses", result[2]);
            activity.startActivity(intent);
            return;
        }
    }
}
