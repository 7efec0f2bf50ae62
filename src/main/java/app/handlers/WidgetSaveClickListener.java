/*
 * Finishes widget configuration. It saves the chosen English version, display language and dark
 * theme flag under the widget preference keys, then redraws the widget with id appWidgetId through
 * SuperEnglishAndTwiBibleWidget.updateAppWidget. Finally it returns RESULT_OK with that id and
 * closes the activity.
 */
package app.handlers;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.pelvatro.SuperEnglishAndTwiBibleWidget;
import com.pelvatro.SuperEnglishAndTwiBibleWidgetConfigureActivity;

public final class WidgetSaveClickListener implements View.OnClickListener {

    public final SuperEnglishAndTwiBibleWidgetConfigureActivity activity;

    public WidgetSaveClickListener(SuperEnglishAndTwiBibleWidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // These values come from fields set by the version, display mode and theme listeners; a
        // field the user never changed keeps whatever value it started with.
        activity.preferences.putString("englishVersionWidget", activity.englishVersion);
        activity.preferences.putString("languageSettingsWidget", activity.displayLanguage);
        activity.preferences.putString("themeSettingsWidget", activity.darkTheme);
        SuperEnglishAndTwiBibleWidget.updateAppWidget(activity, AppWidgetManager.getInstance(activity),
                SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId);
        Intent intent = new Intent();
        // The host keeps the widget only with this result.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, SuperEnglishAndTwiBibleWidgetConfigureActivity.appWidgetId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
