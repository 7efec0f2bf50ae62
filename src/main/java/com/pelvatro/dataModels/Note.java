package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * A note, a row of my_notes; the JSON names are the column names.
 */
public class Note {
    @SerializedName("_id")
    public int id;
    public String title;
    public String note;
    public String dateCreated;
    @SerializedName("note_code")
    public String noteCode;
    public String _uid;
    @SerializedName("user_uid")
    public String userUID;
    @SerializedName("sync_status")
    public int syncStatus;
    @SerializedName("sync_date")
    public String syncDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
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
