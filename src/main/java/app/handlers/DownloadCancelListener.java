/*
 * Shared stateless dialog button handler that cancels the dialog it is attached to; use the
 * INSTANCE singleton.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DownloadCancelListener implements DialogInterface.OnClickListener {

    public static final DownloadCancelListener INSTANCE = new DownloadCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
