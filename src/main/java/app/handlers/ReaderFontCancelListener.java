/*
 * Dismisses the reader's font dialog; the stored font and the reader's typeface stay as they were.
 */
package app.handlers;

import android.view.View;

import com.pelvatro.BibleReader;

/**
 * Closes the reader's font dialog without changing the font.
 */
public final class ReaderFontCancelListener implements View.OnClickListener {
    public final BibleReader reader;

    public ReaderFontCancelListener(BibleReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        reader.fontDialog.dismiss();
    }
}
