/*
 * Pairs a string of search keywords with the Book it stands for.
 */
package app.handlers.search;

import com.pelvatro.dataModels.Book;

/**
 * Other names for a book (lower case, space separated) that its English title does not contain.
 */
public class BookAlias {
    /**
     * Matched with contains, so any piece of it counts as a hit, even one that spans a space.
     */
    public final String keywords;
    public final Book book;

    public BookAlias(String keywords, Book book) {
        this.keywords = keywords;
        this.book = book;
    }
}
