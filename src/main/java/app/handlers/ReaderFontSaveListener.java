/*
 * Reads the font family from the checked radio's tag and stores it under DEFAULT_FONT. It then
 * rebuilds the reader's typeface from it and refreshes both verse adapters, whose rows read
 * reader.typeface.
 */
package app.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Constants;

import app.core.support.AppPreferences;

/**
 * Saves the font chosen in the reader's font dialog (the checked radio's tag, a font family) and
 * redraws both verse lists in it, then closes the dialog.
 */
public final class ReaderFontSaveListener implements View.OnClickListener {
    public final BibleReader reader;
    public final RadioGroup fonts;

    public ReaderFontSaveListener(BibleReader reader, RadioGroup fonts) {
        this.reader = reader;
        this.fonts = fonts;
    }

    @Override
    public final void onClick(View view) {
        // Needs a checked radio whose tag is a String; with none checked the id is -1 and no view
        // is found.
        String font = (String) fonts.findViewById(fonts.getCheckedRadioButtonId()).getTag();
        AppPreferences.getInstance().putString(Constants.DEFAULT_FONT, font);
        // The typeface is rebuilt before the adapters refresh, since BibleTextAdapter.getView
        // reads reader.typeface for every row.
        reader.typeface = Typeface.create(font, Typeface.NORMAL);
        reader.englishAdapter.notifyDataSetChanged();
        reader.twiAdapter.notifyDataSetChanged();
        reader.fontDialog.dismiss();
    }
}
