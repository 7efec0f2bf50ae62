/*
 * Base activity that reapplies the stored language at create and at resume, and offers status-bar
 * and navigation-bar helpers that subclasses call themselves.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;

/**
 * The base of the app's screens. On create and on every resume it applies the language stored by
 * Settings (Config.setLanguageForApp) and refreshes localeContext and resources in that language.
 */
public class BaseView extends AppCompatActivity {
    /**
     * A context whose strings are in the stored language.
     */
    public Context localeContext;
    public Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses such as ResultActivity call super.onCreate before setContentView, so the
        // language is applied before their layout is inflated.
        applyLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on resume, so a language changed on another screen reaches this one when
        // it returns to the front; views already inflated are not rebuilt here.
        applyLanguage();
    }

    public void applyLanguage() {
        Config.setLanguageForApp(this);
        // Read after setLanguageForApp, so the configuration taken includes whatever that call
        // changed.
        resources = getResources();
        localeContext = createConfigurationContext(resources.getConfiguration());
    }

    /**
     * Colours the status bar: the dark-mode colour when dark mode is on, else the primary dark.
     */
    public void setStatus() {
        Window window = getWindow();
        // The translucent flag must be cleared and system-bar backgrounds drawn for
        // setStatusBarColor to have any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,
                Constants.isDarkModeEnabled ? R.color.darkModeStatusBar : R.color.colorPrimaryDark));
    }

    /**
     * Hides the system navigation bar; a swipe from the edge shows it for a moment.
     */
    public void hideNavigationBar() {
        // The value replaces the decor view's earlier UI flags rather than adding to them, so any
        // other flags set there are cleared.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
