// Stand-in for OneSignal 4 (com.onesignal.OneSignal): push setup, tags and device state kept in memory; no server.
package com.onesignal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * initWithContext keeps the app context and makes the device's user id; tags live in memory.
 * receiveNotification hands a push to the extension class the manifest meta-data names.
 */
public class OneSignal {
    public static final String EXTENSION_META_DATA = "com.onesignal.NotificationServiceExtension";
    public static Context appContext;
    public static String appId;
    public static String userId;
    public static OSNotificationOpenedHandler notificationOpenedHandler;
    public static final Map<String, String> tags = new LinkedHashMap<>();

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        // Makes a random id even without setAppId; OneSignal 4 gets the id from its server on
        // registration.
        if (userId == null) userId = UUID.randomUUID().toString();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static void sendTag(String key, String value) {
        // Kept only in memory; OneSignal 4 sends the tag to its server.
        tags.put(key, value);
    }

    /** Gives the handler a copy of the tags as a JSON object. */
    public static void getTags(OSGetTagsHandler handler) {
        // Answers at once from memory; OneSignal 4 fetches tags from its server and calls back
        // later.
        handler.tagsAvailable(new JSONObject(tags));
    }

    /** The device state, or null (with an error log) before initWithContext. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) {
            Log.e("OneSignal", "OneSignal.initWithContext has not been called. Could not get OSDeviceState");
            return null;
        }
        return new OSDeviceState(userId);
    }

    /**
     * Hands a push, given as JSON {"title","body","additionalData"}, to a new instance of the
     * extension class named by the manifest meta-data; without one the push is shown at once.
     */
    public static void receiveNotification(String json) throws Exception {
        // OneSignal 4 has no such method; its pushes arrive through Firebase Cloud Messaging.
        JSONObject push = new JSONObject(json);
        OSNotification notification = new OSNotification(push.optString("title"), push.optString("body"), push.optJSONObject("additionalData"));
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(appContext, notification);
        Bundle metaData = appContext.getPackageManager()
                .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String extension = metaData == null ? null : metaData.getString(EXTENSION_META_DATA);
        if (extension == null) {
            event.complete(notification);
            return;
        }
        OSRemoteNotificationReceivedHandler handler =
                (OSRemoteNotificationReceivedHandler) Class.forName(extension).getDeclaredConstructor().newInstance();
        handler.remoteNotificationReceived(appContext, event);
    }

    /** The app's handler of arriving pushes. */
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    /** Told when the user opens a notification. */
    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    /** Receives the device's tags. */
    public interface OSGetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }
}
