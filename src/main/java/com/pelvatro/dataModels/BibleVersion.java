/*
 * Plain record for one version, with only getters and setters. The flags isinbuiltbook,
 * bookdownloaded and preferedEnglishVersion are false until set.
 */
package com.pelvatro.dataModels;

import java.io.Serializable;

/**
 * A Bible version (a row of bible_versions or an offer from the server); tablename names its
 * verse table. Serializable, so it travels as an Intent extra.
 */
public class BibleVersion implements Serializable {
    /**
     * Every field is a String or a boolean, both serializable, so the whole object can be written
     * into an Intent extra.
     */
    public String title;
    public String tablename;
    public boolean isinbuiltbook;
    public boolean bookdownloaded;
    public boolean preferedEnglishVersion;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public boolean isIsinbuiltbook() {
        return isinbuiltbook;
    }

    public void setIsinbuiltbook(boolean isinbuiltbook) {
        this.isinbuiltbook = isinbuiltbook;
    }

    public boolean isBookdownloaded() {
        return bookdownloaded;
    }

    public void setBookdownloaded(boolean bookdownloaded) {
        this.bookdownloaded = bookdownloaded;
    }

    public boolean isPreferedEnglishVersion() {
        return preferedEnglishVersion;
    }

    public void setPreferedEnglishVersion(boolean preferedEnglishVersion) {
        this.preferedEnglishVersion = preferedEnglishVersion;
    }
}
