/*
 * Shows every book from Constants.allBooks in a vertical RecyclerView through a BookListAdapter,
 * and switches its colours between a dark scheme and a default light one. onCreateView refills the
 * books list before inflating. onViewCreated looks up the views, builds the adapter over that list
 * and applies dark mode if it is on. onResume re-applies whichever scheme the stored preference or
 * the global flag selects. The view and adapter fields stay null until onViewCreated runs, which
 * is why both colour paths check them first.
 */
package app.bookmark;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import app.core.adapter.BookListAdapter;
import app.core.support.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class AllBooksFragment extends Fragment {

    public ConstraintLayout rootLayout;
    public RecyclerView recyclerView;
    public TextView noBooksText;

    public RecyclerView.LayoutManager layoutManager;

    public AppPreferences preferences;

    public Context context;
    public BookListAdapter adapter;

    public ArrayList<Book> books = new ArrayList<>();


    public AllBooksFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing until onViewCreated has set the adapter and root layout. recyclerView and
     * context are assigned before the adapter in that method, so they are set here too. Swapping
     * the ripple and calling notifyDataSetChanged makes the bound rows redraw with it.
     */
    public void applyDarkMode() {
        if(adapter != null && rootLayout != null) {
            recyclerView.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.rippleDrawable = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first keeps a recreated view from listing every book twice.
        books.clear();
        books.addAll(Arrays.asList(Constants.allBooks));
        return inflater.inflate(R.layout.all_testaments, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        // Dark mode applies if the stored "darkModeKey" string equals "true" or if the global flag
        // is set; either one alone is enough.
        if(preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkMode();
        } else {
            // Undoes what applyDarkMode set: the default recycler colour, no ripple drawable and a
            // transparent root, then the rows are redrawn.
            if(adapter != null && rootLayout != null) {
                recyclerView.setBackgroundColor(context.getResources().getColor(R.color.book_list_recycler_view_background_color));
                adapter.rippleDrawable = null;
                rootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the sync prompt in the host; if the host is not a MainActivity, the cast failure
        // is only logged.
        try {
            if(getActivity() != null)
            ((MainActivity)getActivity()).showSyncPrompt(false);
        } catch(ClassCastException e) {
            e.printStackTrace();
        }
        preferences = AppPreferences.getInstance();
        LinearLayout contentView = view.findViewById(R.id.content_view);
        rootLayout = view.findViewById(R.id.root);
        // getContext can return null while the fragment is detached. The value is kept for
        // applyDarkMode and onResume.
        context = getContext();
        recyclerView = view.findViewById(R.id.allBooksRecyclerView);
        noBooksText = view.findViewById(R.id.no_book_found);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        adapter = new BookListAdapter(context, books, null);
        // Runs before setAdapter, so the first rows are bound with the dark ripple already in
        // place.
        if(preferences.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkMode();
        }
        recyclerView.setAdapter(adapter);
    }
}
