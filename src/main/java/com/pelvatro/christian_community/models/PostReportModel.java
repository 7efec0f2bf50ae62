/*
 * The field names match the JSON keys of the report data, so the object can be serialized as it
 * is. Each setter only stores its value, and post_type is 0 until it is set.
 */
package com.pelvatro.christian_community.models;

/**
 * The data of "christiancommunity@reportPost": what is reported (a post or a comment), why, and by whom.
 */
public class PostReportModel {
    /**
     * Uid of either a post or a comment, told apart by item_type.
     */
    public String item_uid;
    public String item_type;
    public int post_type;
    public String report_tag;
    public String report_msg;
    public String user_uid;

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setReport_tag(String report_tag) {
        this.report_tag = report_tag;
    }

    public void setReport_msg(String report_msg) {
        this.report_msg = report_msg;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }
}
