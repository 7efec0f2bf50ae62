/*
 * Plain data for one post, filled by Gson and passed whole between screens as a Serializable
 * extra, as BottomSheetController does with "post". It does not override equals, so list lookups
 * such as indexOf in UserPostsActivity match the same object only.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import java.io.Serializable;

/**
 * A community post as the server sends it (Gson names). media_type 1 is text written over a
 * background image (background); any other type is plain text. show_original_text is kept on the
 * phone only.
 */
public class SocialPost implements Serializable {
    public String uid;
    public String user_uid;
    public String user_name;
    public String text;
    public String original_text;
    public String background;
    /**
     * CreateTextPostActivity sends 1 with a background url, and 0 with an empty one.
     */
    public int media_type;
    public int post_type;
    public int number_of_likes;
    public int number_of_comments;
    public boolean user_liked;
    public boolean show_original_text;

    public boolean isShow_original_text() {
        return show_original_text;
    }

    public void setShow_original_text(boolean show_original_text) {
        this.show_original_text = show_original_text;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public String getText() {
        return text;
    }
}
