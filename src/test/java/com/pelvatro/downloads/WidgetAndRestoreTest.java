/*
 * Exercises the home-screen widget and the document restore under Robolectric. The widget tests
 * create a widget through the shadow AppWidgetManager, drive the configure activity's switches and
 * read the rendered widget view back, cross-checking the shown verse against the bible database
 * through DownloadScreensTest helpers. The restore tests first check that
 * SyncConfirmDialogListener starts SyncAllUpService only once a last sync time is stored. They
 * then run that service against StubServer after seeding local rows and server-side rows, and
 * count the merged result. AppPreferences is a shared singleton, so each test writes the keys it
 * depends on before acting.
 */
package com.pelvatro.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelvatro.MainActivity;
import com.pelvatro.SuperEnglishAndTwiBibleWidget;
import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.server.StubServer;
import com.pelvatro.services.SyncAllUpService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.core.support.AppPreferences;
import app.handlers.SyncConfirmDialogListener;
import bible.sync.AppDatabase;
import common.ui.ToastHelper;

/** The widget and the restore of documents (the restore uses the server stand-in). */
@RunWith(RobolectricTestRunner.class)
public class WidgetAndRestoreTest {
    /**
     * Robolectric's application, used for the widget manager, colours, started activities and the
     * notification service.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configureStoresChoicesUpdatesWidgetAndReturnsOk() {
        // createWidget both allocates the id and inflates the layout, so the configure activity
        // must receive this same id for its save to update the view read back below.
        int id = widgets().createWidget(SuperEnglishAndTwiBibleWidget.class, R.layout.widget_super_english_and_twi_bible);
        Intent start = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        SuperEnglishAndTwiBibleWidgetConfigureActivity activity = Robolectric.buildActivity(SuperEnglishAndTwiBibleWidgetConfigureActivity.class, start).setup().get();
        // Each click flips one choice; the stored values asserted below show the outcome: English
        // only, dark theme and KJV.
        activity.findViewById(R.id.displayEnglishOnly).performClick();
        activity.findViewById(R.id.darkMode).performClick();
        activity.findViewById(R.id.version_switch).performClick();
        activity.findViewById(R.id.widget_save).performClick();

        AppPreferences prefs = AppPreferences.getInstance();
        // The three preferences are joined with '|' so that one assertion reports all of them
        // together on failure.
        assertEquals("English Only|true|KJV", prefs.getString("languageSettingsWidget") + "|"
                + prefs.getString("themeSettingsWidget") + "|" + prefs.getString("englishVersionWidget"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result must carry the configured widget id under appWidgetId, the value of
        // AppWidgetManager.EXTRA_APPWIDGET_ID.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", -1));
        View widget = widgets().getViewFor(id);
        // English only hides the Twi text view, and dark mode sets the root background to the
        // widgetDark colour.
        assertEquals(View.GONE, widget.findViewById(R.id.widget_twi).getVisibility());
        assertEquals(app.getColor(R.color.widgetDark), ((ColorDrawable) widget.findViewById(R.id.widget_root).getBackground()).getColor());
    }

    @Test
    public void widgetShowsStoredVersionVerseAndOpensIt() {
        // Written before createWidget so the first render already uses these settings.
        AppPreferences.getInstance().putString("englishVersionWidget", "KJV");
        AppPreferences.getInstance().putString("languageSettingsWidget", "Both");
        int id = widgets().createWidget(SuperEnglishAndTwiBibleWidget.class, R.layout.widget_super_english_and_twi_bible);
        View widget = widgets().getViewFor(id);
        // The title has the form book, space, chapter:verse; cutting at the last space keeps
        // multi-word book names whole, e.g. 'Song of Songs 2:4' gives book 'Song of Songs' and
        // place {"2","4"}.
        String title = ((TextView) widget.findViewById(R.id.widget_title)).getText().toString();
        String book = title.substring(0, title.lastIndexOf(' '));
        String[] place = title.substring(title.lastIndexOf(' ') + 1).split(":");
        // Single quotes are doubled to escape them inside the SQL string literal built below.
        String text = ((TextView) widget.findViewById(R.id.widget_english)).getText().toString().replace("'", "''");
        // Exactly one matching row in new_jerusalem proves the shown text belongs to the shown
        // reference, even though the test never fixes which verse appears.
        assertEquals(1, DownloadScreensTest.count(DownloadScreensTest.bible(), "SELECT COUNT(*) FROM new_jerusalem WHERE book='" + book + "' AND chapternum="
                + place[0] + " AND versenum=" + place[1] + " AND verse='" + text + "'"));

        // Tapping the root must open MainActivity as a quick verse with the same book, chapter
        // number and verse string parsed from the title.
        widget.findViewById(R.id.widget_root).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("yes", open.getStringExtra("isQuickVerse"));
        assertEquals(book, open.getStringExtra(Constants.bookTitleEnglishKey));
        assertEquals(Integer.parseInt(place[0]), open.getIntExtra(Constants.bookChapterKey, 0));
        assertEquals(place[1], open.getStringExtra("verses"));
    }

    @Test
    public void restoreStartsOnlyWithSyncTime() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The dialog is only passed as the onClick argument; it is never shown here.
        AlertDialog dialog = new AlertDialog.Builder(main).create();
        while (shadowOf(main).getNextStartedService() != null) ;
        // With no last sync time stored, the listener must start no service.
        new SyncConfirmDialogListener(main).onClick(dialog, 0);
        assertNull(shadowOf(main).getNextStartedService());
        // A stored sync time of "1" is enough for the restore to start SyncAllUpService.
        AppPreferences.getInstance().setLastSyncTime("1");
        new SyncConfirmDialogListener(main).onClick(dialog, 0);
        assertEquals(SyncAllUpService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void restoreSendsUnsyncedAndBringsInServerDocuments() throws Exception {
        // reset comes before any request, because the counts below expect exactly one recorded
        // request per sync call.
        StubServer.start();
        StubServer.reset();
        // The logged-in user's uid links local rows to server rows; both server documents below
        // carry the same user_uid.
        AppPreferences.getInstance().putString("user_data_key", "{\"user_uid\":\"restore-user\",\"name\":\"Ama\"}");
        AppPreferences.getInstance().setLastSyncTime("1");
        SQLiteDatabase db = new AppDatabase(app).getWritableDatabase();
        // Local rows are inserted without a _uid, so a non-empty _uid afterwards shows they went
        // through the restore.
        db.execSQL("INSERT INTO my_bookmarks(title,bookEnglish,bookTwi,chapterNum,verseNum,bookMarkCode) VALUES('mine','John','John',3,'16','local-code')");
        db.execSQL("INSERT INTO my_notes(title,note,note_code) VALUES('a note','text','note-code')");
        // Another device has synced a bookmark and a note the device lacks.
        JSONObject other = new JSONObject().put("title", "other").put("bookEnglish", "Genesis").put("chapterNum", 1)
                .put("verseNum", "1").put("bookMarkCode", "other-code").put("user_uid", "restore-user");
        // Sent directly with a null listener, so these documents exist only on the server and
        // never in the local tables before the restore.
        ToastHelper.sendRequest(SyncAllUpService.request("documentsync@syncBookmark", other), null);
        other = new JSONObject().put("title", "their note").put("note_code", "other-note").put("user_uid", "restore-user");
        ToastHelper.sendRequest(SyncAllUpService.request("documentsync@syncNote", other), null);
        // Polls until the server has recorded both uploads; otherwise the restore could run first
        // and bring nothing in.
        DownloadScreensTest.await(() -> StubServer.received("documentsync@syncBookmark").size() == 1
                && StubServer.received("documentsync@syncNote").size() == 1);

        // Runs the service once with flags 0 and start id 1.
        Robolectric.buildService(SyncAllUpService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test treats the single posted notification as the end of the restore and only then
        // counts rows.
        DownloadScreensTest.await(() -> shadowOf(notifications).size() == 1);
        // Two bookmarks, the local one and the server one, both carry a _uid and the user's uid,
        // and the total of two shows no duplicate was made; notes are checked the same way.
        assertEquals(2, DownloadScreensTest.count(db, "SELECT COUNT(*) FROM my_bookmarks WHERE _uid!='' AND user_uid='restore-user'"));
        assertEquals(2, DownloadScreensTest.count(db, "SELECT COUNT(*) FROM my_bookmarks"));
        assertEquals(2, DownloadScreensTest.count(db, "SELECT COUNT(*) FROM my_notes WHERE _uid!=''"));
        assertEquals(2, DownloadScreensTest.count(db, "SELECT COUNT(*) FROM my_notes"));
        // Index 1 is the local note uploaded by the restore; index 0 is the note sent directly
        // above.
        assertEquals("note-code", StubServer.received("documentsync@syncNote").get(1).getString("note_code"));
    }

    /**
     * Shadow of the application's widget manager, looked up again on each call.
     */
    ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }
}
