/*
 * Holds the book under both its English and its local title, with the chapter reached and the
 * book's chapter count. The constructor sets all four values and getters read them.
 */
package com.pelvatro.quiz.models;

/**
 * Where the reader was left (pref "last_read", as JSON): book titles, chapter and chapter count.
 */
public class LastRead {
    public String bookEnglish;
    public String bookLocal;
    public int chapter;
    /**
     * The book's total chapter count, kept beside chapter so that, for example, chapter 3 of 50
     * can be told apart from the last chapter.
     */
    public int numberOfChapters;

    public LastRead(String bookEnglish, String bookLocal, int chapter, int numberOfChapters) {
        this.bookEnglish = bookEnglish;
        this.bookLocal = bookLocal;
        this.chapter = chapter;
        this.numberOfChapters = numberOfChapters;
    }

    public String getBookEnglish() {
        return bookEnglish;
    }

    public String getBookLocal() {
        return bookLocal;
    }

    public int getChapter() {
        return chapter;
    }

    public int getNumberOfChapters() {
        return numberOfChapters;
    }
}
