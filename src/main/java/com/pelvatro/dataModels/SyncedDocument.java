/*
 * Base class whose four sync fields Bookmark, Note and VoiceNote inherit, so Gson reads and writes
 * them along with each subclass's own fields.
 */
package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * The sync fields shared by bookmarks, notes and voice notes: the server's id for the copy, its
 * owner, whether it is synced and when.
 */
public class SyncedDocument {
    /**
     * Has no annotation, so its JSON key is literally _uid. The subclasses map a different key,
     * _id, to their local ids.
     */
    public String _uid;
    @SerializedName("user_uid")
    public String userUID;
    /**
     * When the JSON lacks sync_status, the field keeps the int default 0.
     */
    @SerializedName("sync_status")
    public int syncStatus;
    @SerializedName("sync_date")
    public String syncDate;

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
