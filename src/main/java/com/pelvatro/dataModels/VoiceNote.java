/*
 * Carries one voice note between the my_voice_notes columns and JSON, inheriting the sync fields
 * from SyncedDocument. Its public fields make the accessors plain pass-throughs.
 */
package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * A recorded voice note, a row of my_voice_notes; voiceFileName holds the file name (or, for a
 * backup, the file as base64). The JSON names are the column names.
 */
public class VoiceNote extends SyncedDocument {
    /**
     * Named voiceId here but mapped to and from the JSON key _id, like id in Bookmark and Note.
     */
    @SerializedName("_id")
    public int voiceId;
    public String title;
    /**
     * One field serves both uses, so code that reads it must know whether it holds a name or
     * base64 data.
     */
    public String voiceFileName;
    public String dateCreated;
    /**
     * The JSON key is voice_code while the field is voiceCode.
     */
    @SerializedName("voice_code")
    public String voiceCode;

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
}
