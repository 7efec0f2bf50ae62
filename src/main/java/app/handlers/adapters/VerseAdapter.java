/*
 * Binds a list of verse numbers to rows of R.layout.reader_row. The reader activity serves both as
 * the inflation context and as the source of the dark-mode flag. ChapterAdapter reuses this row
 * building for chapter numbers.
 */
package app.handlers.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;

import java.util.List;

/**
 * The reader's verse-number column: one row per verse number of the open chapter. Tapping a row
 * scrolls the verse lists to that verse (BibleReader.onItemClick).
 */
public class VerseAdapter extends BaseAdapter {
    public final BibleReader reader;
    /**
     * Read on every getCount and getView call, so callers may replace it and then notify the
     * adapter.
     */
    public List<Integer> items;

    public VerseAdapter(BibleReader reader, List<Integer> items) {
        this.reader = reader;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Integer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(reader).inflate(R.layout.reader_row, parent, false);
        row.setText(String.valueOf(items.get(position)));
        // Only dark mode sets a colour here; otherwise the row keeps the colour its layout gives
        // it.
        if (reader.darkMode) row.setTextColor(Color.WHITE);
        return row;
    }
}
