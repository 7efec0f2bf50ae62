/*
 * Book data fixed through the constructor; after that only bookSelected can change, and it starts
 * false.
 */
package com.pelvatro.dataModels;

/**
 * One book of the Bible: its code (1..73), English and Twi titles, chapter count and author;
 * bookSelected marks it for a bulk download.
 */
public class Book {
    /**
     * The constructor stores values as given, with no range check, so keeping bookCode within
     * 1..73 is up to the caller.
     */
    public int bookCode;
    public String bookTitleEnglish;
    public String bookTitleTwi;
    public int numberOfChapters;
    public String bookAuthor;
    /**
     * Changed only through setBookSelected; other fields have no setters.
     */
    public boolean bookSelected;

    public Book(int bookCode, String bookTitleEnglish, String bookTitleTwi, int numberOfChapters, String bookAuthor) {
        this.bookCode = bookCode;
        this.bookTitleEnglish = bookTitleEnglish;
        this.bookTitleTwi = bookTitleTwi;
        this.numberOfChapters = numberOfChapters;
        this.bookAuthor = bookAuthor;
    }

    public int getBookCode() {
        return bookCode;
    }

    public String getBookTitleEnglish() {
        return bookTitleEnglish;
    }

    public String getBookTitleTwi() {
        return bookTitleTwi;
    }

    public int getNumberOfChapters() {
        return numberOfChapters;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public boolean isBookSelected() {
        return bookSelected;
    }

    public void setBookSelected(boolean bookSelected) {
        this.bookSelected = bookSelected;
    }
}
