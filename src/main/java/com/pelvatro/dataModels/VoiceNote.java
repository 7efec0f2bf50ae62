package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * A recorded voice note, a row of my_voice_notes; voiceFileName holds the file name (or, for a
 * backup, the file as base64). The JSON names are the column names.
 */
public class VoiceNote {
    @SerializedName("_id")
    public int voiceId;
    public String title;
    public String voiceFileName;
    public String dateCreated;
    @SerializedName("voice_code")
    public String voiceCode;
    public String _uid;
    @SerializedName("user_uid")
    public String userUID;
    @SerializedName("sync_status")
    public int syncStatus;
    @SerializedName("sync_date")
    public String syncDate;

    public int getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getVoiceCode() {
        return voiceCode;
    }

    public void setVoiceCode(String voiceCode) {
        this.voiceCode = voiceCode;
    }

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }
}
