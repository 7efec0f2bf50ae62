/*
 * Tints each notification built from an arriving push with the colorPrimary resource, resolved
 * through the context it holds when extend runs.
 */
package com.bible.handlers;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.pelvatro.catholicbible.R;

/**
 * Display extender of arriving pushes: shows them in the app's colour.
 */
public class NotificationContext implements NotificationCompat.Extender {
    public final Context context;

    public NotificationContext(Context context) {
        this.context = context;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        // ContextCompat resolves the colour for the running API level, and the builder is returned
        // so the caller can keep chaining.
        return builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
