/*
 * Shows the fragment's empty view when its bookmark list is null or empty and hides it otherwise;
 * does nothing if the empty view has not been set.
 */
package app.bookmark;

import android.view.View;

public class EmptyViewUpdateRunnable implements Runnable {
    public final BookmarksFragment fragment;

    public EmptyViewUpdateRunnable(BookmarksFragment emptyViewUpdateFragment) {
        this.fragment = emptyViewUpdateFragment;
    }

    @Override
    public void run() {
        if(this.fragment.emptyView != null) {
            // A null list is treated the same as an empty one.
            if (this.fragment.bookmarks != null) {
                if (this.fragment.bookmarks.size() > 0) {
                    this.fragment.emptyView.setVisibility(View.GONE);
                } else {
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
