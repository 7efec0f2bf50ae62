/*
 * Reports the outcome of a bookmark delete. It always closes the fragment's loading dialog. On a
 * positive result it shows a success message, removes the bookmark at the clicked position,
 * refreshes the adapter and closes the confirmation dialog. Otherwise it shows a failure message
 * and leaves the list and the confirmation dialog as they are.
 */
package app.bookmark;

import app.dialog.MessageDialogHelper;

public final class DeleteResultRunnable implements Runnable {
    public final BookmarksFragment.BookmarkAdapter.DeleteClickListener adapterItem;
    public final int success;

    @Override
    public final void run() {
        BookmarksFragment fragment = adapterItem.adapter.fragment;
        fragment.loadingDialog.dismiss();
        // Any value above zero counts as success, so 1 and 3 both remove the row; 0 or a negative
        // value shows the error.
        if (success > 0) {
            MessageDialogHelper.showMessageDialog(adapterItem.adapter.fragment.getContext(), adapterItem.adapter.fragment.getFragmentManager(), "Bookmark deleted", 1);
            // Removes by the index captured when the row was long-pressed.
            adapterItem.adapter.fragment.bookmarks.remove(adapterItem.position);
            adapterItem.adapter.fragment.adapter.notifyDataSetChanged();
            adapterItem.adapter.fragment.confirmDialog.dismiss();
        } else {
            MessageDialogHelper.showMessageDialog(adapterItem.adapter.fragment.getContext(), adapterItem.adapter.fragment.getFragmentManager(), "Unable to delete bookmark", 0);
        }
    }

    public DeleteResultRunnable(BookmarksFragment.BookmarkAdapter.DeleteClickListener adapterItem, int success) {
        this.adapterItem = adapterItem;
        this.success = success;
    }
}
