/*
 * Holds the four values given to its constructor. The fields are public and not final, so they can
 * still be changed after construction.
 */
package com.pelvatro.quiz.models;

/**
 * The data of "notifications@checkUpdate": who asks (OneSignal player id, phone name) and which
 * build of the app they run.
 */
public class CheckForUpdate {
    public String player_id;
    public int version_code;
    public String user_phone;
    public String build_type;

    public CheckForUpdate(String player_id, int version_code, String user_phone, String build_type) {
        this.player_id = player_id;
        this.version_code = version_code;
        this.user_phone = user_phone;
        this.build_type = build_type;
    }
}
