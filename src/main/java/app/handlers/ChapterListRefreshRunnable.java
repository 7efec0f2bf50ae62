/*
 * Posted work that tells the reader's chapter adapter its data changed, so the chapter list
 * redraws from whatever data the adapter now holds.
 */
package app.handlers;

import com.pelvatro.BibleReader;

/**
 * Redraws the chapter list on the reader.
 */
public final class ChapterListRefreshRunnable implements Runnable {
    public final BibleReader reader;


    public ChapterListRefreshRunnable(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void run() {
        // A missing chapterAdapter throws here, and the exception is printed instead of crashing.
        try {
            // This runs whenever the runnable is posted, so it can be reposted freely.
            reader.chapterAdapter.notifyDataSetChanged();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }
}
