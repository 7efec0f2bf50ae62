/*
 * Carries one note between the my_notes columns and JSON, with sync state inherited from
 * SyncedDocument. The fields are public, so the getters and setters just read and write them.
 */
package com.pelvatro.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * A note, a row of my_notes; the JSON names are the column names.
 */
public class Note extends SyncedDocument {
    /**
     * The JSON key _id maps to id.
     */
    @SerializedName("_id")
    public int id;
    public String title;
    public String note;
    public String dateCreated;
    /**
     * The JSON key is snake_case note_code while the field is camelCase; this annotation is the
     * only link between them.
     */
    @SerializedName("note_code")
    public String noteCode;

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
}
