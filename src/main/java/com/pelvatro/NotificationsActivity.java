/*
 * onCreate wires the list view once, and onResume refills it from AppDatabase on every resume, so
 * coming back from the details screen reloads the rows. The notifications field is the same list
 * behind the adapter and the one onItemClick reads, so a row position indexes it directly. A tap
 * passes only the code, and the details screen looks the entry up again.
 */
package com.pelvatro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.quiz.components.views.BaseView;

import java.util.ArrayList;

import bible.sync.AppDatabase;

/**
 * The stored notifications, newest first. Opening one shows its details screen, which marks it
 * read.
 */
public class NotificationsActivity extends BaseView implements AdapterView.OnItemClickListener {
    public ListView notificationsList;
    public ArrayList<Notification> notifications;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.notifications_layout);
        notificationsList = findViewById(R.id.notifications_list);
        // While the adapter has no rows, empty_notifications is shown in place of the list.
        notificationsList.setEmptyView(findViewById(R.id.empty_notifications));
        notificationsList.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The database is opened and closed around a single read, so no connection is held while
        // the screen is visible.
        AppDatabase appDatabase = new AppDatabase(this);
        notifications = appDatabase.getNotifications(appDatabase.getReadableDatabase());
        appDatabase.close();
        // A new adapter replaces the old rows each time. Passing text1 lets the base getView
        // inflate simple_list_item_2 and fill text1 with toString(); both lines are then
        // overwritten.
        notificationsList.setAdapter(new ArrayAdapter<Notification>(this, android.R.layout.simple_list_item_2, android.R.id.text1, notifications) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDescription());
                return row;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes notifications, the same list set on the adapter in onResume.
        startActivity(new Intent(this, NotificationDetailsActivity.class)
                .putExtra(NotificationDetailsActivity.CODE_KEY, notifications.get(position).getCode()));
    }
}
