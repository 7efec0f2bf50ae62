/*
 * Started service that sends one request and does all of its work in the callbacks. onStartCommand
 * only posts the action. onSuccess or onFailure then shows a toast and stops the service, so each
 * start ends after a single answer.
 */
package com.pelvatro.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import bible.sync.AdHelper;
import common.ui.ToastHelper;

/**
 * Downloads the Bible dictionary from the server ("dictionary@getDictionary", answered with
 * data: [{word, desc}]) into the dictionary table of the Bible database, replacing what it held,
 * then stops. Started by the reader's dictionary prompt.
 */
public class DictionaryDownloadService extends Service implements ApiCallback {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("action", "dictionary@getDictionary");
            // The action takes no parameters, so data is an empty object.
            payload.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastHelper.sendRequest(payload, this);
        // Not sticky: if the process is killed before the answer arrives, the download is not
        // retried.
        return START_NOT_STICKY;
    }

    /**
     * Without a data array, or with a malformed word, the table keeps what it held.
     */
    @Override
    public void onSuccess(JSONObject result) {
        JSONArray words = result.optJSONArray("data");
        boolean saved = false;
        if (words != null) {
            AdHelper helper = AdHelper.getInstance(this);
            // Runs the table-creation statement before the delete, so the delete and the inserts
            // have a table to work on.
            helper.execSql(this, Config.CREATE_DICTIONARY_TABLE);
            // The delete and all inserts share one transaction. If any item lacks word or desc,
            // the JSONException skips setTransactionSuccessful, and endTransaction rolls the
            // delete back.
            helper.database.beginTransaction();
            try {
                helper.database.delete(Config.DICTIONARY_TABLE, null, null);
                for (int i = 0; i < words.length(); i++) {
                    JSONObject word = words.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("word", word.getString("word"));
                    values.put("desc", word.getString("desc"));
                    helper.database.insert(Config.DICTIONARY_TABLE, null, values);
                }
                helper.database.setTransactionSuccessful();
                // Set only after the commit is marked, so the toast reports success only when the
                // whole list was taken; an empty array still counts and leaves the table empty.
                saved = true;
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                helper.database.endTransaction();
            }
        }
        ToastHelper.show(this, getString(saved ? R.string.dictionary_downloaded : R.string.error_has_occured));
        stopSelf();
    }

    @Override
    public void onFailure(VolleyError error) {
        ToastHelper.show(this, getString(R.string.error_has_occured));
        stopSelf();
    }
}
