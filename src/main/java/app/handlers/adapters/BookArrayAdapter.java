/*
 * Adapts a Book array for a spinner: the closed view and the drop-down rows are both single
 * TextViews, filled by bind with the book's English title, each from its own platform layout.
 * Every call reads the array again, so replacing books and notifying the adapter is enough to
 * refresh the list.
 */
package app.handlers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.Book;

/**
 * Spinner adapter over a book array, showing each English title. Callers swap books and call
 * notifyDataSetChanged; item ids are book codes, so a swap re-reports the selection.
 */
public class BookArrayAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Replaced whole by callers. getCount, getItem and bind index it directly, so a position past
     * its length throws.
     */
    public Book[] books;

    public BookArrayAdapter(Context context, Book[] books) {
        this.context = context;
        this.books = books;
    }

    @Override public int getCount() { return books.length; }

    @Override public Object getItem(int position) { return books[position]; }

    @Override public long getItemId(int position) { return books[position].getBookCode(); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    public final View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as it is, so the layout argument only matters when a new view
        // is inflated. The cast holds because both platform layouts have a TextView as their root.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(books[position].getBookTitleEnglish());
        return view;
    }
}
