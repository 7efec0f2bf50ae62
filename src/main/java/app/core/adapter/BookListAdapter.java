/*
 * Lists a testament's books and turns a tap on a book into a chapter choice and then a reader
 * launch. Each row holder keeps the Book it was last bound to and acts as two listeners: the row
 * click opens an AlertDialog filled by ChaptersAdapter, and the dialog's item click builds the
 * reader Intent. The optional rippleDrawable is the shared template for row backgrounds.
 */
package app.core.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import java.util.ArrayList;

import app.handlers.adapters.ChaptersAdapter;

/**
 * Book list of a testament tab. A tap on a book asks for a chapter and opens the reader there.
 * rippleDrawable, when set, is the row background (dark mode).
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder> {
    public final Context context;
    public final ArrayList<Book> books;
    /**
     * Only a template; rows never share it directly, each gets its own copy in onBindViewHolder.
     */
    public Drawable rippleDrawable;

    public BookListAdapter(Context context, ArrayList<Book> books, Drawable rippleDrawable) {
        this.context = context;
        this.books = books;
        this.rippleDrawable = rippleDrawable;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.book_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        holder.book = books.get(position);
        holder.titleText.setText(holder.book.getBookTitleEnglish());
        holder.twiText.setText(holder.book.getBookTitleTwi());
        // newDrawable from the constant state gives each row its own drawable, so the pressed
        // state of one row does not show on the others; a null template clears the background.
        holder.itemView.setBackground(rippleDrawable != null ? rippleDrawable.getConstantState().newDrawable() : null);
    }

    @Override
    public int getItemCount() { return books.size(); }

    /** A book row; its click opens the chapter chooser, whose choice opens the reader. */
    public class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DialogInterface.OnClickListener {
        public final TextView titleText, twiText;
        /**
         * Set on every bind, and both click handlers read it, so they act on the book the row
         * currently shows.
         */
        public Book book;

        public BookViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.book_title);
            twiText = view.findViewById(R.id.book_title_twi);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The dialog lists getNumberOfChapters entries and sends the choice back to this
            // holder's dialog onClick.
            new AlertDialog.Builder(context).setTitle(book.getBookTitleEnglish())
                    .setAdapter(new ChaptersAdapter(context, book.getNumberOfChapters()), this).show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(context, BibleReader.class);
            intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            // The dialog index starts at 0, so the third entry (which is 2) opens chapter 3.
            intent.putExtra(Constants.bookChapterKey, which + 1);
            intent.putExtra(Constants.numberOfChaptersKey, book.getNumberOfChapters());
            context.startActivity(intent);
        }
    }
}
