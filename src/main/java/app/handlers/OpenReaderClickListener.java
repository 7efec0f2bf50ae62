/*
 * Opens BibleReader at the last-read position, passing the English and local book titles, the
 * chapter and the chapter count as intent extras under the Constants keys.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;

public final class OpenReaderClickListener implements View.OnClickListener {
        public final MainActivity activity;


    public OpenReaderClickListener(MainActivity activity) {
        this.activity = activity;
    }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(activity.getApplicationContext(), BibleReader.class);
            // Each value is read from activity.lastRead at click time, so lastRead must already be
            // set when the view is clicked.
            intent.putExtra(Constants.bookTitleEnglishKey, activity.lastRead.getBookEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, activity.lastRead.getBookLocal());
            intent.putExtra(Constants.bookChapterKey, activity.lastRead.getChapter());
            intent.putExtra(Constants.numberOfChaptersKey, activity.lastRead.getNumberOfChapters());
            activity.startActivity(intent);
        }
}
