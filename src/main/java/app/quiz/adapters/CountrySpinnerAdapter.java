/*
 * An ArrayAdapter of ListSpinnerModel that shows each item's title. The closed spinner and its
 * drop-down use the same simple list row.
 */
package app.quiz.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvatro.dataModels.ListSpinnerModel;

import java.util.ArrayList;

/**
 * Shows country names in the registration spinner and in the country picker list.
 */
public class CountrySpinnerAdapter extends ArrayAdapter<ListSpinnerModel> {

    public CountrySpinnerAdapter(Context context, ArrayList<ListSpinnerModel> countries) {
        super(context, android.R.layout.simple_list_item_1, countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // ArrayAdapter first fills the row with the item's toString; this line replaces that text
        // with the title.
        view.setText(getItem(position).getTitle());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating keeps the drop-down rows identical to the selected view.
        return getView(position, convertView, parent);
    }
}
