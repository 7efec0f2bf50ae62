package app.handlers;

import android.database.Cursor;
import android.database.SQLException;

import bible.sync.AdHelper;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.BooksToDownload;
import com.pelvatro.dataModels.Versions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

/**
 * Emits one BookmarkRange spanning the selected books. It holds the first book's lowest verseid,
 * the last book's highest verseid, and a list of ids.
 */
public final class VerseRangeLoader implements ObservableOnSubscribe<AdHelper.BookmarkRange> {
    public final BulkAudioDownload downloader;


    public VerseRangeLoader(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void subscribe(ObservableEmitter<AdHelper.BookmarkRange> emitter) {
        AdHelper helper = downloader.adHelper;
        BooksToDownload booksToDownload = downloader.booksToDownload;
        Versions version = downloader.version;
        // When allVerses is true the per-verse query is skipped, and the range's verses list stays
        // empty.
        boolean allVerses = downloader.allVerses;

        //initialize the collected verse ids and the selected range
        ArrayList<Integer> verseIdsWithAudio = new ArrayList<>();
        // This stays null, and nothing is emitted, when there are no books, either lookup returns
        // no row, or SQL fails.
        AdHelper.BookmarkRange selectedRange = null;

        if (booksToDownload != null && booksToDownload.getBooks().size() >= 1) {
            //get start and end book titles
            String startBookTitle;
            String endBookTitle;
            // Only these two tables are looked up by English title. Every other table uses the Twi
            // title.
            if (version.table_name.equals("new_america") ||
                    version.table_name.equals("new_jerusalem")) {
                startBookTitle = booksToDownload.getBooks().get(0).getBookTitleEnglish();
                endBookTitle = booksToDownload.getBooks().get(booksToDownload.getBooks().size() - 1).getBookTitleEnglish();
            } else {
                startBookTitle = booksToDownload.getBooks().get(0).getBookTitleTwi();
                endBookTitle = booksToDownload.getBooks().get(booksToDownload.getBooks().size() - 1).getBookTitleTwi();
            }

            // verseid order stands for book order. For example, a first book with ids 100–250 and
            // a last book with ids 900–1200 give start 100 and end 1200, covering every book in
            // between.
            try {
                //get start and end verse ids
                Cursor startCursor = helper.database.rawQuery("SELECT verseid FROM " + version.table_name + " WHERE book=? ORDER BY verseid ASC LIMIT 1", new String[]{startBookTitle});
                Cursor endCursor = helper.database.rawQuery("SELECT verseid FROM " + version.table_name + " WHERE book=? ORDER BY verseid DESC LIMIT 1", new String[]{endBookTitle});

                // Both the start and end lookups must return a row. Otherwise no range is built.
                if (startCursor != null && startCursor.getCount() > 0 && endCursor != null && endCursor.getCount() > 0) {
                    startCursor.moveToFirst();
                    endCursor.moveToFirst();

                    //unless all verses are requested, collect the verses in the range that already have an audio url
                    if (!allVerses) {
                        // BETWEEN includes both bounds, so the first and last verses are checked
                        // too.
                        Cursor audioCursor = helper.database.rawQuery("SELECT verseid FROM " + version.table_name + " WHERE verseid between " + startCursor.getInt(0) + " AND " + endCursor.getInt(0) + " AND (audio1Url!='' AND audio1Url IS NOT NULL)", null);
                        if (audioCursor != null && audioCursor.getCount() > 0) {
                            audioCursor.moveToFirst();

                            while (!audioCursor.isAfterLast()) {
                                verseIdsWithAudio.add(audioCursor.getInt(0));
                                audioCursor.moveToNext();
                            }
                        }
                        if (audioCursor != null) audioCursor.close();
                    }

                    //build the range to emit
                    selectedRange = helper.new BookmarkRange();
                    selectedRange.start = startCursor.getInt(0);
                    selectedRange.end = endCursor.getInt(0);
                    // Holds only ids whose audio1Url is set, or nothing when allVerses is true.
                    selectedRange.verses = verseIdsWithAudio;
                }

                //close all cursors
                if (startCursor != null) startCursor.close();
                if (endCursor != null) endCursor.close();
            } catch (SQLException e) {
                // SQL errors are only printed, and the emitter still completes.
                e.printStackTrace();
            }
        }

        //emit the selected range
        if (selectedRange != null) emitter.onNext(selectedRange);
        // At most one item is emitted, followed by completion.
        emitter.onComplete();
    }
}
