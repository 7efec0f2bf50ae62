/*
 * Bridges work back to the UI thread: when run on any thread, it posts a BookmarkSaveTask carrying
 * the same listener, title and verse number onto the reader activity's UI thread.
 */
package app.handlers;

import com.pelvatro.BibleReader;

public final class BookmarkSaveDispatcher implements Runnable {
    public final BibleReader.BookmarkButtonListener owner;
    public final String title;
    public final String verseNum;


    public BookmarkSaveDispatcher(BibleReader.BookmarkButtonListener owner, String title, String verseNum) {
        this.owner = owner;
        this.title = title;
        this.verseNum = verseNum;
    }

    @Override
    public final void run() {
        owner.reader.runOnUiThread(new BookmarkSaveTask(owner, title, verseNum));
    }
}
