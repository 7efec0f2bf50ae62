/*
 * Carries one verse's data for sharing: whether it is English, its verse number, its text, and its
 * bookmark code and color. All fields are mutable through setters, and clone gives a separate
 * object whose field changes do not reach the source.
 */
package com.pelvatro.dataModels;

public class ShareModel implements Cloneable{
    private boolean isEnglish;
    private int versenum;
    private String text;
    private String bookmarkCode;
    private int bookMarkColor;

    public ShareModel(boolean isEnglish,int versenum,String text,int bookMarkColor,String bookmarkCode) {
        this.isEnglish = isEnglish;
        this.versenum = versenum;
        this.text = text;
        this.bookMarkColor = bookMarkColor;
        this.bookmarkCode = bookmarkCode;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy. Every field is a primitive or a String, so the copy
        // does not share any state that a setter can change.
        ShareModel shareModel = null;
        try {
            shareModel = (ShareModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The class implements Cloneable, so super.clone does not throw here and the catch, which
        // would leave null, is not taken.
        return shareModel;
    }

    public int getBookMarkColor() {
        return bookMarkColor;
    }

    public String getBookmarkCode() {
        return bookmarkCode;
    }

    public String getText() {
        return text;
    }

    public int getVersenum() {
        return versenum;
    }

    public boolean isEnglish() {
        return isEnglish;
    }

    public void setBookMarkColor(int bookMarkColor) {
        this.bookMarkColor = bookMarkColor;
    }

    public void setBookmarkCode(String bookmarkCode) {
        this.bookmarkCode = bookmarkCode;
    }

    public void setEnglish(boolean english) {
        this.isEnglish = english;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVersenum(int versenum) {
        this.versenum = versenum;
    }
}
