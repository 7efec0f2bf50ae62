/*
 * Robolectric tests of the settings screen, which is opened from the drawer each time. Each choice
 * is made through its view. The test then checks what was written to AppPreferences, the static
 * Constants, OneSignal tags or StubServer, and reopens the screen, resumes main or builds another
 * activity to see the value taken up. Effects that come later are awaited by idling the main
 * looper, advancing it by a set time or polling with waitFor.
 */
package com.pelvatro.settings;

import static com.pelvatro.settings.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.core.content.ContextCompat;

import com.onesignal.*;
import com.pelvatro.*;
import com.pelvatro.catholicbible.R;
import com.pelvatro.dataModels.Constants;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.support.AppPreferences;
import com.pelvatro.server.StubServer;
import bible.sync.*;

/** The settings screen, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    AppPreferences prefs;

    @Before
    public void setUp() {
        // Constants.isDarkModeEnabled is static, so the true left by the theme test would
        // otherwise carry into later tests.
        Constants.isDarkModeEnabled = false;
        prefs = AppPreferences.getInstance();
    }

    static Settings open() { return fromDrawer(R.id.nav_settings, Settings.class); }

    static View root(Activity a) { return a.getWindow().getDecorView(); }

    @Test
    public void themeIsStoredAndTakenByHome() {
        Settings s = open();
        // One click stores both theme keys, sets the static flag and recolours this screen's
        // status bar at once; main only takes the colour after it is resumed.
        click(root(s), R.id.darkMode);
        assertEquals("dark", prefs.getString("themeSettings"));
        assertEquals("true", prefs.getString("darkModeKey"));
        assertTrue(Constants.isDarkModeEnabled);
        int dark = ContextCompat.getColor(s, R.color.darkModeStatusBar);
        assertEquals(dark, s.getWindow().getStatusBarColor());
        main.pause().resume();
        assertEquals(dark, main.get().getWindow().getStatusBarColor());
    }

    @Test
    public void bookDisplayIsStored() {
        click(root(open()), R.id.displayEnglishOnly);
        assertEquals("English Only", prefs.getString("booksettings"));
        // A freshly opened screen must show the stored choice as checked.
        assertTrue(((RadioButton) open().findViewById(R.id.displayEnglishOnly)).isChecked());
        BibleReader r = Robolectric.buildActivity(BibleReader.class, new Intent(main.get(), BibleReader.class)
                .putExtra(Constants.bookTitleEnglishKey, "John").putExtra(Constants.bookTitleTwiKey, "John")).setup().get();
        // With English only, the reader hides its second verse list and keeps the first.
        assertEquals(View.GONE, r.secondaryVerseList.getVisibility());
        assertEquals(View.VISIBLE, r.primaryVerseList.getVisibility());
    }

    @Test
    public void languageIsConfirmedSavedAndApplied() {
        // Clearing the stored language ensures that the saved en comes from this click and not
        // from an earlier test.
        prefs.putString("language_settings", "");
        Settings s = open();
        RadioGroup group = s.findViewById(R.id.default_language_settings);
        // There is one radio button per package language; child 0 must be the one that stores en.
        assertEquals(Constants.getPackageLanguages().length, group.getChildCount());
        android.content.res.Configuration other = new android.content.res.Configuration(s.getResources().getConfiguration());
        other.setLocale(java.util.Locale.FRENCH);
        // The screen is switched to French first, so the later change to en can be seen.
        s.getBaseContext().getResources().updateConfiguration(other, null);
        group.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("en", prefs.getString("language_settings"));
        assertEquals(s.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());
        // The locale is not applied on save: it is still fr here and only becomes en after the
        // main looper is advanced by 2 seconds.
        assertEquals("fr", s.getResources().getConfiguration().getLocales().get(0).getLanguage());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("en", s.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void fontSizeHasItsOwnKey() throws Exception {
        Settings s = open();
        ((SeekBar) s.findViewById(R.id.fontSettings)).setProgress(10);
        // Progress 10 must show 40%; the label may update later, so the test polls for it.
        waitFor(() -> "40%".contentEquals(s.fontSizeText.getText()));
        assertEquals("10", prefs.getString(Constants.prefFontSizeKey));
        Settings again = open();
        assertEquals(10, again.fontSeekBar.getProgress());
        // The version label must not pick up the font value, which shows the two settings use
        // separate keys.
        assertNotEquals("10", again.versionSettingsText.getText().toString());
    }

    @Test
    public void englishVersionIsSetFromBibleVersions() {
        Settings s = open();
        RadioGroup group = s.findViewById(R.id.english_versions);
        AdHelper bible = AdHelper.getInstance(s);
        bible.load();
        // There is one button per English Bible version that AdHelper lists, and button 1 must
        // select new_jerusalem.
        assertEquals(bible.getBibleVersions(true).size(), group.getChildCount());
        group.getChildAt(1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(s.getString(R.string.cross_ref_is_set_as_english_default)));
        assertEquals("new_jerusalem", bible.getEnglishVersion());
    }

    @Test
    public void dailyVersesNeedAnAccount() {
        // An empty user_data_key means there is no account, so updating daily verses shows the
        // registration dialog instead of sending anything.
        prefs.putString("user_data_key", "");
        Settings s = open();
        click(root(s), R.id.update_daily_verse_btn);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(s.getString(R.string.reg_dialog_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void dailyVersesAreSentAndKept() throws Exception {
        StubServer.start();
        prefs.putString("user_data_key", "{\"user_uid\":\"u1\"}");
        Settings s = open();
        click(root(s), R.id.daily_verse_evening, R.id.update_daily_verse_btn);
        // Evening maps to timezone 2. The OneSignal tag is set at once, while the stored
        // preference may change later, hence the wait.
        assertEquals("2", OneSignal.tags.get("notif_tzone"));
        waitFor(() -> prefs.getInt("daily_verse_notification_timezone") == 2);
        assertFalse(s.loadingDialog.progressDialog.isShowing());
        assertEquals("Daily verses will come in the evening", ShadowToast.getTextOfLatestToast());
        assertEquals(2, StubServer.received("notifications@enableDisableDialyVerses").get(0).getInt("timezone"));
        assertTrue(((RadioButton) open().findViewById(R.id.daily_verse_evening)).isChecked());
    }

    @Test
    public void backgroundSoundIsStoredAndShown() {
        Settings s = open();
        assertEquals(s.getString(R.string.on), s.quizSoundStatus.getText().toString());
        s.quizSoundSwitch.setChecked(false);
        assertFalse(prefs.isQuizSoundEnabled());
        assertEquals(s.getString(R.string.off), open().quizSoundStatus.getText().toString());
    }

    @Test
    public void referralCodeIsCopied() {
        prefs.putString("referer_code_key", "RC42");
        // The code and the flag are stored before opening, so the screen that open builds sees
        // both.
        prefs.putBoolean("old_audio_referrer_enabled", true);
        Settings s = open();
        click(root(s), R.id.copy_referer_code_btn);
        assertEquals("RC42", s.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(s.getString(R.string.code_copied), ShadowToast.getTextOfLatestToast());
    }

    static View backupDialog(Settings s) {
        // Answers request code 3, the code the backup button asks with, by granting both
        // permissions; the permission names are left null. The screen then shows backupDialog.
        // Each round gets a new dialog, so callers must take its view again.
        s.onRequestPermissionsResult(3, new String[2], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        return s.backupDialog.getView();
    }

    @Test
    public void backupAndRestoreNotes() throws Exception {
        Settings s = open();
        AppDatabase db = new AppDatabase(s);
        ContentValues note = new ContentValues();
        note.put("title", "Psalm note");
        db.getWritableDatabase().insert("my_notes", null, note);
        click(root(s), R.id.backup_restore_btn);
        assertEquals(3, shadowOf(s).getLastRequestedPermission().requestCode);
        View v = backupDialog(s);
        click(v, R.id.btn_continue);
        // Continue with no action chosen only shows a toast; choosing backup without picking items
        // shows another.
        assertEquals(s.getString(R.string.pls_select_an_action), ShadowToast.getTextOfLatestToast());
        click(v, R.id.backup_radio, R.id.btn_continue);
        assertEquals(s.getString(R.string.pls_select_items_to_backup), ShadowToast.getTextOfLatestToast());
        // restore_notes also serves as the notes box in backup mode. The file may be written
        // later, so the looper is advanced by 2 seconds.
        click(v, R.id.restore_notes, R.id.btn_continue);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first entry in the backup folder's parent is taken as the backup file, so that
        // folder must contain nothing else.
        File backup = s.createBackupFolder().getParentFile().listFiles()[0];
        assertTrue(new String(Files.readAllBytes(backup.toPath())).contains("Psalm note"));

        db.getWritableDatabase().delete("my_notes", null, null);
        v = backupDialog(s);
        click(v, R.id.restore_radio, R.id.btn_file_picker);
        assertEquals(View.VISIBLE, v.findViewById(R.id.file_picker_content).getVisibility());
        // Delivers the chosen file as the picker activity's result, as the system would after a
        // choice.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        click(v, R.id.restore_notes, R.id.btn_continue);
        assertEquals("Psalm note", db.getNotes(db.getReadableDatabase()).get(0).getTitle());

        click(backupDialog(s), R.id.btn_cancel);
        idle();
        assertNull(s.backupDialog.getDialog());
    }

    @Test
    public void leavingShowsTheLoadedInterstitial() throws Exception {
        Settings s = open();
        assertTrue(((ViewGroup) s.findViewById(R.id.template_ad)).getChildCount() > 0);
        assertNotNull(s.interstitialAd);
        s.onBackPressed();
        // With an interstitial loaded, back first shows the loader layout and only finishes later,
        // so the test polls.
        assertEquals(View.VISIBLE, s.adLoaderLayout.getVisibility());
        waitFor(s::isFinishing);
        Settings plain = open();
        // Without an interstitial, back finishes at once.
        plain.interstitialAd = null;
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }
}
