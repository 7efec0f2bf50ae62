/*
 * Moves the BibleReader to a new page and animates the change. It picks the slide direction from
 * the direction of travel and records the new currentPosition. It then swaps the reader's current
 * chapter and verse items into their adapters, replays the list animations, refreshes the chapter
 * navigator and updates the position / page count label. The reader must already hold the new
 * chapterItems and verseItems before this runs.
 */
package app.handlers;

import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;

import app.handlers.adapters.ChapterAdapter;
import app.handlers.adapters.VerseAdapter;

public final class ReaderRefreshRunnable implements Runnable {

    public final BibleReader reader;
    public final int position;

    public ReaderRefreshRunnable(BibleReader reader, int position) {
        this.reader = reader;
        this.position = position;
    }

    @Override
    public final void run() {
        LayoutAnimationController fromRight = AnimationUtils.loadLayoutAnimation(reader, R.anim.slide_from_right_animlayout);
        LayoutAnimationController fromLeft = AnimationUtils.loadLayoutAnimation(reader, R.anim.slide_from_left_animlayout);
        // The side lists always use these fixed directions, whatever the move.
        reader.leftList.setLayoutAnimation(fromLeft);
        reader.rightList.setLayoutAnimation(fromRight);
        // Moving forward slides the verse lists in from the right, moving back from the left
        if (position > reader.currentPosition) {
            reader.primaryVerseList.setLayoutAnimation(fromRight);
            reader.secondaryVerseList.setLayoutAnimation(fromRight);
        } else {
            reader.primaryVerseList.setLayoutAnimation(fromLeft);
            reader.secondaryVerseList.setLayoutAnimation(fromLeft);
        }
        // The direction check above needs the old position, so it is replaced only after the
        // comparison; equal positions slide in from the left.
        reader.currentPosition = position;
        ChapterAdapter chapterAdapter = reader.chapterAdapter;
        chapterAdapter.items = reader.chapterItems;
        chapterAdapter.notifyDataSetChanged();
        VerseAdapter verseAdapter = reader.verseAdapter;
        verseAdapter.items = reader.verseItems;
        verseAdapter.notifyDataSetChanged();
        // Scheduled after notifyDataSetChanged so the animation plays on the new rows.
        reader.leftList.scheduleLayoutAnimation();
        reader.rightList.scheduleLayoutAnimation();
        reader.primaryVerseList.scheduleLayoutAnimation();
        reader.secondaryVerseList.scheduleLayoutAnimation();
        reader.chapterNavigator.refresh();
        int pageCount = reader.pageCount;
        reader.pageIndicator.setText(position + " / " + pageCount);
    }
}
