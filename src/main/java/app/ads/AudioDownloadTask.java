/*
 * Does the same decode, write and record work as an RxJava source: each AudioData in the response
 * is written under basePath, version, book folder and chapter, and its file name is stored. Each
 * success emits onNext(0). Unlike the batch Runnable, it opens the store itself when it is closed
 * and reports progress and completion through the emitter. Only failures are posted to the main
 * looper. onComplete follows both a full loop and a loop cut short by a failure.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import bible.sync.AdHelper;

import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.models.responses.AudioData;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes each base64 audio item under basePath, records its file name in the store, and calls
 * onNext once per item.
 */
public final class AudioDownloadTask implements ObservableOnSubscribe<Integer> {
    @Override public final void subscribe(ObservableEmitter<Integer> emitter) {
        // A null or empty data list completes at once, without opening the store or touching the
        // callback, so finished is not called for it.
        if (response.getData() == null || response.getData().size() == 0) {
            emitter.onComplete();
            return;
        }

        // The store is opened only when it is not already open, and nothing here closes it
        // afterwards.
        if (!store.isOpen()) {
            store.open();
        }

        for (AudioData audioData : response.getData()) {
            try {

                String bytes = audioData.getBase64();
                boolean rsvce = response.getTablename().equals("rsvce");

                String bible =
                        Constants.getBookFolderNameFromApi(audioData.getBook(), rsvce);

                String bibleVersion = "ASANTETWI";

                // The table name takes priority: new_america and new_jerusalem fix the version,
                // and only other tables consult isAkuapem, where "0" means ASANTETWI and any other
                // value means AKUAPEMTWI.
                if (response.getTablename().equals("new_america")) {
                    bibleVersion = "NIV";
                } else if (response.getTablename().equals("new_jerusalem")) {
                    bibleVersion = "KJV";
                } else if (response.isAkuapem().equals("0")) {
                    bibleVersion = "ASANTETWI";
                } else {
                    bibleVersion = "AKUAPEMTWI";
                }

                String prefix =
                        basePath +
                        separator + bibleVersion +
                        separator + bible +
                        separator + audioData.getChapternum() +
                        separator;

                String columnName, fileName, filePath;

                // Column and file name depend only on isAkuapem, so table new_america with
                // isAkuapem "1" writes under the NIV folder but records audio2Url.
                if (response.isAkuapem().equals("0")) {
                    columnName = "audio1Url";
                    fileName = audioData.getAudio1Url();
                    filePath = prefix + fileName;
                } else {
                    columnName = "audio2Url";
                    fileName = audioData.getAudio2Url();
                    filePath = prefix + fileName;
                }

                Logs.d("filePath", filePath);
                // A path whose ".." segments lead above basePath throws IOException here and takes
                // the IOException branch below, before any file is opened.
                File file = resolveInsideBase(basePath, filePath);
                // The chapter folder must already exist, because FileOutputStream creates no
                // parent folders and throws FileNotFoundException otherwise. The stream is closed on
                // every path.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    byte[] decodedBytes = Base64.decode(bytes, Base64.DEFAULT);
                    out.write(decodedBytes);
                }

                store.updateAudioUrl(response.getTablename(), columnName, fileName, audioData.getBook(), audioData.getChapternum(), audioData.getVersenum());
                // Emitted only after the file is written and the store row updated. The value is
                // always 0, so subscribers count events rather than read positions.
                emitter.onNext(0);

            } catch (FileNotFoundException e) {
                // A file that cannot be opened ends the loop and reports failure; remaining items
                // are skipped.
                e.printStackTrace();
                Logs.d("FileNotFoundException1", e.getMessage());
                new Handler(Looper.getMainLooper()).post(new InstallFailureTask(callback));
                // break rather than return lets the onComplete after the loop still run, so the
                // subscriber sees completion after the failure has been posted.
                break;
            } catch (IOException e) {
                e.printStackTrace();
                Logs.d("IOException1", e.getMessage());
                new Handler(Looper.getMainLooper()).post(new InstallFailureTask(callback));
                break;
            }
        }
        emitter.onComplete();
    }

    private static File resolveInsideBase(String basePath, String filePath) throws IOException {
        String base = new File(basePath).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        File file = new File(filePath).getCanonicalFile();
        if (!file.getPath().startsWith(basePrefix)) {
            throw new IOException("File path outside base folder: " + filePath);
        }
        return file;
    }

    public AudioDownloadTask(
            DownloadAudioResponse response,
            AdHelper store,
            String basePath,
            String separator,
            Config.OnInstallFinished callback
    ) {
        this.response = response;
        this.store = store;
        this.basePath = basePath;
        this.separator = separator;
        this.callback = callback;
    }

    public final DownloadAudioResponse response;
    public final AdHelper store;
    public final String basePath;
    public final String separator;
    public final Config.OnInstallFinished callback;
}
