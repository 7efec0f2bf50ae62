/*
 * Lists the saved bookmarks and lets each row open the reader, upload itself, or be removed after
 * a confirmation. onCreateView builds the views, the database helper, the preferences singleton
 * and the loading dialog. It then hands the fragment itself to BookmarkAdapter, which reads
 * bookmarks, context and resources straight from these public fields rather than from copies. A
 * confirmed delete reloads the list through writableDatabase before acting, so that handle must be
 * open by then. Upload and delete results come back on the main thread through
 * SyncBookmarkRunnable and DeleteResultRunnable.
 */
package app.bookmark;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.quiz.models.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.support.AppPreferences;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import bible.sync.AdHelper;
import bible.sync.AppDatabase;

/**
 * The bookmarks tab: lists my_bookmarks (reloaded on every resume by DatabaseMigrationRunnable),
 * with an empty view when there are none. A tap opens the reader at the bookmark, a long press
 * asks to delete it, and the sync icon uploads it.
 */
public class BookmarksFragment extends Fragment {
    public Context context;
    public Resources resources;
    public View contentView, emptyView;
    /**
     * Closed by the "no" button of DeleteClickListener, which also rebinds the row; it must be set
     * before either confirmation button can be tapped.
     */
    public MessageDialogFragment confirmDialog;
    public AppPreferences syncService;
    public LoadingDialog loadingDialog;
    /**
     * The adapter reads this field on every bind, and the delete path replaces it with a fresh
     * list, so code should not keep its own reference to an older list.
     */
    public List<Bookmark> bookmarks = new ArrayList<>();
    public BookmarkAdapter adapter;
    public AppDatabase database;
    /**
     * Not assigned in onCreateView; the delete handler both reloads rows and deletes through it,
     * so it must be non-null and writable before a delete is confirmed.
     */
    public SQLiteDatabase writableDatabase;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * comes only from the lifecycle methods below.
     */
    public BookmarksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        emptyView = contentView.findViewById(R.id.empty_view);
        // Set before the adapter is made, because rows are inflated from fragment.context and
        // coloured from fragment.resources.
        context = getContext();
        resources = getResources();
        database = new AppDatabase(context);
        syncService = AppPreferences.getInstance();
        loadingDialog = new LoadingDialog(context);
        RecyclerView recyclerView = contentView.findViewById(R.id.bookmarks_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BookmarkAdapter(this);
        recyclerView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Users without an account are offered the sync prompt while the bookmarks are shown.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).showSyncPrompt(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called directly with run(), not on another thread, so the reload happens on the main
        // thread each time the tab comes back.
        new DatabaseMigrationRunnable(this).run();
    }

    /** Rows of fragment.bookmarks. */
    public static class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
        public final BookmarksFragment fragment;

        public BookmarkAdapter(BookmarksFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookmarkViewHolder(LayoutInflater.from(fragment.context).inflate(R.layout.bookmark_row, parent, false));
        }

        /** Also undoes the long-press highlight; the sync icon is green once the row is on the server. */
        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, int position) {
            Bookmark bookmark = fragment.bookmarks.get(position);
            holder.bookmark = bookmark;
            holder.titleText.setText(bookmark.getTitle());
            // Builds the reference line, e.g. book "Genesis", chapter 3, verse 16 gives "Genesis
            // 3:16".
            holder.refText.setText(bookmark.getBookEnglish() + " " + bookmark.getChapterNum() + ":" + bookmark.getVerseNum());
            holder.container.setBackgroundColor(Color.TRANSPARENT);
            // The title takes refText's colour list, so a recycled row that was highlighted gets
            // its normal text colours back.
            holder.titleText.setTextColor(holder.refText.getTextColors());
            // A null or empty _uid means no server copy yet and picks book_2; any other value
            // picks Genesis.
            holder.syncIcon.setColorFilter(fragment.resources.getColor(bookmark.get_uid() == null || bookmark.get_uid().isEmpty() ? R.color.book_2 : R.color.Genesis));
            // Rebuilt on every bind so the listener carries this row's current position and
            // bookmark, not those of whatever the view showed before.
            holder.container.setOnLongClickListener(new BookmarkLongClickListener(this, holder, position, bookmark));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return fragment.bookmarks == null ? 0 : fragment.bookmarks.size();
        }

        /** A bookmark row: a tap opens the reader there, the sync icon uploads the bookmark. */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final View container;
            public final TextView titleText, refText;
            public final ImageView syncIcon;
            /**
             * Set in onBindViewHolder; both the tap and the upload read it, so they always act on
             * the bookmark last bound to this view.
             */
            public Bookmark bookmark;

            public BookmarkViewHolder(View view) {
                super(view);
                container = view.findViewById(R.id.bookmark_container);
                titleText = view.findViewById(R.id.bookmark_title);
                refText = view.findViewById(R.id.bookmark_ref);
                syncIcon = view.findViewById(R.id.bookmark_sync);
                container.setOnClickListener(this);
                syncIcon.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The container and the sync icon share this listener, so the icon is told apart
                // by identity first; any other view opens the reader.
                if (v == syncIcon) { sync(); return; }
                Intent intent = new Intent(fragment.context, BibleReader.class);
                intent.putExtra(Constants.bookTitleEnglishKey, bookmark.getBookEnglish());
                intent.putExtra(Constants.bookTitleTwiKey, bookmark.getBookTwi());
                // Only the book titles and the chapter are passed; the verse number is not sent to
                // the reader.
                intent.putExtra(Constants.bookChapterKey, bookmark.getChapterNum());
                fragment.startActivity(intent);
            }

            /**
             * Sends "documentsync@syncBookmark" with the bookmark and the user's uid while the icon
             * turns; the reply is handled by BookmarkSyncCallback. Without an account, the
             * registration dialog is shown instead.
             */
            public void sync() {
                User user = fragment.syncService.getCurrentUser();
                // Without a stored user nothing is sent and no animation starts.
                if (user == null) { MainActivity.requireRegistration(fragment.context, "bookmarks"); return; }
                try {
                    // Every Gson-serialised field of the bookmark is copied into the payload, and
                    // "user_uid" is added next to them.
                    JSONObject data = new JSONObject(new Gson().toJson(bookmark)).put("user_uid", user.getUid());
                    JSONObject json = new JSONObject().put("action", "documentsync@syncBookmark").put("data", data);
                    // Spins the icon about its own centre once per second, with no end of its own;
                    // the icon and the animation are both passed on to the reply handling.
                    Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(1000);
                    animation.setRepeatCount(Animation.INFINITE);
                    syncIcon.startAnimation(animation);
                    new SyncBookmarkRunnable(BookmarkAdapter.this, json, syncIcon, animation).run();
                } catch (JSONException e) {
                    // A JSON failure is only logged; if it happens before startAnimation, the icon
                    // never starts spinning.
                    e.printStackTrace();
                }
            }
        }

        /**
         * A button of the delete confirmation. "no" closes it and restores the row; "yes" deletes
         * the row (and the verses' marks, and the server copy when ticked) and reports through
         * DeleteResultRunnable.
         */
        public class DeleteClickListener implements View.OnClickListener {
            public final BookmarkAdapter adapter = BookmarkAdapter.this;
            public final int position;
            public final Bookmark bookmark;
            public final BookmarkViewHolder holder;
            public final RadioButton deleteFromServer;

            public DeleteClickListener(int position, Bookmark bookmark, BookmarkViewHolder holder, RadioButton deleteFromServer) {
                this.position = position;
                this.bookmark = bookmark;
                this.holder = holder;
                this.deleteFromServer = deleteFromServer;
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.no) {
                    fragment.confirmDialog.dismiss();
                    // Rebinding the row runs onBindViewHolder again, which clears the long-press
                    // highlight.
                    notifyItemChanged(position);
                    return;
                }
                fragment.loadingDialog.showProgress("Deleting bookmark...");
                // The rows are read again: a sync stores the server's fields (_uid, user_uid) in
                // my_bookmarks only, so the list's copy of this bookmark may lack them.
                fragment.bookmarks = fragment.database.getBookmarks(fragment.writableDatabase);
                // The stored position is used against the freshly read list, so it assumes the
                // rows come back in the same order; a shorter list makes get throw.
                Bookmark bookmark = fragment.bookmarks.get(position);
                // The server copy is removed only when the radio button is ticked, using the
                // bookmark's server _uid and user uid.
                if (deleteFromServer.isChecked()) Config.deleteFromServer(fragment.context, bookmark.get_uid(), bookmark.getUserUID(), "bookmark");
                AdHelper bibleDb = AdHelper.getInstance(fragment.context);
                bibleDb.open();
                // Passing an empty verse list and an empty string for this code, book and chapter
                // clears the verse marks the bookmark left in the Bible database.
                bibleDb.updateBookmark(bookmark.getBookmarkCode(), bookmark.getBookEnglish(), bookmark.getChapterNum(), new ArrayList<Integer>(), "");
                // delete returns the number of rows removed, which is 0 when no row has this _id;
                // that count is what gets reported.
                int deleted = fragment.writableDatabase.delete("my_bookmarks", "_id=?", new String[]{String.valueOf(bookmark.getId())});
                // Posted to the main looper so that the result handling can touch the views.
                new Handler(Looper.getMainLooper()).post(new DeleteResultRunnable(this, deleted));
            }
        }
    }
}
