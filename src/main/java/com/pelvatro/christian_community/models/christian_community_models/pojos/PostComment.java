/*
 * Plain data for one comment, filled by Gson from the comments answer and handed in lists to
 * CommentsActivity.showComments. The getters return fields as received; show_original_text is the
 * one value with a setter for the app to flip.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

/**
 * A comment on a community post as the server sends it (Gson names); comment is the text shown,
 * original_text the text as written. show_original_text is kept on the phone only.
 */
public class PostComment {
    public String uid;
    public String post_uid;
    public String user_uid;
    public String user_name;
    public String comment;
    public String original_text;
    public int number_of_likes;
    public boolean user_liked;
    /**
     * The server does not send it, so it starts false until setShow_original_text changes it.
     */
    public boolean show_original_text;

    public boolean isUser_liked() {
        return user_liked;
    }

    public int getNumber_of_likes() {
        return number_of_likes;
    }

    public boolean isShow_original_text() {
        return show_original_text;
    }

    public void setShow_original_text(boolean show_original_text) {
        this.show_original_text = show_original_text;
    }

    public String getOriginal_text() {
        return original_text;
    }

    public String getComment() {
        return comment;
    }
}
