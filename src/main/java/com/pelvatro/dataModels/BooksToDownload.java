/*
 * Wraps the given list by reference, without copying it, so later changes to that list show
 * through getBooks.
 */
package com.pelvatro.dataModels;

import java.util.List;

/**
 * The books chosen for a bulk audio download, in Bible order.
 */
public class BooksToDownload {
    public List<Book> books;

    public BooksToDownload(List<Book> books) {
        this.books = books;
    }

    public List<Book> getBooks() {
        return books;
    }
}
