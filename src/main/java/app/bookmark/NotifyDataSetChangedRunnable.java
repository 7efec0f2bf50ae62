/*
 * Redraws every row of the fragment's adapter. DatabaseMigrationRunnable runs it on the UI thread
 * after reloading bookmarks.
 */
package app.bookmark;

public final class NotifyDataSetChangedRunnable implements Runnable {

    public final BookmarksFragment fragment;

    @Override
    public final void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }

    public NotifyDataSetChangedRunnable(BookmarksFragment fragment) {
        this.fragment = fragment;
    }
}
