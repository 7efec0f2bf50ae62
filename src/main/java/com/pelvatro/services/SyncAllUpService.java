/*
 * Two-phase restore driven by a counter. onStartCommand queues one upload per bookmark or note
 * whose _uid is empty and counts them in pending. Each UploadCallback stores the returned sync
 * fields and calls uploadDone, and once the count reaches zero, requestDocuments asks for the
 * server's copy. onSuccess then inserts the rows missing locally, records the sync time, posts a
 * notification and stops the service. appDatabase, database and userUid are set in onStartCommand
 * and shared with every callback.
 */
package com.pelvatro.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Bookmark;
import com.pelvatro.dataModels.Note;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import bible.sync.AppDatabase;
import bible.sync.BookmarkSyncUpdateTask;
import bible.sync.NoteSyncUpdateTask;
import common.ui.ToastHelper;

/**
 * Restores the user's documents: sends the bookmarks and notes not yet on the server (storing the
 * sync fields it returns), then brings into my_bookmarks and my_notes those the server holds that
 * the device lacks, and says so in a notification.
 */
public class SyncAllUpService extends Service implements ApiCallback {
    /**
     * Columns copied from each server bookmark; keys the server object lacks are left out of the
     * row rather than set to null.
     */
    public static final String[] BOOKMARK_COLUMNS = {"title", "bookEnglish", "bookTwi", "chapterNum", "verseNum",
            "dateCreated", "bookMarkColor", "bookMarkCode", "_uid", "user_uid", "sync_status", "sync_date"};
    public static final String[] NOTE_COLUMNS = {"title", "note", "dateCreated", "note_code", "_uid", "user_uid",
            "sync_status", "sync_date"};

    public AppDatabase appDatabase;
    public SQLiteDatabase database;
    public String userUid;
    /** Uploads still waiting for the server's answer; the restore starts when none are left. */
    public int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appDatabase = new AppDatabase(this);
        database = appDatabase.getWritableDatabase();
        // This uid is stamped on every uploaded row and sent with the documents request.
        userUid = AppPreferences.getInstance().getUser().getUid();
        Gson gson = new Gson();
        // Answers arrive on the main thread after this returns, so pending is complete by then.
        try {
            for (Bookmark bookmark : appDatabase.getBookmarks(database)) {
                // An empty _uid marks a row the server has not yet given an id, so only those rows
                // are uploaded.
                if (bookmark.get_uid().isEmpty()) {
                    bookmark.setUserUID(userUid);
                    // Counted before the request is queued, so the total is complete before any
                    // answer can call uploadDone.
                    pending++;
                    // Gson turns the row into JSON by field name, and the callback's flag tells
                    // the answer which kind of row to update.
                    ToastHelper.sendRequest(request("documentsync@syncBookmark", new JSONObject(gson.toJson(bookmark))), new UploadCallback(this, true));
                }
            }
            for (Note note : appDatabase.getNotes(database)) {
                if (note.get_uid().isEmpty()) {
                    note.setUserUID(userUid);
                    pending++;
                    ToastHelper.sendRequest(request("documentsync@syncNote", new JSONObject(gson.toJson(note))), new UploadCallback(this, false));
                }
            }
        } catch (JSONException e) {
            // A row that fails to convert ends both loops; uploads already queued and counted
            // still finish and drive the restore through uploadDone.
            e.printStackTrace();
        }
        // With nothing uploaded, no callback would ever call uploadDone, so the restore starts
        // here. With two unsynced bookmarks, pending is 2 and the second answer starts it instead.
        if (pending == 0) {
            requestDocuments();
        }
        return START_NOT_STICKY;
    }

    public static JSONObject request(String action, JSONObject data) throws JSONException {
        // Every request of this service uses the same envelope, {"action": action, "data": data}.
        return new JSONObject().put("action", action).put("data", data);
    }

    /** Counts one answered upload; after the last one, asks for the documents on the server. */
    public void uploadDone() {
        // Called on success and failure alike, so a failed upload does not hold up the restore.
        pending--;
        if (pending == 0) {
            requestDocuments();
        }
    }

    public void requestDocuments() {
        try {
            ToastHelper.sendRequest(request("documentsync@getDocuments", new JSONObject().put("user_uid", userUid)), this);
        } catch (JSONException e) {
            // Without this request no callback would stop the service, so it stops itself here.
            stopSelf();
        }
    }

    /** Inserts the server's bookmarks ({bookmarks, notes}) whose _uid the device does not hold. */
    @Override
    public void onSuccess(JSONObject response) {
        // A false or missing status, or no data object, ends the run without touching the tables.
        JSONObject data = response.optBoolean("status") ? response.optJSONObject("data") : null;
        if (data == null) {
            stopSelf();
            return;
        }
        ArrayList<String> bookmarkUids = new ArrayList<>();
        // UploadCallback runs its update task to completion before calling uploadDone, so every
        // upload's answer has been handled before this list is read.
        for (Bookmark bookmark : appDatabase.getSyncedBookmarks(database)) {
            bookmarkUids.add(bookmark.get_uid());
        }
        JSONArray bookmarks = data.optJSONArray("bookmarks");
        for (int i = 0; bookmarks != null && i < bookmarks.length(); i++) {
            ContentValues values = values(bookmarks.optJSONObject(i), BOOKMARK_COLUMNS);
            // For example, local synced uids {a, b} and server bookmarks a and c insert only c.
            if (!bookmarkUids.contains(values.getAsString("_uid"))) {
                // Bookmarks go through insertBookmark with their colour, while notes below are
                // inserted straight into my_notes.
                appDatabase.insertBookmark(this, database, values, values.getAsString("bookMarkColor"));
            }
        }
        ArrayList<String> noteUids = new ArrayList<>();
        for (Note note : appDatabase.getSyncedNotes(database)) {
            noteUids.add(note.get_uid());
        }
        JSONArray notes = data.optJSONArray("notes");
        for (int i = 0; notes != null && i < notes.length(); i++) {
            ContentValues values = values(notes.optJSONObject(i), NOTE_COLUMNS);
            if (!noteUids.contains(values.getAsString("_uid"))) {
                database.insert("my_notes", null, values);
            }
        }
        // Stored only after a successful documents answer, as epoch milliseconds in a string.
        AppPreferences.getInstance().setLastSyncTime(String.valueOf(System.currentTimeMillis()));
        notifyDone();
        stopSelf();
    }

    @Override
    public void onFailure(VolleyError error) {
        // A failed documents request ends the run with no notification and no new sync time.
        stopSelf();
    }

    /** The row's values for the listed columns that the server's object holds. */
    public static ContentValues values(JSONObject item, String[] columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            if (item.has(column)) {
                // Every value is stored as a string, numbers such as chapterNum included, leaving
                // any conversion to the column's SQLite type affinity.
                values.put(column, item.optString(column));
            }
        }
        return values;
    }

    public void notifyDone() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("restore", getString(R.string.restore_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The string resource id doubles as the notification id, so each restore replaces the
        // previous notice instead of adding another.
        manager.notify(R.string.restore_done, new NotificationCompat.Builder(this, "restore")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.restore_done))
                .setAutoCancel(true)
                .build());
    }

    /** The answer to one upload: stores the sync fields the server returns on the row. */
    public static final class UploadCallback implements ApiCallback {
        public final SyncAllUpService service;
        /**
         * True for a bookmark upload and false for a note; it picks the update task for the
         * answer.
         */
        public final boolean bookmark;

        public UploadCallback(SyncAllUpService service, boolean bookmark) {
            this.service = service;
            this.bookmark = bookmark;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // With no usable data the row keeps its empty _uid, so a later run uploads it again,
            // yet the count still goes down below.
            JSONObject data = response.optBoolean("status") ? response.optJSONObject("data") : null;
            if (data != null && bookmark) {
                // run() is called directly, so the row is updated on this thread before uploadDone
                // can start the restore.
                new BookmarkSyncUpdateTask(service.appDatabase, service.database,
                        new Gson().fromJson(data.toString(), Bookmark.class)).run();
            } else if (data != null) {
                new NoteSyncUpdateTask(service.database, new Gson().fromJson(data.toString(), Note.class)).run();
            }
            service.uploadDone();
        }

        @Override
        public void onFailure(VolleyError error) {
            service.uploadDone();
        }
    }
}
