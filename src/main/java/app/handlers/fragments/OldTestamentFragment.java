/*
 * Shows a testament's books in a RecyclerView and narrows them by search. The adapter holds the
 * mutable books list itself, so search rewrites that list in place and then notifies the adapter.
 * Subclasses change only source. search can be called before the view exists, while adapter and
 * emptyText are still null.
 */
package app.handlers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.adapter.BookListAdapter;
import app.handlers.search.BookAlias;
import app.handlers.search.BookAliases;

/**
 * The Old Testament tab: lists source (Constants.oldBooks) and filters it by search.
 */
public class OldTestamentFragment extends Fragment {
    /**
     * Subclasses replace this in their constructors, so it must be set before onCreateView runs.
     */
    public Book[] source = Constants.oldBooks;
    /**
     * The adapter shares this list by reference, so it is only ever changed in place and never
     * reassigned.
     */
    public final ArrayList<Book> books = new ArrayList<>();
    public BookListAdapter adapter;
    public TextView emptyText;

    public OldTestamentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_testaments, container, false);
        // Cleared first so that recreating the view does not list the books twice.
        books.clear();
        books.addAll(Arrays.asList(source));
        emptyText = view.findViewById(R.id.no_book_found);
        RecyclerView recyclerView = view.findViewById(R.id.allBooksRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookListAdapter(getContext(), books, null);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Keeps the books whose English or Twi title holds the first query, else those whose alias
     * keywords hold it; a blank query lists them all. No match shows "No book with name (…) found".
     */
    public void search(List<String> queries) {
        // queries must hold at least one element. Only the first is used, trimmed and lower-cased,
        // so "  GEN " searches for "gen".
        String query = queries.get(0).trim().toLowerCase();
        books.clear();
        if (query.isEmpty()) books.addAll(Arrays.asList(source));
        for (Book book : source) {
            // Title matching is skipped for a blank query, because the full list was already added
            // above.
            if (!query.isEmpty() && (book.getBookTitleEnglish().toLowerCase().contains(query) || book.getBookTitleTwi().toLowerCase().contains(query))) books.add(book);
        }
        // Aliases are tried only when no title matched. For example, "psalter" matches no title
        // but is in an alias's keywords, so that alias's book is listed if it belongs to source.
        if (books.isEmpty()) {
            for (BookAlias alias : BookAliases.aliases) {
                for (Book book : source) {
                    // Books are compared by code. The contains check keeps a book that matches
                    // several aliases from being added twice.
                    if (book.getBookCode() == alias.book.getBookCode() && alias.keywords.toLowerCase().contains(query) && !books.contains(book)) books.add(book);
                }
            }
        }
        if (emptyText != null) {
            emptyText.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
            // The text is updated even while hidden, and it shows the query as typed, before
            // trimming.
            emptyText.setText("No book with name (" + queries.get(0) + ") found");
        }
        // Needed because the list was changed in place.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
