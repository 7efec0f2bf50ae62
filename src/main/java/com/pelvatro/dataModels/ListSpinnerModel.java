/*
 * Immutable pair of a display title and a code, used for country entries by the quiz screens.
 */
package com.pelvatro.dataModels;

/**
 * One entry of a spinner list: the shown title and its code.
 */
public class ListSpinnerModel {
    public final String title;
    public final String code;

    public ListSpinnerModel(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() { return title; }
    public String getCode() { return code; }
}
