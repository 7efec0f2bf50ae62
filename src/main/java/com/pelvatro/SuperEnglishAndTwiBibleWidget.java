/*
 * For each widget id, updateAppWidget reads three widget preferences and draws one random row from
 * an English table through AdHelper's database. It looks up the same chapter and verse in rsvce
 * under the book's Twi title, then pushes a RemoteViews with the texts, their visibility and the
 * theme colours. The book, chapter and verse also go into the launch intent, so a tap opens that
 * verse in MainActivity. No state is kept between calls.
 */
package com.pelvatro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;

import app.core.support.AppPreferences;
import bible.sync.AdHelper;

/**
 * The home-screen widget: a verse from the Bible database in the stored language, English version
 * and theme; tapping it opens the app at that verse.
 */
public class SuperEnglishAndTwiBibleWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id runs its own query, so two widgets can show different verses.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /** Shows a random verse of the stored English version with the same verse of the Twi table. */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        AppPreferences prefs = AppPreferences.getInstance();
        String language = prefs.getString(Constants.languageSettingsWidget);
        // Only a stored value of exactly "KJV" reads new_jerusalem; any other value, such as
        // "NIV", reads new_america.
        String englishTable = prefs.getString(Constants.englishVersionWidgetDisplay).equals("KJV") ? "new_jerusalem" : "new_america";
        // The theme is stored as a string, and only "true" selects dark.
        boolean dark = prefs.getString(Constants.themeSettingsWidget).equals("true");

        AdHelper helper = AdHelper.getInstance(context);
        // helper.database is read right after load(), so this order must stay.
        helper.load();
        // A table name cannot be a bound parameter, so it is concatenated; it is always one of the
        // two fixed names above. ORDER BY RANDOM() LIMIT 1 picks one row, and the table must hold
        // at least one for the reads below.
        Cursor cursor = helper.database.rawQuery("SELECT book, chapternum, versenum, verse FROM `" + englishTable + "` ORDER BY RANDOM() LIMIT 1", null);
        cursor.moveToFirst();
        String bookEnglish = cursor.getString(0);
        int chapter = cursor.getInt(1);
        int verse = cursor.getInt(2);
        String englishText = cursor.getString(3);
        cursor.close();
        // Falls back to the English title when no Book matches. The loop does not break, so the
        // last matching entry decides.
        String bookTwi = bookEnglish;
        for (Book book : Constants.allBooks) {
            if (book.getBookTitleEnglish().equals(bookEnglish)) {
                bookTwi = book.getBookTitleTwi();
            }
        }
        // Chapter and verse are bound as strings; chapter 3, verse 16 binds "3" and "16" alongside
        // the Twi title.
        cursor = helper.database.rawQuery("SELECT verse FROM rsvce WHERE book=? AND chapternum=? AND versenum=?",
                new String[]{bookTwi, String.valueOf(chapter), String.valueOf(verse)});
        // With no matching row the Twi line is empty rather than failing.
        String twiText = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        // Built from the English name, for example "<book> 3:16".
        String title = bookEnglish + " " + chapter + ":" + verse;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_super_english_and_twi_bible);
        views.setTextViewText(R.id.widget_title, title);
        views.setTextViewText(R.id.widget_english, englishText);
        views.setTextViewText(R.id.widget_twi, twiText);
        // Twi-only hides the English line and English-only hides the Twi line; any other value,
        // such as SettingsBoth, shows both.
        views.setViewVisibility(R.id.widget_english, language.equals(Constants.SettingsTwiOnly) ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.widget_twi, language.equals(Constants.SettingsEnglishOnly) ? View.GONE : View.VISIBLE);
        // Background and text take the two widget colours in swapped roles, so the text always
        // contrasts with its fill.
        int background = ContextCompat.getColor(context, dark ? R.color.widgetDark : R.color.widgetLight);
        int text = ContextCompat.getColor(context, dark ? R.color.widgetLight : R.color.widgetDark);
        views.setInt(R.id.widget_root, "setBackgroundColor", background);
        views.setTextColor(R.id.widget_title, text);
        views.setTextColor(R.id.widget_english, text);
        views.setTextColor(R.id.widget_twi, text);

        // MainActivity opens the reader at the verse when all six quick-verse extras are present.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isQuickVerse", Constants.YES);
        intent.putExtra("title", title);
        intent.putExtra(Constants.bookTitleEnglishKey, bookEnglish);
        intent.putExtra(Constants.bookTitleTwiKey, bookTwi);
        intent.putExtra(Constants.bookChapterKey, chapter);
        // The verse travels as a string, while the chapter goes as an int.
        intent.putExtra("verses", String.valueOf(verse));
        // The widget id is the request code, so each widget keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its extras with the new verse, and FLAG_IMMUTABLE gives the
        // explicit mutability that newer Android releases require.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
