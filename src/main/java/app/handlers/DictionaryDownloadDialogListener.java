/*
 * Dialog button handler that starts DictionaryDownloadService with an explicit Intent built on the
 * BibleReader context, whichever button index it receives; it does not close the dialog itself.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.BibleReader;
import com.pelvatro.services.DictionaryDownloadService;

public final class DictionaryDownloadDialogListener implements DialogInterface.OnClickListener {

    public final BibleReader reader;

    public DictionaryDownloadDialogListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(reader, DictionaryDownloadService.class);
        reader.startService(intent);
    }
}
