/*
 * Holder of the three values that pick out one synced record; all fields are final and set once by
 * the constructor.
 */
package com.pelvatro.quiz.models;

/**
 * Request data of "documentsync@deleteRecord": which synced record to delete.
 */
public class DeleteDocument {
    public final String section;
    public final String versionName;
    public final String uniqueId;

    public DeleteDocument(String section, String versionName, String uniqueId) {
        this.section = section;
        this.versionName = versionName;
        this.uniqueId = uniqueId;
    }
}
