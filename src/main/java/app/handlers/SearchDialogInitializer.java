/*
 * Sets up the verse search dialog once its view is ready. The book spinner gets MainActivity's
 * old-books adapter and a BookSelectedListener, and the chapter spinner gets the chapters adapter.
 * Both testament radio buttons share one TestamentFilterListener. Cancel dismisses through
 * MainDialogDismissListener. Search gets a SearchClickListener bound to the verse field and both
 * spinners.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import app.dialog.MessageDialogFragment;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;

public final class SearchDialogInitializer implements MessageDialogFragment.ViewReadyListener {
    public final MainActivity activity;


    public SearchDialogInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewReady(View viewHolder, Bundle state) {
        Spinner bookSpinner = (Spinner) viewHolder.findViewById(R.id.books);
        Spinner chapterSpinner = (Spinner) viewHolder.findViewById(R.id.chapters);
        bookSpinner.setOnItemSelectedListener(new BookSelectedListener(activity));
        // SearchClickListener indexes oldBooksAdapter.books by the spinner position, so this
        // adapter and that array have to stay in step.
        bookSpinner.setAdapter(activity.oldBooksAdapter);
        chapterSpinner.setAdapter(activity.chaptersAdapter);
        RadioButton oldTestament = (RadioButton) viewHolder.findViewById(R.id.oldTestament);
        RadioButton newTestament = (RadioButton) viewHolder.findViewById(R.id.newTestament);
        Button searchButton = (Button) viewHolder.findViewById(R.id.searchButton);
        Button cancelButton = (Button) viewHolder.findViewById(R.id.cancelButton);
        EditText verseInput = (EditText) viewHolder.findViewById(R.id.verses);
        // activity.new creates an inner-class instance tied to this activity. One instance handles
        // clicks from both radio buttons.
        MainActivity.TestamentFilterListener testamentListener = activity.new TestamentFilterListener();
        oldTestament.setOnClickListener(testamentListener);
        newTestament.setOnClickListener(testamentListener);
        cancelButton.setOnClickListener(new MainDialogDismissListener(activity));
        // The spinners and verse field are passed as views, so their selections and text are read
        // when search is pressed, not now.
        searchButton.setOnClickListener(new SearchClickListener(activity, verseInput, bookSpinner, chapterSpinner));
    }
}
