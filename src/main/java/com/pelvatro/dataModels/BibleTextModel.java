/*
 * Mutable holder for one verse read from a version table. Callers fill it with setters and read it
 * with getters; there is no logic between.
 */
package com.pelvatro.dataModels;

/**
 * One verse row of a version table (see Config.tableCreationSql); bookmarkCode is "" when the
 * verse is not bookmarked.
 */
public class BibleTextModel {
    /**
     * Row id; it has a setter but no getter.
     */
    public int verseid;
    /**
     * versenum, chapternum and book together locate the verse.
     */
    public int versenum;
    public int chapternum;
    public String book;
    public String verse;
    /**
     * Two separate audio URLs per verse, each with its own getter and setter.
     */
    public String audio1Url;
    public String audio2Url;
    /**
     * bookMarkColor and bookmarkCode differ in capitals; their accessors keep the same spellings.
     */
    public String bookMarkColor;
    public String bookmarkCode;
    public String titles;

    public void setVerseid(int verseid) {
        this.verseid = verseid;
    }

    public int getVersenum() {
        return versenum;
    }

    public void setVersenum(int versenum) {
        this.versenum = versenum;
    }

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public String getAudio1Url() {
        return audio1Url;
    }

    public void setAudio1Url(String audio1Url) {
        this.audio1Url = audio1Url;
    }

    public String getAudio2Url() {
        return audio2Url;
    }

    public void setAudio2Url(String audio2Url) {
        this.audio2Url = audio2Url;
    }

    public String getBookMarkColor() {
        return bookMarkColor;
    }

    public void setBookMarkColor(String bookMarkColor) {
        this.bookMarkColor = bookMarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    public void setBookmarkCode(String bookmarkCode) {
        this.bookmarkCode = bookmarkCode;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }
}
