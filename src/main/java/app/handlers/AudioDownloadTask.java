/*
 * Creates, for one book, a folder per chapter under each of the four audio version roots. The
 * book's folder name and chapter count come from Constants, and mkdirs also makes any missing
 * parent folders. Nothing is downloaded here.
 */
package app.handlers;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;

import java.io.File;

/**
 * Start-up task for one book (index into Constants.allBooks): makes its chapter folders
 * (&lt;version&gt;/&lt;book folder&gt;/&lt;chapter&gt;) under each audio version folder, so the audio
 * downloads (AudioBatchDownloader, app.ads.AudioDownloadTask) can write their files there.
 */
public final class AudioDownloadTask implements Runnable {
    public final int bookIndex;
    public final String[] versionFolders;

    public AudioDownloadTask(MainActivity activity, int bookIndex, String nivFolder, String kjvFolder, String asanteTwiFolder, String akuapemTwiFolder) {
        this.bookIndex = bookIndex;
        // The roots are kept in a fixed order (NIV, KJV, Asante Twi, Akuapem Twi), and run walks
        // them in that order.
        this.versionFolders = new String[]{nivFolder, kjvFolder, asanteTwiFolder, akuapemTwiFolder};
    }

    @Override
    public final void run() {
        String bookFolder = Constants.getBookFolderName(bookIndex);
        int chapters = Constants.allBooks[bookIndex].getNumberOfChapters();
        for (String versionFolder : versionFolders) {
            for (int chapter = 1; chapter <= chapters; chapter++) {
                // mkdirs returns false for a folder that already exists and that result is
                // ignored, so running the task again changes nothing; a book with 3 chapters gives
                // 4 × 3 = 12 folders.
                new File(versionFolder + File.separator + bookFolder + File.separator + chapter).mkdirs();
            }
        }
    }
}
