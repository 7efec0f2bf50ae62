/*
 * Holds a single flag. found starts false, so a result that is never set reads as not found.
 */
package com.pelvatro.dataModels;

/**
 * Result of AdHelper.searchVerses: found when every asked verse exists in the chapter.
 */
public class BookMarkFetchModel {
    public boolean found;

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }
}
