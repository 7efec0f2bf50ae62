/*
 * Handles the single result of the reader's audio download request. On success with data, it hands
 * the response, the reader's audio folder path and its file separator to Config.installAudioCrazy,
 * with an InstallFinishedListener to report back. Otherwise it shows a toast. The progress dialog
 * is dismissed first in every outcome.
 */
package app.handlers;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;

import common.ui.ToastHelper;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class DownloadAudioCallback implements SingleObserver<DownloadAudioResponse> {
        public final BibleReader reader;

        public DownloadAudioCallback(BibleReader reader) {
            this.reader = reader;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(DownloadAudioResponse apiResponse) {
            this.reader.progressDialog.dismiss();
            // Null data is treated as no audio for this request, so it shows the
            // audio-not-available message rather than the error message.
            if (apiResponse.getData() != null) {
                Config.installAudioCrazy(this.reader.bibleHelper,
                        apiResponse,this.reader.audioFolderPath,this.reader.fileSeparator,
                        new InstallFinishedListener(this.reader));
            } else {
                ToastHelper.show(this.reader, this.reader.resources.getString(R.string.audio_not_available));
            }
        }

        @Override
        public void onError(Throwable e) {
            this.reader.progressDialog.dismiss();
            ToastHelper.show(this.reader, this.reader.resources.getString(R.string.error_has_occured));
        }
    }
