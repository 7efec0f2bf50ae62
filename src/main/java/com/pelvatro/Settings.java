/*
 * Runs the settings screen: onCreate reads stored preferences to set the radio buttons, switches,
 * seek bar and labels, builds the language and Bible version radio buttons at run time, and
 * attaches listeners. This class handles the theme and display radio groups and the three buttons
 * itself; separate handler objects get the switches, the seek bar, the language group and each
 * version button. A theme choice writes preferences and the static Constants.isDarkModeEnabled
 * flag, then applyTheme recolours the screen. Backup starts with a storage permission request
 * (code 3) whose result opens the backup dialog, and a file picked under request code 7 is kept in
 * selectedFileUri for openSelectedFile. While interstitialAd is non-null, both back and home leave
 * through showInterstitialThenExit.
 */
package com.pelvatro;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.FilePath;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.PackageLanguage;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.handlers.ads.AdReadyListener;
import app.handlers.ads.AdSubscription;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.dialog.MessageDialogHelper;
import app.handlers.BackupRunnable;
import app.handlers.ColorAnimatorListener;
import app.handlers.DefaultLanguageListener;
import app.handlers.BackgroundSoundCheckListener;
import app.handlers.DailyVersesSwitchListener;
import app.handlers.FontSizeSeekBarListener;
import app.handlers.InterstitialLoadCallback;
import app.handlers.InterstitialShowRunnable;
import app.handlers.NotificationErrorConsumer;
import app.handlers.NotificationIdConsumer;
import app.handlers.SettingsDialogInitializer;
import app.handlers.SettingsResponseCallback;
import app.handlers.VersionCheckListener;
import app.core.support.AppPreferences;
import app.store.Callback;
import bible.sync.AdHelper;
import com.onesignal.OneSignal;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends BaseView implements RadioGroup.OnCheckedChangeListener, AdReadyListener, View.OnClickListener, Callback
{
    /**
     * Set only by onActivityResult for request code 7, and read by openSelectedFile; it stays null
     * until a file has been picked.
     */
    public Uri selectedFileUri = null;
    /**
     * Loaded in onCreate from the "referer_code_key" preference, then shown in the referrer view
     * and copied to the clipboard by onClick.
     */
    public String refererCode = "";
    public static final int DEFAULT_VALUE = 0;
    public String fileSeparator = File.separator;
    /**
     * Built in onCreate as the app's files directory plus fileSeparator plus "recordings".
     */
    public String recordingsPath;
    public MessageDialogFragment backupDialog;
    public Toolbar toolbarSettings;
    public ConstraintLayout adLoaderLayout;
    public RadioButton lightModeButton;
    public RadioButton darkModeButton;
    public SeekBar fontSeekBar;
    public SwitchCompat dailyVersesSwitch;
    public SwitchCompat quizSoundSwitch;
    public RadioButton dailyVerseMorning;
    public RadioButton dailyVerseEvening;
    public RadioButton dailyVerseMorningAndEvening;
    public RadioButton displayTwiOnly;
    public RadioButton displayEnglishOnly;
    public RadioButton displayBoth;
    public RadioGroup dailyVerseZoneSettings;
    public LoadingDialog loadingDialog;
    public TextView fontPreview,versionSettingsText,titleSettingsText,dailyVersesTv,titleTv,fontSizeText,quizSoundStatus;
    public LinearLayout root,layout4,layout5;
    public RelativeLayout layout1,layout2,layout3,layout6,layout7;
    /**
     * Stays null until onAdReady runs; onDestroy disposes it only when set.
     */
    public AdSubscription listener;
    public AdHelper adHelper;
    public Resources resources;
    /**
     * When non-null, onBackPressed and the home button show the ad through
     * showInterstitialThenExit instead of closing straight away.
     */
    public InterstitialAd interstitialAd;
    public AppPreferences prefs;
    public String packageName;

    public int encodedVoiceNoteCount = 0;
    public String bookmarksJson = "";
    public String notesJson = "";
    public String voiceNotesJson = "";
    public boolean voiceNotesSerialized = false;
    public RadioGroup displayButtons;

    @Override
    public void notifyChanged() {
        finish();
    }
    @Override
    public void onAdReady(AdSubscription listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Any other request code, a cancelled pick or missing data leaves the earlier selection as
        // it was, and every result still goes on to super.
        if (requestCode == 7 && resultCode == RESULT_OK && intent != null)
        {
            this.selectedFileUri = intent.getData();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed()
    {
        // A loaded ad defers the exit to showInterstitialThenExit; with no ad the normal back
        // handling closes the screen.
        if (this.interstitialAd != null)
        {
            showInterstitialThenExit();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.darkMode:
                // Dark mode writes both theme keys and the static flag before recolouring, because
                // onCreate reads either "darkModeKey" or the flag to decide the theme.
                prefs.putString("themeSettings", "dark");
                prefs.putString("darkModeKey", "true");
                Constants.isDarkModeEnabled = true;
                applyTheme(false);
                break;
            case R.id.displayBoth:
                // The "booksettings" strings must match exactly what onCreate compares against, or
                // the saved choice restores as Twi only.
                prefs.putString("booksettings", "Both");
                break;
            case R.id.displayEnglishOnly:
                prefs.putString("booksettings", "English Only");
                break;
            case R.id.displayTwiOnly:
                prefs.putString("booksettings", "Twi Only");
                break;
            case R.id.lightMode:
                prefs.putString("themeSettings", "light");
                prefs.putString("darkModeKey", "false");
                Constants.isDarkModeEnabled = false;
                applyTheme(true);
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // copied stays true only if the clipboard write did not throw, so the toast appears only
        // on success.
        boolean copied = true;
        if (view.getId() == R.id.copy_referer_code_btn)
        {
            try
            {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(getResources().getString(R.string.app_name), this.refererCode));
            }
            catch (Exception unused)
            {
                copied = false;
            }
            if (copied)
            {
                common.ui.ToastHelper.showToast(this, this.resources.getString(R.string.code_copied));
            }
        }
        else if (view.getId() == R.id.update_daily_verse_btn)
        {
            // A user who is not signed in is sent to registration, so no request is sent and no
            // progress dialog appears.
            if (prefs.getCurrentUser() == null)
            {
                MainActivity.requireRegistration(this, "settings");
            }
            else {
                // The progress dialog is shown before the request is built, so it covers the whole
                // call to ToastHelper.sendRequest.
                loadingDialog.showProgress("Please wait...");
                JSONObject request = new JSONObject();
                try
                {
                    request.put("action", "notifications@enableDisableDialyVerses");
                    JSONObject data = new JSONObject();
                    data.put("user_uid", prefs.getCurrentUser().getUid());
                    data.put("enable", dailyVersesSwitch.isChecked());
                    // Timezone codes: 1 = morning, 2 = evening, 3 = morning and evening
                    int timezone = 1;
                    if (dailyVerseMorning.isChecked()) {
                        timezone = 1;
                    } else {
                        timezone = 3;
                    }
                    if (dailyVerseEvening.isChecked()) {
                        timezone = 2;
                    }
                    // The same enable flag and timezone code go to OneSignal as tags and into the
                    // request body.
                    OneSignal.sendTag("notif_enabled", dailyVersesSwitch.isChecked() ? "1" : "0");
                    OneSignal.sendTag("notif_tzone", timezone + "");
                    data.put("timezone", timezone);
                    request.put("data", data);
                }
                catch (JSONException e)
                {
                    // If a put throws, the request is still sent below, holding only the fields
                    // added before the failure.
                    e.printStackTrace();
                }
                // SettingsResponseCallback receives this activity and handles the reply.
                common.ui.ToastHelper.sendRequest(request, new SettingsResponseCallback(this));
            }
        }
        else if (view.getId() == R.id.backup_restore_btn)
        {
            // The answer arrives in onRequestPermissionsResult, which opens the backup dialog.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.settings_layout);
        packageName = getPackageName();
        this.recordingsPath = getFilesDir() + this.fileSeparator + "recordings";
        this.loadingDialog = new LoadingDialog(this);
        // Bible versions are read from adHelper further down, and adHelper is destroyed at the end
        // of this method.
        this.adHelper = AdHelper.getInstance(this);
        this.adHelper.load();
        this.displayButtons = findViewById(R.id.displayButtons);
        RadioGroup themeRadios = findViewById(R.id.themeRadios);
        this.resources = getResources();
        this.titleTv = findViewById(R.id.title_tv);
        this.adLoaderLayout = findViewById(R.id.ad_loader);

        // Both groups are wired before their buttons are checked below, so restoring a saved
        // choice can also run onCheckedChanged.
        themeRadios.setOnCheckedChangeListener(this);
        this.displayButtons.setOnCheckedChangeListener(this);

        this.dailyVersesTv = findViewById(R.id.daily_verses_tv);
        dailyVerseMorning = findViewById(R.id.daily_verse_morning);
        dailyVerseEvening = findViewById(R.id.daily_verse_evening);
        dailyVerseMorningAndEvening = findViewById(R.id.daily_verse_morning_and_evening);

        displayTwiOnly = findViewById(R.id.displayTwiOnly);
        displayEnglishOnly = findViewById(R.id.displayEnglishOnly);
        displayBoth =  findViewById(R.id.displayBoth);
        lightModeButton = findViewById(R.id.lightMode);
        darkModeButton = findViewById(R.id.darkMode);
        quizSoundStatus = findViewById(R.id.quiz_sound_status);

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);
        layout7 = findViewById(R.id.layout7);
        // For this one package name the title and the first settings block are hidden.
        if (packageName.equalsIgnoreCase("com.pelvatro.catholicbible")) {
            this.titleTv.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
        }

        this.prefs = AppPreferences.getInstance();
        this.refererCode = this.prefs.getString("referer_code_key");
        this.prefs.commit();
        // The referrer block appears only when "old_audio_referrer_enabled" is true; an empty code
        // leaves the view's layout text in place.
        if (this.prefs.getBoolean("old_audio_referrer_enabled"))
        {
            if (!this.refererCode.equals(""))
            {
                ((TextView) findViewById(R.id.referer_code)).setText(this.refererCode);
            }
        }
        else {
            findViewById(R.id.referrer_content).setVisibility(View.GONE);
        }

        this.root = findViewById(R.id.root);
        // An empty value or "Both" selects Both, "English Only" selects English, and any other
        // stored string selects Twi.
        if (this.prefs.getString("booksettings").equals("") || this.prefs.getString("booksettings").equals("Both"))
        {
            // If this changes the button's state, the group's listener runs onCheckedChanged,
            // which writes the same "booksettings" value back.
            this.displayBoth.setChecked(true);
        }
        else if (this.prefs.getString("booksettings").equals("English Only"))
        {
            this.displayEnglishOnly.setChecked(true);
        }
        else
        {
            this.displayTwiOnly.setChecked(true);
        }

        this.dailyVerseZoneSettings = findViewById(R.id.daily_verse_zone_settings);
        this.quizSoundSwitch = findViewById(R.id.quiz_sound_switch);
        this.dailyVersesSwitch = findViewById(R.id.daily_verses_switch);
        this.dailyVersesSwitch.setOnCheckedChangeListener(new DailyVersesSwitchListener(this));
        // Read straight from the shared preferences with a default of true, so notifications show
        // as enabled when the key has never been stored.
        boolean dailyVerseNotificationEnabled = AppPreferences.sharedPreferences.getBoolean("daily_verse_notification_enabled", true);
        int dailyVerseTimeZonePref = this.prefs.getInt("daily_verse_notification_timezone");
        this.dailyVersesSwitch.setChecked(dailyVerseNotificationEnabled);

        // Code 1 selects morning, 2 selects evening, and any other stored value selects morning
        // and evening.
        if (dailyVerseTimeZonePref == 1) {
            this.dailyVerseMorning.setChecked(true);
            this.dailyVerseEvening.setChecked(false);
            this.dailyVerseMorningAndEvening.setChecked(false);
        }
        else if (dailyVerseTimeZonePref == 2) {
            this.dailyVerseMorning.setChecked(false);
            this.dailyVerseEvening.setChecked(true);
            this.dailyVerseMorningAndEvening.setChecked(false);
        }
        else {
            this.dailyVerseMorning.setChecked(false);
            this.dailyVerseEvening.setChecked(false);
            this.dailyVerseMorningAndEvening.setChecked(true);
        }

        this.fontSeekBar = findViewById(R.id.fontSettings);
        this.titleSettingsText = findViewById(R.id.titleSettingsText);
        this.versionSettingsText = findViewById(R.id.versionSettingsText);
        this.fontSizeText = findViewById(R.id.fontSizeText);
        this.fontPreview = findViewById(R.id.fontPreview);
        findViewById(R.id.copy_referer_code_btn).setOnClickListener(this);
        findViewById(R.id.update_daily_verse_btn).setOnClickListener(this);
        findViewById(R.id.backup_restore_btn).setOnClickListener(this);
        this.quizSoundSwitch.setOnCheckedChangeListener(new BackgroundSoundCheckListener(this));
        this.fontSeekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));

        this.toolbarSettings = (Toolbar) findViewById(R.id.toolbarSettings);
        setSupportActionBar(this.toolbarSettings);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RadioGroup defaultLanguageSettings = findViewById(R.id.default_language_settings);
        // Buttons are rebuilt from Constants.getPackageLanguages on each creation, so any buttons
        // from the layout are removed first.
        defaultLanguageSettings.removeAllViews();
        for(PackageLanguage packageLanguage: Constants.getPackageLanguages()) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setTag(packageLanguage.getAbbre());
            radioButton.setText(packageLanguage.getName());
            if (this.prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {

                radioButton.setTextColor(this.resources.getColor(R.color.white));
            }
            else {
                radioButton.setTextColor(this.resources.getColor(R.color.black));
            }
            // Compared case-insensitively against the stored abbreviation; the tag keeps the
            // abbreviation for the language listener to read.
            radioButton.setChecked(this.prefs.getString("language_settings").equalsIgnoreCase(packageLanguage.getAbbre()));
            // A generated id lets the RadioGroup track the single checked button among buttons
            // added at run time.
            radioButton.setId(View.generateViewId());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParams);
            defaultLanguageSettings.addView(radioButton);
        }
        defaultLanguageSettings.setOnCheckedChangeListener(new DefaultLanguageListener(this));

        // The stored abbreviation is swapped for the matching language name; an unmatched value is
        // shown as stored, and an empty one falls back to the English string.
        String defaultLanguageSettingsText = this.prefs.getString("language_settings");
        for(PackageLanguage packageLanguage: Constants.getPackageLanguages()) {
            if (packageLanguage.getAbbre().equalsIgnoreCase(defaultLanguageSettingsText)) {
                defaultLanguageSettingsText = packageLanguage.getName();
                break;
            }
        }
        if (defaultLanguageSettingsText.equals(""))
        {
            defaultLanguageSettingsText = this.resources.getString(R.string.english);
        }
        this.titleSettingsText.setText(defaultLanguageSettingsText);
        // In dark mode neither theme button is set here; the screen is recoloured by
        // applyTheme(false) further down instead.
        if (!(this.prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled))
        {
            if (this.prefs.getString("themeSettings").equals("") || this.prefs.getString("themeSettings").equals("light"))
            {
                this.lightModeButton.setChecked(true);
                this.darkModeButton.setChecked(false);
            }
            else
            {
                this.lightModeButton.setChecked(false);
                this.darkModeButton.setChecked(true);
            }
        }
        this.quizSoundSwitch.setChecked(this.prefs.isQuizSoundEnabled());

        String defaultVersion = this.prefs.getString("versionDefault");
        if (!defaultVersion.equalsIgnoreCase(this.resources.getString(R.string.niv))) {
            defaultVersion.equals("");
        }
        // An empty stored version shows the NIV string.
        if (defaultVersion.equals("")) {
            defaultVersion = this.resources.getString(R.string.niv);
        }
        this.versionSettingsText.setText(defaultVersion);
        // Only a numeric stored font size moves the seek bar. A non-numeric value is caught and the
        // bar keeps its layout value.
        if (!this.prefs.getString(Constants.prefFontSizeKey).equals("")) {
            try {
                this.fontSeekBar.setProgress(Integer.valueOf(this.prefs.getString(Constants.prefFontSizeKey)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Computed once and reused for the native ad and the version button text colour.
        boolean darkMode = AppPreferences.getInstance().getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled;
        if (darkMode) {
            applyTheme(false);
        }
        Config.loadNativeAd(this, (FrameLayout) findViewById(R.id.template_ad), darkMode, this, "SettingsActivity");

        // The version list is skipped for this one package name.
        if (!packageName.equalsIgnoreCase("com.pelvatro.superenglishandmalagasybible")) {
            RadioGroup englishVersions = findViewById(R.id.english_versions);
            ArrayList<BibleVersion> bibleVersions = this.adHelper.getBibleVersions(true);
            for(BibleVersion bibleVersion: bibleVersions) {
                RadioButton radioButton = new RadioButton(this);
                if (!darkMode) {
                    radioButton.setTextColor(this.resources.getColor(R.color.black));
                } else {
                    radioButton.setTextColor(this.resources.getColor(R.color.colorWhite));
                }
                radioButton.setText(String.valueOf(bibleVersion.getTitle()));
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = MyApplication.dpToPx(10, this);
                radioButton.setOnCheckedChangeListener(new VersionCheckListener(this, bibleVersion));
                // Only versions marked as the preferred English version start checked, and each
                // button reports changes to its own VersionCheckListener.
                if (bibleVersion.isPreferedEnglishVersion()) {
                    radioButton.setChecked(true);
                }
                radioButton.setLayoutParams(layoutParams);
                englishVersions.addView(radioButton);
            }
        }
        this.adHelper.destroy();
        // The callback gets this activity both as the context and as the second argument.
        InterstitialAd.load(this, this.resources.getString(R.string.interstitial_no_video), MyApplication.createAdRequest(), new InterstitialLoadCallback(this, this));
    }

    @Override
    public void onDestroy()
    {
        // listener is null unless onAdReady was called, and then there is nothing to dispose.
        if (this.listener != null)
        {
            this.listener.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // With an ad loaded, the home button returns false and skips finish, so the screen closes
        // only through the timed ad path.
        if (menuItem.getItemId() == android.R.id.home)
        {
            if (this.interstitialAd != null)
            {
                showInterstitialThenExit();
                return false;
            }
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 proceeds only when the first two results are both 0 (PERMISSION_GRANTED).
        // Any denial, or an interrupted request with no results, shows the permission message instead.
        if (requestCode == 3)
        {
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)
            {
                MessageDialogHelper.showMessageDialog(this, getSupportFragmentManager(), this.resources.getString(R.string.permission_denied_cancel_recording), 0);
                return;
            }
            // Any fragment already tagged "dialog" is removed in the same transaction, so at most
            // one such dialog is shown. addToBackStack lets back pop the transaction and dismiss
            // it.
            this.backupDialog = MessageDialogFragment.newInstance(R.layout.backup_popup_layout, new SettingsDialogInitializer(this), R.style.DeleteDialogAnimation);
            this.backupDialog.setCancelable(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment existingDialog = getSupportFragmentManager().findFragmentByTag("dialog");
            if (existingDialog != null)
            {
                transaction.remove(existingDialog);
            }
            transaction.addToBackStack(null);
            this.backupDialog.show(transaction, "dialog");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a language change made elsewhere is applied when the user
        // returns here.
        Config.setLanguageForApp(this);
    }

    /**
     * ArgbEvaluator blends each colour channel from color1 to color2 over 500 ms, and
     * ColorAnimatorListener gets the view and the animator on each update.
     */
    public final void animateColor(View view, int color1, int color2) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new ColorAnimatorListener(view, valueAnimator));
        valueAnimator.start();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyTheme(boolean isLight) {
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isLight) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // Light mode animates the toolbar from toolbarLight to colorPrimary and the root from
            // darkModeEnglish to transparent; the dark branch runs both animations in reverse.
            animateColor(this.toolbarSettings, getResources().getColor(R.color.toolbarLight), getResources().getColor(R.color.colorPrimary));
            this.layout1.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            this.layout2.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            this.layout3.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            this.layout4.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            this.layout5.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            this.layout6.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            this.layout7.setBackground(this.resources.getDrawable(R.drawable.settings_background_border));
            animateColor(this.root, this.resources.getColor(R.color.darkModeEnglish), this.resources.getColor(android.R.color.transparent));
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            animateColor(this.toolbarSettings, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.toolbarLight));
            this.layout1.setBackground(this.resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            this.layout2.setBackground(this.resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            this.layout3.setBackground(this.resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            this.layout4.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            this.layout5.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            this.layout6.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            this.layout7.setBackground(resources.getDrawable(R.drawable.settings_background_border_dark_mode));
            animateColor(this.root, this.resources.getColor(android.R.color.transparent), this.resources.getColor(R.color.darkModeEnglish));
        }

    }

    /**
     * Makes the backup folder when absent and returns a new time-stamped backup file in it.
     */
    public File createBackupFolder()
    {
        String timeStamp;
        // The folder sits at the root of external storage, and mkdir creates only this last level.
        File file = new File(Environment.getExternalStorageDirectory(), "SuperBibleBackup");
        if (!file.exists()) {
            file.mkdir();
        }
        Date date = new Date();
        // Names take the form backup_yyyyMMdd_HHmmss.txt, so two calls in the same second return
        // the same file. The file itself is not created here.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
        return new File(file, "backup_" + timeStamp + ".txt");
    }

    public final void openSelectedFile(boolean bookmarks, boolean notes, boolean voiceNotes) {
        // A null Uri, one without a path, or an unreadable file shows the unable-to-read message
        // instead; otherwise the chosen items are restored from the file.
        if (this.selectedFileUri != null && this.selectedFileUri.getPath() != null) {
            File file = new File(FilePath.getPath(this, this.selectedFileUri));
            if (BackupRunnable.restore(this, file, bookmarks, notes, voiceNotes)) return;
        }
        common.ui.ToastHelper.showToast(this, this.resources.getString(R.string.unable_to_read_file));
    }

    public final void showInterstitialThenExit() {
        // The loader view stays visible during the one-second wait before the ad.
        this.adLoaderLayout.setVisibility(View.VISIBLE);
        // One-second timer on a background scheduler, observed on the main thread
        io.reactivex.Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(NotificationIdConsumer.INSTANCE, NotificationErrorConsumer.INSTANCE, new InterstitialShowRunnable(this));
    }
}
