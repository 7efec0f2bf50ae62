/*
 * Holds one stored notification that Gson can read from JSON. Because every field is a primitive
 * or a String, it can go into an Intent or Bundle as a Serializable extra.
 */
package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A received push kept in app_notifications; viewed is false until it is opened.
 */
public class Notification implements Serializable {
    /**
     * Only _id is renamed. The other JSON keys must match the lowercase field names exactly, such
     * as imageurl, playstoreurl and buttontext.
     */
    @SerializedName("_id")
    public int id;
    public String code;
    public String title;
    public String description;
    public String imageurl;
    public String playstoreurl;
    public String timestamp;
    public String appstoreurl;
    public String buttontext;
    /**
     * A JSON object without viewed leaves this false, the boolean default.
     */
    public boolean viewed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getPlaystoreurl() {
        return playstoreurl;
    }

    public void setPlaystoreurl(String playstoreurl) {
        this.playstoreurl = playstoreurl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppstoreurl() {
        return appstoreurl;
    }

    public void setAppstoreurl(String appstoreurl) {
        this.appstoreurl = appstoreurl;
    }

    public String getButtontext() {
        return buttontext;
    }

    public void setButtontext(String buttontext) {
        this.buttontext = buttontext;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}
