/*
 * One background offer from the server. sendPost checks code to decide whether a background is
 * used, and sends url as the background field.
 */
package com.pelvatro.christian_community.models;

/**
 * A background a text post can be written on; an empty code means "no background".
 */
public class BackgroundImage {
    public String code;
    public String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
