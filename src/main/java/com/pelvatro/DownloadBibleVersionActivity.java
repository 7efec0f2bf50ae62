/*
 * Shows the Bible versions known on the device at once, then merges in the versions the server
 * offers. onCreate loads the local list and sends downloads@bibleVersions; onSuccess appends each
 * offered version whose table name is not already listed. The adapter reads the activity's
 * versions list directly, so appending plus notifyDataSetChanged refreshes the rows. A row tap
 * goes to VersionDownloadClickListener, and showDownloadDialog's positive button passes the
 * version to VersionDownloadDialogListener.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.quiz.components.views.BaseView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.support.ApiCallback;
import app.handlers.DownloadCancelListener;
import app.handlers.VersionDownloadClickListener;
import app.handlers.VersionDownloadDialogListener;
import bible.sync.AdHelper;
import common.ui.ToastHelper;

/**
 * Lists the Bible versions with their state: those on the device (bible_versions, in-built or
 * downloaded) and those the server offers. Tapping one asks to download it.
 */
public class DownloadBibleVersionActivity extends BaseView implements ApiCallback {
    public AdHelper adHelper;
    public ArrayList<BibleVersion> versions;
    public VersionsAdapter adapter;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_bible_version);
        statusText = findViewById(R.id.status_text);
        adHelper = AdHelper.getInstance(this);
        adHelper.load();
        // The local list is shown before the server answers, so a failed request still leaves it
        // on screen.
        versions = adHelper.getBibleVersions(false);
        adapter = new VersionsAdapter(this);
        RecyclerView list = findViewById(R.id.versions_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        try {
            // The request carries an empty data object.
            ToastHelper.sendRequest(new JSONObject().put("action", "downloads@bibleVersions").put("data", new JSONObject()), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Asks whether to download the version; yes opens CrossReferenceDownloadActivity. */
    public static void showDownloadDialog(DownloadBibleVersionActivity activity, String message, BibleVersion version) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.downloads_start, new VersionDownloadDialogListener(activity, version))
                .setNegativeButton(R.string.downloads_cancel, DownloadCancelListener.INSTANCE)
                .show();
    }

    /** Adds the server's versions ({title, table_name}) that are not on the device yet. */
    @Override
    public void onSuccess(JSONObject response) {
        // A false status or missing data shows the error text; the local list stays.
        JSONArray offered = response.optBoolean("status") ? response.optJSONArray("data") : null;
        if (offered == null) {
            statusText.setText(localeContext.getString(R.string.error_has_occured));
            return;
        }
        for (int i = 0; i < offered.length(); i++) {
            JSONObject item = offered.optJSONObject(i);
            // Each offered item is compared by table name with every listed version; because added
            // versions join the same list, a table name repeated in one answer is added only once.
            boolean onDevice = false;
            for (BibleVersion version : versions) {
                onDevice |= version.getTablename().equals(item.optString("table_name"));
            }
            if (!onDevice) {
                // Only the title and table name are set; the row's state text comes from the
                // BibleVersion flags.
                BibleVersion version = new BibleVersion();
                version.setTitle(item.optString("title"));
                version.setTablename(item.optString("table_name"));
                versions.add(version);
            }
        }
        // One refresh after all additions rather than one per item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(VolleyError error) {
        statusText.setText(localeContext.getString(R.string.error_has_occured));
    }

    /** One row per version: its title and state; a tap goes to VersionDownloadClickListener. */
    public final class VersionsAdapter extends RecyclerView.Adapter<VersionHolder> {
        public final DownloadBibleVersionActivity outer = DownloadBibleVersionActivity.this;
        public final Context context;

        public VersionsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public VersionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VersionHolder(LayoutInflater.from(context).inflate(R.layout.item_bible_version, parent, false));
        }

        @Override
        public void onBindViewHolder(VersionHolder holder, int position) {
            BibleVersion version = versions.get(position);
            holder.title.setText(version.getTitle());
            // In-built takes precedence over downloaded, and downloaded over not downloaded.
            holder.state.setText(localeContext.getString(version.isIsinbuiltbook() ? R.string.version_in_built
                    : version.isBookdownloaded() ? R.string.version_downloaded : R.string.version_not_downloaded));
            // A new listener on each bind, so a recycled holder acts on the version it now shows.
            holder.itemView.setOnClickListener(new VersionDownloadClickListener(this, version));
        }

        @Override
        public int getItemCount() {
            return versions.size();
        }
    }

    public static final class VersionHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView state;

        public VersionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.version_title);
            state = view.findViewById(R.id.version_state);
        }
    }
}
