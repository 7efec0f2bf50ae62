/*
 * Lets Settings pick a restore file. It opens a chooser over apps that supply plain-text content.
 * The result returns to Settings' onActivityResult with request code 7.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.pelvatro.Settings;

public final class RestoreFilePickerListener implements android.view.View.OnClickListener {
    public final Settings settings;


    public RestoreFilePickerListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent()
                .setType("text/plain")
                .setAction(Intent.ACTION_GET_CONTENT);
        settings.startActivityForResult(Intent.createChooser(intent, "Select Restoration File"), 7);
    }
}
