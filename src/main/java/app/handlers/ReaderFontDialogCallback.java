/*
 * Wires the font dialog once its view is created. The save button gets a ReaderFontSaveListener
 * bound to the fonts RadioGroup, and the cancel button gets a ReaderFontCancelListener; both act
 * on the same BibleReader.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;
import app.dialog.MessageDialogFragment;

public final class ReaderFontDialogCallback implements MessageDialogFragment.ViewReadyListener {

    public final BibleReader reader;

    public ReaderFontDialogCallback(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        // The layout must contain the cancel, save and fonts ids, or these lookups return null and
        // the wiring below fails.
        Button cancelButton = view.findViewById(R.id.cancel);
        Button saveButton = view.findViewById(R.id.save);
        RadioGroup fontsGroup = view.findViewById(R.id.fonts);
        saveButton.setOnClickListener(new ReaderFontSaveListener(reader, fontsGroup));
        cancelButton.setOnClickListener(new ReaderFontCancelListener(reader));
    }
}
