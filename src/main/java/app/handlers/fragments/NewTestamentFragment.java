/*
 * Reuses all the list and search behaviour of OldTestamentFragment and changes only the books it
 * shows.
 */
package app.handlers.fragments;

import com.pelvatro.dataModels.Constants;

/**
 * The New Testament tab: the Old Testament tab's list and search over Constants.newBooks.
 */
public class NewTestamentFragment extends OldTestamentFragment {
    public NewTestamentFragment() {
        // Set in the constructor so it is in place before onCreateView copies source into the
        // list.
        source = Constants.newBooks;
    }
}
