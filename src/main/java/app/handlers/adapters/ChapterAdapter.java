/*
 * Adds a highlight to the verse column adapter. VerseAdapter.getView builds each row, and the row
 * is then coloured by comparing its chapter number with the reader's current position.
 */
package app.handlers.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;

import java.util.List;

/**
 * The reader's chapter column: one row per chapter of the book, the open chapter
 * (reader.currentPosition) highlighted. Tapping a row opens that chapter.
 */
public class ChapterAdapter extends VerseAdapter {

    public ChapterAdapter(BibleReader reader, List<Integer> items) {
        super(reader, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // A recycled row may still carry an old highlight, so every row gets an explicit
        // background, transparent when it is not the open chapter.
        row.setBackgroundResource(items.get(position) == reader.currentPosition
                ? R.color.selected_verse : android.R.color.transparent);
        return row;
    }
}
