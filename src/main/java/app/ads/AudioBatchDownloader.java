/*
 * Decodes a JSON array of base64 audio items onto disk one at a time. Each item is filed under
 * basePath, then a version folder, a book folder and a chapter folder, and the written file name
 * is recorded in the store for that book, chapter and verse. Progress is reported by calling
 * callback.onInsert directly on the running thread. The final outcome is posted to the main looper
 * as a Runnable that calls finished. The first failing item ends the run with a single failure
 * post, and items already written and recorded stay as they are.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import bible.sync.AdHelper;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes each base64 audio item to disk, updates the store, reports each index and posts
 * DelayedInstallSuccess after the last item.
 */
public final class AudioBatchDownloader implements Runnable {
    @Override
    public final void run() {
        // An empty array posts DelayedInstallSuccess; the loop then runs zero times, so nothing else is posted.
        if (audioItems.length() < 1) {
            new Handler(Looper.getMainLooper()).post(
                new DelayedInstallSuccess(callback)
            );
        }

        for (int i = 0; i < audioItems.length(); i++) {
            try {
                // Every key read from the item is required: getString and getInt throw
                // JSONException when one is absent, which ends the run before this item's file is
                // opened.
                JSONObject jsonObject = audioItems.getJSONObject(i);
                jsonObject.getInt("verseid");
                String book = jsonObject.getString("book");
                int chapternum = jsonObject.getInt("chapternum");
                int versenum = jsonObject.getInt("versenum");
                String audio1Url = jsonObject.getString("audio1Url");
                String audio2Url = jsonObject.getString("audio2Url");

                Logs.d("tablename", tablename);

                String base64Encoded = jsonObject.getString("base64");
                boolean rsvce = tablename.equals("rsvce");
                String bible = Constants.getBookFolderNameFromApi(book, rsvce);

                // The table name takes priority over the flag: new_america gives NIV and
                // new_jerusalem gives KJV whatever akuapem holds, while other tables give
                // ASANTETWI when akuapem is "0" and AKUAPEMTWI for any other value.
                String version =
                        tablename.equals("new_america")
                                ? "NIV"
                                : tablename.equals("new_jerusalem")
                                ? "KJV"
                                : akuapem.equals("0")
                                ? "ASANTETWI"
                                : "AKUAPEMTWI";

                // With basePath "/files/SuperBible", separator "/", version NIV and chapter 3 this
                // is "/files/SuperBible/NIV/<book folder>/3/", and the file name is appended to
                // it.
                String prefix =
                        basePath +
                        separator + version +
                        separator + bible +
                        separator + chapternum +
                        separator;

                Logs.d("wwowowow", prefix);

                String filePath;
                String fileName;
                String columnName;

                // Column and file name follow only the akuapem flag, not the table, so new_america
                // with akuapem "1" writes under NIV but records audio2Url.
                if (akuapem.equals("0")) {
                    filePath = prefix + jsonObject.getString("audio1Url");
                    fileName = jsonObject.getString("audio1Url");
                    columnName = "audio1Url";
                } else {
                    filePath = prefix + jsonObject.getString("audio2Url");
                    fileName = jsonObject.getString("audio2Url");
                    columnName = "audio2Url";
                }

                Logs.d("filePath", filePath);
                // A file name whose ".." segments lead above basePath is rejected here with an
                // IOException before any stream opens, and it lands in the last catch.
                File file = resolveInsideBase(basePath, filePath);
                // The chapter folder must already exist; a missing one throws
                // FileNotFoundException, which is handled below. The stream is closed on every path.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    byte[] decodedBytes = Base64.decode(base64Encoded, Base64.DEFAULT);
                    out.write(decodedBytes);
                }

                // The row is updated only after the bytes are written and the stream closed,
                // because any write error skips this line.
                store.updateAudioUrl(tablename, columnName, fileName, book, chapternum, versenum);
            } catch (FileNotFoundException ex) {
                // A file that cannot be opened ends the batch and reports failure; earlier items
                // stay written.
                ex.printStackTrace();
                Logs.d("FileNotFoundException1", ex.getMessage());
                new Handler(Looper.getMainLooper()).post(
                    new DelayedInstallFailure(callback)
                );
                return;
            } catch (JSONException ex) {
                // Missing or mistyped item data fails through InstallFailureNotifier, which calls
                // finished(false) just as DelayedInstallFailure does.
                ex.printStackTrace();
                Logs.d("JSONException1", ex.getMessage());
                new Handler(Looper.getMainLooper()).post(
                    new InstallFailureNotifier(callback)
                );
                return;
            } catch (IOException ex) {
                // Any other I/O error, including a path outside basePath, also ends the batch and
                // reports failure.
                ex.printStackTrace();
                Logs.d("IOException1", ex.getMessage());
                new Handler(Looper.getMainLooper()).post(
                    new DelayedInstallFailure(callback)
                );
                return;
            }

            // Reached only for items whose file and row both succeeded, in index order from 0.
            callback.onInsert(i);

            // True only on the last index; with 5 items DelayedInstallSuccess is posted when i is 4, after that
            // item's onInsert.
            if (i >= audioItems.length() - 1) {
                Logs.d("auto_play", "wowowowo");
                new Handler(Looper.getMainLooper()).post(
                    new DelayedInstallSuccess(callback)
                );
            }
        }
    }


    /**
     * Both paths are made canonical, which resolves "." and "..", before they are compared. A
     * separator is appended to the base so that a sibling such as "/files/SuperBibleX/a" does not
     * pass as inside "/files/SuperBible". Example: base "/files/SuperBible" and file
     * "/files/SuperBible/NIV/b/3/../../../../x.mp3" give "/files/x.mp3", which fails startsWith
     * and throws.
     */
    private static File resolveInsideBase(String basePath, String filePath) throws IOException {
        String base = new File(basePath).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        File file = new File(filePath).getCanonicalFile();
        if (!file.getPath().startsWith(basePrefix)) {
            throw new IOException("File path outside base folder: " + filePath);
        }
        return file;
    }

    public AudioBatchDownloader(
     JSONArray audioItems,
     Config.OnInstallFinished callback,
     String tablename,
     String akuapem,
     String basePath,
     String separator,
     AdHelper store
    ) {
        this.audioItems = audioItems;
        this.callback = callback;
        this.tablename = tablename;
        this.akuapem = akuapem;
        this.basePath = basePath;
        this.separator = separator;
        this.store = store;
    }

    public final JSONArray audioItems;
    public final Config.OnInstallFinished callback;
    public final String tablename;
    public final String akuapem;
    public final String basePath;
    public final String separator;
    public final AdHelper store;
}
