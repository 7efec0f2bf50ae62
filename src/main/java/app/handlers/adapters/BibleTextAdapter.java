/*
 * List adapter over one language's verses in BibleReader. getView recycles rows and sets again
 * every property that varies per verse. It reads the reader's shared typeface, font size and dark
 * mode and the static BibleReader.selectedVerses, so a change to any of these appears after
 * notifyDataSetChanged.
 */
package app.handlers.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.BibleReader;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleTextModel;

import java.util.List;

/**
 * The verses of one language in the reader: "number. text" in the reader's font, below the verse's
 * section title when it has one, on the selection colour when selected, else on the colour of the
 * bookmark the verse belongs to.
 */
public class BibleTextAdapter extends BaseAdapter {
    public final BibleReader reader;
    /**
     * Not final, so the list can be swapped; a swap needs notifyDataSetChanged before the list
     * shows it.
     */
    public List<BibleTextModel> verses;

    public BibleTextAdapter(BibleReader reader, List<BibleTextModel> verses) {
        this.reader = reader;
        this.verses = verses;
    }

    @Override
    public int getCount() {
        return verses.size();
    }

    @Override
    public BibleTextModel getItem(int position) {
        return verses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not follow a verse when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, visibility and background, which is why each of them
        // is set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(reader).inflate(R.layout.verse_row, parent, false);
        BibleTextModel verse = verses.get(position);
        TextView title = row.findViewById(R.id.verse_title), text = row.findViewById(R.id.verse_text);
        title.setText(verse.getTitles());
        // An empty title is hidden with GONE, so verses without a heading take no space.
        title.setVisibility(verse.getTitles().isEmpty() ? View.GONE : View.VISIBLE);
        title.setTypeface(reader.typeface, Typeface.BOLD);
        text.setText(verse.getVersenum() + ". " + verse.getVerse());
        text.setTypeface(reader.typeface);
        // A size of zero or less keeps the sizes from the layout; when set, title and text always
        // share one size.
        if (reader.fontSize > 0) { title.setTextSize(reader.fontSize); text.setTextSize(reader.fontSize); }
        // Colours are set only in dark mode; otherwise the layout's colours stand.
        if (reader.darkMode) { title.setTextColor(Color.WHITE); text.setTextColor(Color.WHITE); }
        // Selection is checked by verse number and wins over any bookmark: a bookmarked verse 5
        // that is also selected shows the selection colour.
        if (BibleReader.selectedVerses.contains(verse.getVersenum())) {
            row.setBackgroundResource(R.color.selected_verse);
        } else if (!verse.getBookMarkColor().equals("")) {
            // The stored colour string is turned into a colour int by
            // MyApplication.getBackgroundColor using the reader's resources.
            row.setBackgroundColor(MyApplication.getBackgroundColor(reader.getResources(), verse.getBookMarkColor()));
        } else {
            // Transparent is set explicitly so a recycled row loses any earlier highlight.
            row.setBackgroundResource(android.R.color.transparent);
        }
        return row;
    }
}
