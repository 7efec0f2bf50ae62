/*
 * Holds one bookmark for Gson to read or write, with the sync fields inherited from
 * SyncedDocument. Every field is public, so the getters and setters only mirror direct field
 * access.
 */
package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * A saved bookmark, a row of my_bookmarks; the JSON names are the column names, so a synced copy
 * from the server reads straight into it.
 */
public class Bookmark extends SyncedDocument {
    /**
     * Gson maps the JSON key _id to this field; without the annotation it would look for a key
     * named id.
     */
    @SerializedName("_id")
    public int id;
    public String title;
    public String bookEnglish;
    public String bookTwi;
    public int chapterNum;
    /**
     * Kept as a String while chapterNum is an int, so it takes whatever text the row holds, not
     * only a number.
     */
    public String verseNum;
    public String dateCreated;
    public String bookMarkColor;
    /**
     * The JSON key is bookMarkCode, with a capital M, while the field is bookmarkCode; renaming
     * either side breaks the mapping.
     */
    @SerializedName("bookMarkCode")
    public String bookmarkCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBookEnglish() {
        return bookEnglish;
    }

    public void setBookEnglish(String bookEnglish) {
        this.bookEnglish = bookEnglish;
    }

    public String getBookTwi() {
        return bookTwi;
    }

    public void setBookTwi(String bookTwi) {
        this.bookTwi = bookTwi;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getVerseNum() {
        return verseNum;
    }

    public void setVerseNum(String verseNum) {
        this.verseNum = verseNum;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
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
}
