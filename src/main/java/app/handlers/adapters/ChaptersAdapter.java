/*
 * Feeds a chapter picker with no backing list: positions map straight to chapter numbers, so
 * position 0 shows and returns 1, and position 4 shows and returns 5.
 */
package app.handlers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists chapters 1..numberOfChapters for a spinner or list. Set numberOfChapters and call
 * notifyDataSetChanged when the book changes.
 */
public class ChaptersAdapter extends BaseAdapter {
    public final Context context;
    public int numberOfChapters;

    public ChaptersAdapter(Context context, int numberOfChapters) {
        this.context = context;
        this.numberOfChapters = numberOfChapters;
    }

    @Override public int getCount() { return numberOfChapters; }

    /**
     * The boxed chapter number, one above the position; getItemId below stays zero-based.
     */
    @Override public Object getItem(int position) { return position + 1; }

    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * A recycled view keeps its TextView and only gets new text; otherwise a new one is inflated
     * from the given platform layout.
     */
    public final View bind(int position, View convertView, ViewGroup parent, int layout) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(String.valueOf(position + 1));
        return view;
    }
}
