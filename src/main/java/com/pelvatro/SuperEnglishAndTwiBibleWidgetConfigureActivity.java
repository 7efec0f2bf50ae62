/*
 * Wires the screen's controls: the two RadioGroups and the version switch each get a listener
 * object that holds this activity, and so does the save button. The public fields hold view
 * references and the current choices, open to those listener classes, with defaults of both
 * languages, "NIV" and "false". The widget id is kept in a static field, so it is shared and
 * outlives the instance.
 */
package com.pelvatro;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Constants;

import app.core.support.AppPreferences;
import app.handlers.WidgetDisplayModeListener;
import app.handlers.WidgetSaveClickListener;
import app.handlers.WidgetThemeListener;
import app.handlers.WidgetVersionSwitchListener;

/**
 * The widget's configure screen: display mode, theme and English version, saved for the widget by
 * WidgetSaveClickListener.
 */
public class SuperEnglishAndTwiBibleWidgetConfigureActivity extends Activity {
    /**
     * Static, so other classes can read the id without a reference to this activity. Each new
     * instance overwrites it in onCreate.
     */
    public static int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    public AppPreferences preferences;
    public View englishVersionOptions;
    public View lightPreview;
    public View darkPreview;
    public TextView versionLabel;
    public String displayLanguage = Constants.SettingsBoth;
    public String englishVersion = "NIV";
    /**
     * The theme is kept as a string; the widget treats only "true" as dark.
     */
    public String darkTheme = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without saving cancels the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_configure);
        // Without the extra, the id stays INVALID_APPWIDGET_ID.
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        preferences = AppPreferences.getInstance();
        englishVersionOptions = findViewById(R.id.english_version_options);
        lightPreview = findViewById(R.id.light_preview);
        darkPreview = findViewById(R.id.dark_preview);
        versionLabel = findViewById(R.id.version_label);
        ((RadioGroup) findViewById(R.id.display_mode)).setOnCheckedChangeListener(new WidgetDisplayModeListener(this));
        ((RadioGroup) findViewById(R.id.theme_mode)).setOnCheckedChangeListener(new WidgetThemeListener(this));
        ((CompoundButton) findViewById(R.id.version_switch)).setOnCheckedChangeListener(new WidgetVersionSwitchListener(this));
        // Saving goes through WidgetSaveClickListener, which holds this activity and so can read
        // its fields.
        findViewById(R.id.widget_save).setOnClickListener(new WidgetSaveClickListener(this));
    }
}
