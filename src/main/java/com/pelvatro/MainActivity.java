/*
 * Runs the app's home screen: book tabs, a side drawer, a floating action menu, last-read and
 * quiz-winner cards, a rating prompt, a native ad slot, and typed or spoken book search. onCreate
 * builds the views, creates the audio folders, starts one download thread per book, counts
 * bookmarks for the tab badge, asks for an update check, and loads the first ad. onAdReady stores
 * the delivered ad and starts a countdown whose finish destroys that ad and loads another. The
 * isResumed, inactivityTimer and adHolder fields tie this refresh loop to onResume, onPause and
 * onDestroy. Spoken text comes back through onActivityResult and is sent either to
 * openVerseFromSpeech, which opens the reader, or to runSearchInTab, which filters the current
 * tab.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.CheckForUpdate;
import com.pelvatro.quiz.models.LastRead;
import com.pelvatro.quiz.models.QuizWinner;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import app.handlers.FeedbackDialogInitializer;
import app.handlers.MainAdOverlayHideListener;
import app.handlers.MenuItemClickListener;
import app.handlers.OpenReaderClickListener;
import app.handlers.RatingsYesListener;
import app.handlers.SearchDialogInitializer;
import app.handlers.SyncConfirmDialogListener;
import app.handlers.RegistrationPositiveListener;
import app.handlers.CancelClickListener;
import app.handlers.WinnerCardClickListener;
import app.handlers.UpdateProfileClickListener;
import app.handlers.PlayQuizClickListener;
import app.handlers.MainMenuClickListener;
import app.handlers.AboutDialogInitializer;
import app.handlers.DeepSearchDialogInitializer;
import app.handlers.AudioDownloadTask;
import app.handlers.UpdateCheckConsumer;
import app.handlers.SyncButtonClickListener;
import app.handlers.GameIconClickListener;
import app.handlers.MainActivityButtonListener;
import app.handlers.search.BookAlias;
import app.handlers.search.BookAliases;
import app.handlers.adapters.BookArrayAdapter;
import app.handlers.adapters.ChaptersAdapter;
import app.handlers.ads.AdReadyListener;
import app.handlers.ads.AdSubscription;
import app.core.support.AppPreferences;
import app.handlers.util.StringUtils;
import app.handlers.data.cache.CacheManager;
import app.store.PrefsStore;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialogFragment;
import app.dialog.MessageDialogHelper;
import app.bookmark.AllBooksFragment;
import app.bookmark.BookmarksFragment;
import app.handlers.fragments.NewTestamentFragment;
import app.handlers.fragments.OldTestamentFragment;
import bible.sync.AdHelper;
import bible.sync.AppDatabase;
import common.ui.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends BaseView implements NavigationView.OnNavigationItemSelectedListener, AdReadyListener {
    /**
     * Platform file separator, used in onCreate to build the audio folder paths under the app's
     * private files directory.
     */
    public final String pathSeparator = File.separator;
    public LinearLayout topContainer;
    /**
     * Starts true. onPause and onDestroy set it false and onResume sets it true again.
     * startInactivityTimer does nothing while it is false, and the timer's onFinish reloads an ad
     * only while it is true.
     */
    public boolean isResumed = true;
    public FrameLayout templateAdLayout;
    public CardView lastReadCard;
    /**
     * Static, so it can be reached without an activity instance. Each onCreate assigns it again
     * from the inflated layout.
     */
    public static FloatingActionMenu fabMenu;
    /**
     * Stays null if the package lookup in onCreate fails. In that case the update check sends
     * version code 10.
     */
    public PackageInfo packageInfo = null;
    public static Intent sharedIntent;
    public SearchView searchView;
    public ChaptersAdapter chaptersAdapter;
    public Context appContext;
    /**
     * The helper is opened in onCreate for a single query. Its database is then closed, so any
     * later user must open it again.
     */
    public AdHelper bibleDbHelper;
    public LoadingDialog progressDialog;
    public Resources resources;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public MessageDialogFragment searchDialog, aboutDialog, feedbackDialog;
    public MessageDialogFragment deepSearchDialog;
    public MenuItem searchMenuItem;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Animation shakeAnimation;
    public AllBooksFragment allBooksFragment;
    public OldTestamentFragment oldTestamentFragment;
    public NewTestamentFragment newTestamentFragment;
    public BookArrayAdapter oldBooksAdapter;
    /**
     * Helper for the app's own tables. onCreate opens it and onDestroy closes it.
     */
    public AppDatabase dbHelper;
    /**
     * Writable handle kept for the activity's lifetime. It is read for the bookmark count in
     * onCreate and for unread notifications in refreshNotificationBadge.
     */
    public SQLiteDatabase database;
    public LinearLayout ratingRoot;
    public Button rateAppButton, laterButton;
    public TextView lastReadText;
    public LastRead lastRead;
    public AppPreferences appPrefs;
    public TextView notificationBadge;
    /**
     * The current ad refresh countdown. onPause, onDestroy and the timer's own onFinish each
     * cancel it and set it to null.
     */
    public CountDownTimer inactivityTimer;
    public ConstraintLayout winnerLayout;
    public TextView winnersTitleText, winnersMsgText;
    public CircleImageView winnerPicture;
    /**
     * The last ad handed to onAdReady. It is destroyed when the countdown finishes and again in
     * onDestroy.
     */
    public AdSubscription adHolder;
    public SplitInstallManager splitInstallManager;


    /**
     * Returns true at once when a user is stored. Otherwise it shows a registration dialog and
     * returns false straight away, because the dialog does not block. Callers such as
     * openCommunity and the restore menu item must stop on false. The call_from tag goes to the
     * RegistrationPositiveListener attached to the positive button.
     */
    public static boolean requireRegistration(Context context, String call_from){
        Resources res = context.getResources();
        AppPreferences appPreferences = AppPreferences.getInstance();
        if(appPreferences.getUser() == null){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setMessage(res.getString(R.string.reg_dialog_message))
                    .setPositiveButton(res.getString(R.string.reg_button_pos_text),new RegistrationPositiveListener(context, call_from))
                    .setNegativeButton(context.getResources().getString(R.string.not_now), CancelClickListener.instance);
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setTitle(res.getString(R.string.reg_dialog_title));
            alertDialog.show();
            return false;
        }
        return true;
    }


    /**
     * Hides the card while a quiz winner is stored, because the winner card takes its place.
     * Otherwise it parses the "last_read" preference as JSON. Gson returns null for null input,
     * which hides the card. Any exception is printed and leaves the card as it was.
     */
    public final void updateLastReadCard(){
        try{
            // This local variable shadows the lastReadCard field and looks the view up again by
            // id.
            CardView lastReadCard = (CardView) findViewById(R.id.last_read_card_view);
            if(appPrefs.getQuizWinner() != null){ lastReadCard.setVisibility(View.GONE); return;}
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the LastRead type so Gson can deserialize
            // into it.
            Type type = new TypeToken<LastRead>(){}.getType();

            //get last read position from preferences
            String json = AppPreferences.getInstance().getString("last_read");
            lastRead = gson.fromJson(json, type);
            if(lastRead != null){
                lastReadCard.setVisibility(View.VISIBLE);
                // Builds the caption as the continue-reading text, a colon, then the English book
                // title, the chapter label and the chapter number, with the last three in bold.
                // Html.fromHtml turns the <b> tags into bold spans.
                lastReadText.setText(Html.fromHtml((resources.getString(R.string.continue_reading_from_last_session) + ": " +
                        "<b>" + lastRead.getBookEnglish() + " " + resources.getString(R.string.chapter) + " " + lastRead.getChapter() + "</b>")));
                // Each call attaches a new OpenReaderClickListener built with this activity.
                lastReadText.setOnClickListener(new OpenReaderClickListener(this));
            }else {lastReadCard.setVisibility(View.GONE);}
        }catch (Exception e) {e.printStackTrace();}
    }



    @Override
    public void onAdReady(AdSubscription adHolder) {
        // Stores the holder even when it is null. The countdown starts only when an AppLovin
        // native ad is present, so any other result leaves the ad without scheduled refreshes.
        this.adHolder = adHolder;
        if(adHolder != null && adHolder.applovinNativeAd != null) startInactivityTimer();
    }

    /**
     * Points oldBooksAdapter at Constants.newBooks or Constants.oldBooks, depending on which of
     * the two filter views was clicked, and then redraws it. Clicks from any other id only redraw
     * the current list.
     */
    public class TestamentFilterListener implements View.OnClickListener { @Override public void onClick(View v) { int id = v.getId(); if(id == R.id.newTestament) { oldBooksAdapter.books = Constants.newBooks; } else if(id == R.id.oldTestament){ oldBooksAdapter.books = Constants.oldBooks; }oldBooksAdapter.notifyDataSetChanged();}}




    // ViewPager adapter holding the book tabs
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragments and titles lists run in parallel: index i of each describes page i.
         * onCreate fills both in the same order, and the tab positions used elsewhere (3 =
         * bookmarks) depend on that order.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreate instead of creating new ones, so the
            // activity's fragment fields point at the pages actually shown.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the speech recognizer intent started in onOptionsItemSelected.
        // Cancelled or empty results are ignored.
        if(requestCode==1 && resultCode==RESULT_OK && null!=data)
        {
            // The recognizer's candidate phrases. Only the first is used to choose the route, but
            // the whole list is passed on so the alias lookups can try every candidate.
            ArrayList<String> result=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(result.size()>0){
                String inputText = result.get(0);
                Logs.d("oygtyhuji", result.toString());
                // Phrases of more than two words, or any phrase with a colon, go to the verse
                // opener. "John 3:16" contains ':' and is sent there directly.
                if(inputText.split(" ").length > 2 || inputText.contains(":")){ openVerseFromSpeech(result);
                }else if(inputText.split(" ").length == 2){
                    int inputNumber = -1;
                    // For a two-word phrase the second word is parsed as a chapter. On failure
                    // inputNumber stays at -1.
                    try{inputNumber = Integer.parseInt(inputText.split(" ")[1]);}catch (NumberFormatException e1){e1.printStackTrace();}
                    // A numeric second word, as in "Psalm 23" giving 23, opens the reader.
                    // Otherwise the phrase becomes a book search in the tab currently shown.
                    if(inputNumber != -1|| inputText.contains("one,first,1st,1,two,second,2nd,2,3,third,three,3rd,3")) openVerseFromSpeech(result);
                    else runSearchInTab(viewPager.getCurrentItem(), result); }
                else runSearchInTab(viewPager.getCurrentItem(), result);
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and stops there.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) { drawer.closeDrawer(GravityCompat.START); return; }
        // Next, an expanded search field is collapsed. Only when neither applies does the activity
        // handle back normally.
        if (searchView != null && !searchView.isIconified()) searchView.setIconified(true);
        else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStatus();
        Config.setLanguageForApp(this);
        // The app language is set before the layout is inflated, so the inflation happens after
        // the language call.
        setContentView(R.layout.activity_main);
        resources = getResources();
        toolbar = (Toolbar) findViewById(R.id.toolbar); setSupportActionBar(toolbar);
        hideNavigationBar();
        splitInstallManager = SplitInstallManagerFactory.create(this);
        templateAdLayout = (FrameLayout) findViewById(R.id.template_ad);
        topContainer = (LinearLayout) findViewById(R.id.top_cnt);
        lastReadCard = (CardView) findViewById(R.id.last_read_card_view);
        lastReadText = (TextView) findViewById(R.id.last_read_tv);
        // The cache and the preference store are initialized before AppPreferences.getInstance is
        // read on the next lines.
        CacheManager.init(this);
        PrefsStore.getInstance(this);
        appPrefs = AppPreferences.getInstance();
        // Logged once, on the first creation of this activity after install.
        if(!appPrefs.getBoolean("app_install_logged")){ Config.logFBEvent(this, "App Install"); appPrefs.putBoolean("app_install_logged", true); }

        ratingRoot = (LinearLayout) findViewById(R.id.rating_root);
        laterButton = (Button) findViewById(R.id.later);
        rateAppButton = (Button) findViewById(R.id.rate_app);
        winnerLayout = (ConstraintLayout) findViewById(R.id.winner_of_month_cnt);
        winnersTitleText = (TextView) findViewById(R.id.winners_title);
        winnersMsgText = (TextView) findViewById(R.id.winners_msg_text);
        winnerPicture = (CircleImageView) findViewById(R.id.winner_profile_picture);

        // Must be set before updateWinnerCard runs, because that method hides the winner card when
        // appContext is null.
        appContext = this;
        // The last-read card is filled first. updateWinnerCard then hides it again if a winner is
        // shown.
        updateLastReadCard();
        updateWinnerCard();

        // The root audio folder is filesDir/<audiosFolderName>. It has the subfolders NIV, KJV,
        // ASANTETWI and AKUAPEMTWI, and these four paths are handed to every download task.
        String rawAudioFilesFolderString = getFilesDir().getAbsolutePath() + pathSeparator + Constants.audiosFolderName;
        String rawNivAudioFilesFolderString = getFilesDir().getAbsolutePath() + pathSeparator + Constants.audiosFolderName + pathSeparator + "NIV";
        String rawKjvAudioFilesFolderString = getFilesDir().getAbsolutePath() + pathSeparator + Constants.audiosFolderName + pathSeparator + "KJV";
        String audioTwiAsanteFilesFolderString = getFilesDir().getAbsolutePath() + pathSeparator + Constants.audiosFolderName + pathSeparator + "ASANTETWI";
        String audioTwiAkuapemFilesFolderString = getFilesDir().getAbsolutePath() + pathSeparator + Constants.audiosFolderName + pathSeparator + "AKUAPEMTWI";

        File rawAudioFilesFolder = new File(rawAudioFilesFolderString);
        File rawNivAudioFilesFolder = new File(rawNivAudioFilesFolderString);
        File rawKjvAudioFilesFolder = new File(rawKjvAudioFilesFolderString);
        File rawAudioTwiAkuapemFilesFolder = new File(audioTwiAkuapemFilesFolderString);
        File rawAudioTwiAsanteFilesFolder = new File(audioTwiAsanteFilesFolderString);

        // mkdir creates one level only, so the parent folder is made before its four subfolders.
        if(!rawAudioFilesFolder.exists()){ rawAudioFilesFolder.mkdir(); }
        if(!rawNivAudioFilesFolder.exists()){ rawNivAudioFilesFolder.mkdir(); }
        if(!rawKjvAudioFilesFolder.exists()){ rawKjvAudioFilesFolder.mkdir();}
        if(!rawAudioTwiAsanteFilesFolder.exists()){ rawAudioTwiAsanteFilesFolder.mkdir();}
        if(!rawAudioTwiAkuapemFilesFolder.exists()){ rawAudioTwiAkuapemFilesFolder.mkdir();}

         fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
         appPrefs = AppPreferences.getInstance();
         View shareFloatingActionBtn = findViewById(R.id.action_share);
         View updateProfileFloatingActionButton = findViewById(R.id.update_profile);
         View quizFloatingActionButton = findViewById(R.id.play_quiz);
         shareFloatingActionBtn.setOnClickListener(new MainMenuClickListener(this));
         updateProfileFloatingActionButton.setOnClickListener(new UpdateProfileClickListener(this));
         quizFloatingActionButton.setOnClickListener(new PlayQuizClickListener(this));

        //start audio download
        for (int i = 0; i < Constants.allBooks.length; i++){
            // One AudioDownloadTask is created for each index into Constants.allBooks, and each
            // runs on its own new thread. These threads start together on every onCreate.
            AudioDownloadTask adt = new AudioDownloadTask(this, i, rawNivAudioFilesFolderString, rawKjvAudioFilesFolderString, audioTwiAsanteFilesFolderString, audioTwiAkuapemFilesFolderString);
            Thread downloadThread = new Thread(adt);
            downloadThread.start();
        }

        setTitle(getResources().getString(R.string.app_title));
        progressDialog = new LoadingDialog(this);
        bibleDbHelper = AdHelper.getInstance(this);
        // open is called again if the helper's database still reports closed after the first open.
        bibleDbHelper.open();
        if(!bibleDbHelper.database.isOpen()) bibleDbHelper.open();
        try{
            Cursor emptyVerses = bibleDbHelper.database.rawQuery("SELECT book FROM new_america WHERE verse=''", null);
            if(emptyVerses != null) emptyVerses.close();
            // Closes the helper's database right after the check query, inside the same try block.
            bibleDbHelper.database.close();
        }catch (SQLException e){e.printStackTrace();}

        // This writable handle stays open until onDestroy closes the helper.
        dbHelper = new AppDatabase(this);
        database = dbHelper.getWritableDatabase();
        // The adapter starts with the Old Testament list. TestamentFilterListener swaps its books
        // array afterwards.
        oldBooksAdapter = new BookArrayAdapter(this, Constants.oldBooks);
        // The chapters adapter is sized by the first book's chapter count until something else
        // resizes it.
        chaptersAdapter = new ChaptersAdapter(this, Constants.allBooks[0].getNumberOfChapters());

        viewPager = (ViewPager) findViewById(R.id.appPager);

        //add fragments to the viewPager..
        allBooksFragment = new AllBooksFragment();
        oldTestamentFragment = new OldTestamentFragment();
        newTestamentFragment = new NewTestamentFragment();
        BookmarksFragment bookmarksFragment = new BookmarksFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        SectionsPagerAdapter viewPagerAdapter = new SectionsPagerAdapter(fragmentManager);
        // Tab order is 0 all books, 1 Old Testament, 2 New Testament, 3 bookmarks.
        // runSearchInTab's cases and the setCurrentItem(3) calls rely on this order.
        viewPagerAdapter.fragments.add(allBooksFragment); viewPagerAdapter.titles.add(resources.getString(R.string.tab_all_books));
        viewPagerAdapter.fragments.add(oldTestamentFragment); viewPagerAdapter.titles.add(resources.getString(R.string.tab_old_testament));
        viewPagerAdapter.fragments.add(newTestamentFragment); viewPagerAdapter.titles.add(resources.getString(R.string.tab_new_testament));
        viewPagerAdapter.fragments.add(bookmarksFragment); viewPagerAdapter.titles.add(resources.getString(R.string.tab_bookmarks));
        viewPager.setAdapter(viewPagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Builds one tab for each adapter page, so the loop below runs over four tabs.
        tabLayout.setupWithViewPager(viewPager);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        //mask vierPager tab titles
        String[] tabNames = new String[]{resources.getString(R.string.tab_all_books), resources.getString(R.string.tab_old_testament), resources.getString(R.string.tab_new_testament), resources.getString(R.string.tab_bookmarks)};
        // Counts for all four tabs are computed, but the loop shows only index 3, the bookmarks
        // count.
        String[] tabNotificationCounts = new String[4];
        int bookmarksCount = 0;

        tabNotificationCounts[0] = Constants.allBooks.length + "";
        tabNotificationCounts[1] = Constants.oldBooks.length + "";
        tabNotificationCounts[2] = Constants.newBooks.length + "";

        // The bookmark total is the number of rows in my_bookmarks at creation time. Nothing else
        // in this class updates the badge.
        Cursor bookmarksCursor = database.rawQuery("SELECT _id FROM my_bookmarks", null);
        if(bookmarksCursor != null){ bookmarksCount = bookmarksCursor.getCount(); bookmarksCursor.close(); }
        tabNotificationCounts[3] = bookmarksCount + "";

        // Each tab gets an inflated custom view in place of its default title, so the bookmarks
        // tab can carry a count badge.
        for(int i=0; i < tabLayout.getTabCount(); i++){
            View viewPagerTitle = LayoutInflater.from(this).inflate(R.layout.viewpager_titles, null);
            final TextView appBarTitle = (TextView) viewPagerTitle.findViewById(R.id.appBarTitle);
            final TextView viewPagerNotificationCount = (TextView) viewPagerTitle.findViewById(R.id.viewPagerNotification);

            if(appPrefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)
                appBarTitle.setTextColor(getResources().getColor(R.color.darkLight2));

            // Only the bookmarks tab (index 3) shows its badge, and only if the layout contains
            // the badge view.
            if(i == 3 && viewPagerNotificationCount != null){ viewPagerNotificationCount.setVisibility(View.VISIBLE); viewPagerNotificationCount.setText(tabNotificationCounts[i]); }

            appBarTitle.setText(tabNames[i].toUpperCase());
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(viewPagerTitle);
        }

        // An empty rating preference means the user has not answered the rating prompt yet. While
        // it stays empty, each creation adds one to the launch counter.
        String ratingPrefItem = appPrefs.getString("RatingsPreferenceKey");
        int NumberOfAppLaunchePrefItem = appPrefs.getInt("NumberOfAppLaunchePrefKey");

        if(ratingPrefItem.equals("")) appPrefs.putInt("NumberOfAppLaunchePrefKey", NumberOfAppLaunchePrefItem+1);

        // Tests the counter value read before this creation's increment. Stored 0 gives no prompt
        // and stores 1. Stored 5 shows the prompt and stores 6. So the prompt appears on the 6th,
        // 11th, 16th and later creations.
        if(ratingPrefItem.equals("") && NumberOfAppLaunchePrefItem != 0 && (NumberOfAppLaunchePrefItem % 5 == 0)) {
            // Fades the rating panel in from fully transparent to opaque over one second, then
            // wires its two buttons.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(1000); alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(0);
            ratingRoot.startAnimation(alphaAnimation);
            ratingRoot.setVisibility(View.VISIBLE);
            laterButton.setOnClickListener(new MainAdOverlayHideListener(this));
            rateAppButton.setOnClickListener(new RatingsYesListener(this));
        }

        // A quick-verse launch must carry all six keys. When it does, they are copied into a new
        // BibleReader intent, and this activity stays underneath it in the back stack.
        if(getIntent().getExtras()!= null){
            Bundle appExtras = getIntent().getExtras();
            boolean extrasCheck = appExtras.containsKey("isQuickVerse") && appExtras.containsKey("title")
                    && appExtras.containsKey(Constants.bookTitleEnglishKey) && appExtras.containsKey(Constants.bookTitleTwiKey)
                    && appExtras.containsKey(Constants.bookChapterKey) && appExtras.containsKey("verses");
            if(extrasCheck){
                Intent intent = new Intent(appContext, BibleReader.class);
                Logs.d("string_extr_d",appExtras.getString("isQuickVerse"));
                intent.putExtra("isQuickVerse", appExtras.getString("isQuickVerse"));
                intent.putExtra("title", appExtras.getString("title"));
                intent.putExtra(Constants.bookTitleEnglishKey, appExtras.getString(Constants.bookTitleEnglishKey));
                intent.putExtra(Constants.bookTitleTwiKey, appExtras.getString(Constants.bookTitleTwiKey));
                intent.putExtra(Constants.bookChapterKey, appExtras.getInt(Constants.bookChapterKey));
                intent.putExtra("verses", appExtras.getString("verses"));
                startActivity(intent);
            }
            else if (appExtras.containsKey("go_to")){
                //switch to the requested tab
                switch (""+appExtras.getString("go_to")){
                    // The switch prepends "" to the value, so a null go_to becomes the string
                    // "null" and matches no case instead of throwing. "bookmarks" selects tab
                    // index 3.
                    case "bookmarks" :
                        viewPager.setCurrentItem(3);
                    case "old" :
                }
            }
        }

// userPhone, playerId and versionCode together form the update-check payload sent below.
String userPhone;
        if(appPrefs == null) appPrefs = AppPreferences.getInstance();
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(appPrefs.getUser()!=null){
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // A readable device name, made only for registered users. When the model already
            // begins with the manufacturer, only the model is used, so the name is not doubled.
            // Otherwise the capitalized manufacturer and the model are joined with a space.
            userPhone = (model.startsWith(manufacturer)) ? StringUtils.capitalize(model) : StringUtils.capitalize(manufacturer) + " " + model;
        }else { userPhone =  "";}

        // Unregistered users send an empty player id and an empty device name.
        String playerId = (appPrefs.getUser()!=null) ? Config.getPlayerId() : "";
        // Uses the installed version code when the package lookup succeeded, and 10 otherwise.
        int versionCode; if(packageInfo!=null) versionCode=packageInfo.versionCode; else versionCode = 10;
        BasePayload payload = new BasePayload("notifications@checkUpdate",-2, new CheckForUpdate(playerId, versionCode, userPhone, "release"));

        // The request runs on the io scheduler, and UpdateCheckConsumer receives the result on the
        // main thread.
        ToastHelper.getInstance(this).checkForUpdate(payload)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UpdateCheckConsumer(this));

        // The first ad load. When it succeeds, the onAdReady callback starts the refresh
        // countdown.
        loadAd();

        ImageView appGameIcon = (ImageView) findViewById(R.id.game_icon);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        // The game icon shakes once when created, then a tap hands off to GameIconClickListener.
        appGameIcon.startAnimation(shakeAnimation);
        findViewById(R.id.game_icon_cnt).setOnClickListener(new GameIconClickListener(this));
        findViewById(R.id.social_icon_cnt).setOnClickListener(new MainActivityButtonListener(this));

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        // In this method we will handle onSearch action
        getMenuInflater().inflate(R.menu.main, menu);
        // The search item's action view is cast to the AppCompat SearchView. Any failure is
        // printed and leaves searchView null, and onBackPressed checks for that null.
        searchMenuItem = menu.findItem(R.id.action_search);
        try {
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // On submit, the single typed query is wrapped in a list so it goes through the same
            // runSearchInTab route as spoken results. Returning false leaves the submit to the
            // SearchView's default handling.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    ArrayList<String> queries = new ArrayList<>();
                    queries.add(query);
                    runSearchInTab(viewPager.getCurrentItem(), queries);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) { return false; }
            });
        }catch (Exception e){e.printStackTrace();}

        //======================== Set up the notification
        MenuItem menuItem = menu.findItem(R.id.action_notification);
        // The notification item uses a custom action view that holds the badge. The badge
        // reference is stored before refreshNotificationBadge, so the count shows as soon as the
        // menu appears.
        View actionView = menuItem.getActionView();
        notificationBadge = actionView.findViewById(R.id.cart_badge);
        refreshNotificationBadge();
        // A custom action view does not route its clicks to onOptionsItemSelected, so the click
        // listener is attached to the view directly.
        actionView.setOnClickListener(new MenuItemClickListener(this, menuItem));
        return true;
    }

    /**
     * Releases the ad, cancels any countdown, clears isResumed so no late timer reloads an ad, and
     * closes the app database before calling super.
     */
    @Override public void onDestroy() { if(adHolder != null)adHolder.destroy(); if(inactivityTimer != null) {inactivityTimer.cancel(); inactivityTimer = null;} isResumed = false; if(dbHelper != null) dbHelper.close(); super.onDestroy(); }

    /**
     * Handles each drawer item, then always closes the drawer and returns true. Dialogs are stored
     * in fields so other code can dismiss them; openVerseFromSpeech, for example, checks
     * searchDialog. They all share the fragment tag "dialog".
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // noinspection SimplifiableIfStatement
        int id = item.getItemId();

        // openCommunity may show the registration dialog instead of opening a screen.
        if(id == R.id.christian_community_nv) openCommunity();
        else if (id == R.id.nav_search) {
            // The search dialog cannot be dismissed by tapping outside it. Its content is set up
            // by SearchDialogInitializer.
            searchDialog = MessageDialogFragment.newInstance(R.layout.search_dialog_layout,new SearchDialogInitializer(this), R.style.DialogAnimation);
            searchDialog.setCancelable(false);
            searchDialog.show(getSupportFragmentManager(), "dialog"); }
        else if(id == R.id.bulk_audio_download) startActivity(new Intent(MainActivity.this, DownloadsActivity.class));
        else if (id == R.id.nav_deep_search) {
            deepSearchDialog = MessageDialogFragment.newInstance(R.layout.deep_search_dialog_layout,new DeepSearchDialogInitializer(this), R.style.DialogAnimation);
            deepSearchDialog.setCancelable(false);
            deepSearchDialog.show(getSupportFragmentManager(), "dialog"); }
        else if (id == R.id.notes) startActivity(new Intent(MainActivity.this, NotesLists.class));
        else if (id == R.id.nav_bookmark) viewPager.setCurrentItem(3);
        else if(id == R.id.nav_settings) startActivity(new Intent(MainActivity.this, Settings.class));
        else if (id == R.id.privacy_policy) Config.openBrowserLink(this, getResources().getString(R.string.privacy_policy_link) + "?package_name=com.example.catholicbible");
        else if(id == R.id.nav_about){ aboutDialog = MessageDialogFragment.newInstance(R.layout.about_us_dialog_layout,new AboutDialogInitializer(this), R.style.DeleteDialogAnimation); aboutDialog.setCancelable(true); aboutDialog.show(getSupportFragmentManager(), "dialog");}
        else if(id == R.id.nav_feedback){ feedbackDialog = MessageDialogFragment.newInstance(R.layout.feedback_layout, new FeedbackDialogInitializer(this), R.style.DialogAnimation); feedbackDialog.setCancelable(false);feedbackDialog.show(getSupportFragmentManager(), "dialog");  }
        else if(id == R.id.nav_notification) startActivity(new Intent(MainActivity.this, NotificationsActivity.class));
        else if(id == R.id.nav_restore_documents){
            // Restore asks for confirmation only for registered users. Unregistered users get the
            // registration dialog instead, and restore does not run.
            if(requireRegistration(this, "MainActivity")){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage(resources.getString(R.string.restore_dialog_msg))
                            .setPositiveButton(resources.getString(R.string.yes),new SyncConfirmDialogListener(this))
                            .setNegativeButton(resources.getString(R.string.not), CancelClickListener.instance);
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setTitle(resources.getString(R.string.confirm_restore));
                    alertDialog.show();
            } }
        else if(id == R.id.nav_help){ Config.openBrowserLink(this, "https://bibleapps.example/apps/bible/"+"help_bible?package_name="+"com.example.catholicbible"); }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The voice item checks whether any speech recognizer activity exists before launching one.
     * The notification item hides its badge at once and opens the notification list, and onResume
     * recomputes the count on return.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The voice intent uses request code 1, which onActivityResult handles. If no recognizer
        // activity exists, the user is told that the phone does not support it.
        if (id == R.id.action_voice) {
            PackageManager pm = getPackageManager();
            // Asks the package manager for activities that handle the speech recognition intent.
            // An empty list shows the "unsupported" message instead.
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities.size() > 0) {
                Intent searchIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                searchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                searchIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                searchIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, resources.getString(R.string.search_by_speaking));
                try {
                    // Request code 1 sends the recognized text to onActivityResult.
                    startActivityForResult(searchIntent, 1);
                } catch (ActivityNotFoundException a) {
                }
            } else MessageDialogHelper.showMessageDialog(this, getSupportFragmentManager(), resources.getString(R.string.phone_voice_unsupported), Toast.LENGTH_SHORT);

        } else if (id == R.id.action_notification) {  if(notificationBadge != null) notificationBadge.setVisibility(View.GONE); startActivity(new Intent(MainActivity.this, NotificationsActivity.class)); }

        // Every item, handled here or not, still goes to the superclass.
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onPause() {
        // isResumed is cleared first, so a countdown that finishes now will not reload an ad.
        isResumed = false;
        // Nulling the field lets the next onResume or onAdReady create a fresh countdown.
        if(inactivityTimer != null){ inactivityTimer.cancel(); inactivityTimer = null;}
        super.onPause();
    }
    @Override
    public void onResume() {
        // Reads the preference singleton again in case the field is null.
        if(appPrefs == null) appPrefs = AppPreferences.getInstance();
        // Refreshes the card after returning from the reader, which may have stored a new
        // last-read position.
        updateLastReadCard();
        // The dark preference string "true" or the static flag already being set turns dark
        // styling on and makes the flag true.
        if(appPrefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled){
            Constants.isDarkModeEnabled = true;
            applyDarkMode();
        }else if(Constants.isNight()){
            appPrefs.getInt("show_night_mode_dialog");
        }

        // Once isDarkModeEnabled has been set to true above, the light styling runs only when
        // neither the preference nor the static flag is set. Otherwise the else branch applies
        // dark styling.
        if(!appPrefs.getString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled){
            Constants.isDarkModeEnabled = false;
            Logs.d("IsNight",(Constants.isNight())+"");
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            // The light branch resets only the status bar, toolbar and tab colors. Views recolored
            // by applyDarkMode keep those colors.
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }else{
            Constants.isDarkModeEnabled = true;
            applyDarkMode();
        }

        //=======================fix notifications
        refreshNotificationBadge();

        // isResumed must be true before startInactivityTimer, which does nothing while it is
        // false.
        isResumed = true;
        startInactivityTimer();
        super.onResume();
        // The app language is applied again after super.onResume.
        Config.setLanguageForApp(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Recolors the status bar, toolbar, tabs, top container, last-read card and text, and tints
     * the game and social icons grey. Status bar calls run only on API 21 and above.
     */
    public final void applyDarkMode() {
        Logs.d("IsNight",(Constants.isNight())+"");
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);}
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkModeStatusBar));
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        topContainer.setBackgroundColor(getResources().getColor(R.color.darkModeStatusBar));
        lastReadCard.setCardBackgroundColor(getResources().getColor(R.color.darkLight));
        lastReadText.setTextColor(getResources().getColor(R.color.greyColorDeep));

        ImageView appGameIcon = (ImageView) findViewById(R.id.game_icon);
        ImageView appSocialIcon = (ImageView) findViewById(R.id.social_icon);

        // The game and social icons get a grey color filter.
        appGameIcon.setColorFilter(resources.getColor(R.color.grey));
        appSocialIcon.setColorFilter(resources.getColor(R.color.grey));
    }

    /**
     * Changes the view only for unregistered users. For them, enable shows or hides the
     * sync_content view and the sync button gets a SyncButtonClickListener. Registered users see
     * no change.
     */
    public void showSyncPrompt(boolean enable){
        if(appPrefs.getUser() == null){
            if(appPrefs.getUser() == null){
                if(enable) findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
                else findViewById(R.id.sync_content).setVisibility(View.GONE);
                findViewById(R.id.sync_button).setOnClickListener(new SyncButtonClickListener(this));
            }
        }
    }

    // provide open community screen functionality
    public final void openCommunity () {
        // Every community screen sends the user's uid, so a user without an account registers first.
        if(!requireRegistration(this, "community")) return;
        // The stored policy-acceptance flag decides whether the user goes straight to the
        // community or to the acceptance screen first.
        if(appPrefs.getBoolean("com_policy_acceptance")){
            startActivity(new Intent(this, ChristianComMainActivity.class));
        }else startActivity(new Intent(this, CommunityPrivacyAcceptance.class));
    }

    // open this app's page in the store app, falling back to the browser
    public final void openPlayStore() {
        String packageName = getPackageName();
        try {
            // Tries the store app's market scheme first.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the market scheme, the same package page opens in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Does nothing unless the activity is resumed. Otherwise it starts a countdown of
     * Config.AD_REFRESH_TIME with Config.AD_COUNT_INTERVAL ticks. The ticks do nothing, and only
     * the finish matters.
     */
    public final void startInactivityTimer() {
        if(isResumed){
            //start inactivityTimer
            inactivityTimer = new CountDownTimer(Config.AD_REFRESH_TIME, Config.AD_COUNT_INTERVAL) {
                @Override public void onTick(long millisUntilFinished) { }
                @Override
                public void onFinish() {
                        // The current ad is destroyed even when the activity is no longer resumed.
                        if (adHolder != null) adHolder.destroy();
                        // Clears the field before loadAd, so the onAdReady that follows can store
                        // and start a fresh timer.
                        if (isResumed){ inactivityTimer.cancel(); inactivityTimer = null; loadAd();}
                }
            }.start();
        }
    }

    /**
     * Uses the dark ad background when the reader reports dark mode. The preference string decides
     * the dark flag passed to Config.loadNativeAd, and this activity is passed both as the context
     * and as the listener argument.
     */
    public final void loadAd(){
        if(appPrefs == null) appPrefs = AppPreferences.getInstance();
        if(BibleReader.isDarkModeOn()) templateAdLayout.setBackgroundColor(resources.getColor(R.color.darkModeBookWrittenByBackgroundColor));
        Config.loadNativeAd(this, templateAdLayout, appPrefs.getString("darkModeKey").equals("true") , this, "MainActivityActivity");
    }

    /**
     * Turns a recognized phrase into book, chapter and optional verse, then opens BibleReader.
     * Each failure path dismisses the search dialog and progress dialog and shows a message
     * instead.
     */
    public final void openVerseFromSpeech(List<String> inputText) {
        // Shows progress only when the search dialog has been created.
        if(searchDialog != null)progressDialog.showProgress("Wait a moment....");
        // Only the first candidate phrase is split into words. The alias lookup further down uses
        // every candidate.
        String[] textArray = inputText.get(0).split(" ");
        String bookName = null;
        // 0 means "not found". A chapter still at 0 when parsing ends gives the chapter-not-found
        // message.
        int notAvailable = 0;
        int chapterNumber = notAvailable, verseNumber = notAvailable;
        boolean verseFound = false;
        int i, j;

        // Two words means book and chapter: "Psalm 23" gives bookName "Psalms" and chapter 23. The
        // rename to "Psalms" happens only after the number parses.
        if(textArray.length == 2) {
            bookName = textArray[0];
            try{
                chapterNumber = Integer.parseInt(textArray[1]);
                if(bookName.trim().toLowerCase().equals("psalm")) bookName = "Psalms";
            }catch (NumberFormatException e){
                e.printStackTrace();
                Logs.d("chapter_number_exception", e.getMessage());
            }
        }else{
             // A leading ordinal becomes a digit prefix on the next word, so "first John 3" gives
             // bookName "1 John".
             if ("one first 1st 1 two second 2nd 2 3 third three 3rd 3".contains(textArray[0])){
                 String bookNumber = "one first 1st 1".contains(textArray[0]) ? "1" : "two second 2nd 2".contains(textArray[0]) ? "2" : "3";
                 bookName = bookNumber + " " + textArray[1];
             } else bookName = textArray[0];
        }

        //locate the speech book from the book list
        Book spokenBook = null;
        // Case-insensitive substring match on English titles. The first match in
        // Constants.allBooks order wins.
        for(i=0; i < Constants.allBooks.length; i++){
            if(Constants.allBooks[i].getBookTitleEnglish().toLowerCase().contains(bookName.toLowerCase())){
                spokenBook = Constants.allBooks[i];
                break;
            }
        }

        //try to find the book from predetermined aliases
        if(spokenBook == null){
            // The alias fallback checks the first word of every candidate phrase. The break exits
            // only the inner loop, so when several aliases match, the last one checked wins.
            for(i = 0; i<BookAliases.aliases.length; i++){
                BookAlias alias = BookAliases.aliases[i];
                for(j=0;j<inputText.size(); j++){
                    try{
                        if(alias.keywords.toLowerCase().contains(inputText.get(j).split(" ")[0].toLowerCase())){ spokenBook = alias.book; break; }
                    }catch (ArrayIndexOutOfBoundsException e){e.printStackTrace();}
                }
            }
        }

        if(spokenBook == null){
            Logs.d("dfgbhnj", bookName);
            // provide a prompt
            if(searchDialog != null){ searchDialog.dismiss(); progressDialog.dismiss(); }
            // The message quotes the book text that was tried.
            MessageDialogHelper.showMessageDialog(this, getSupportFragmentManager(), resources.getString(R.string.no_book_with_name) + " (" + bookName + ") " + resources.getString(R.string.found), Toast.LENGTH_SHORT); return;
        }

        Logs.d("bookgotten", spokenBook.getBookTitleEnglish());

        // "verse" or ':' anywhere in the first phrase selects the chapter-and-verse parse.
        // Otherwise only a chapter is looked for.
        boolean containsVerseOnly = inputText.get(0).contains("verse") || inputText.get(0).contains(":");
        if(!containsVerseOnly){ //if we just got a book name and not the verse
            // Skips the words that form the book name: index 1 for a one-word name, index 2 for a
            // two-word one like "1 John". In "1 John 4", the word at index 2 is "4", so the
            // chapter is 4.
            if(bookName.split(" ").length > 1) j = 2; else j = 1;
            // The first word that parses as an integer becomes the chapter, and the loop stops
            // there.
            for(i = j; i < textArray.length; i++){
                Logs.d("loopedItem", textArray[i]);
                try{
                    chapterNumber = Integer.parseInt(textArray[i].trim());
                    break;
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    Logs.d("chapter_number_exception", e.getMessage());
                }
            }
        }else{ //chapter and verse given
            // "chapter" is removed and a spoken " verse " is joined to its numbers first, so only
            // the token holding ":" or "verse" is split. "3:16" and "3 verse 16" give chapter 3 and
            // verse 16. The first token that fails to parse ends the scan.
            textArray = inputText.get(0).replace("chapter", "").replace(" verse ", "verse").split(" ");
            for(String word : textArray){
                Logs.d("newarraysplit", word);
                if(word.contains(":") || word.contains("verse")){
                    try{
                        String[] tempArray;
                        if(word.contains(":")) tempArray = word.split(":");
                        else tempArray = word.split("verse");
                        chapterNumber = Integer.parseInt(tempArray[0].trim());
                        verseNumber = Integer.parseInt(tempArray[1].trim());
                        verseFound = true;
                        // Words without ':' or "verse" are skipped. The first marked word ends the
                        // loop whether it parses or not. "3:" splits to only "3", so chapter 3 is
                        // kept, the verse index throws, and the chapter opens with no verse.
                        break;
                    }catch (NumberFormatException nfe){
                        nfe.printStackTrace();
                        Logs.d("chapter_verse_number_exception", nfe.getMessage());
                        break;
                    }catch (ArrayIndexOutOfBoundsException nfe){
                        nfe.printStackTrace();
                        Logs.d("array_index_out_of_bounds_exception", nfe.getMessage());
                        break;
                    }
                }
            }
        }

        // A chapter still at 0 means no number was found. The dialogs are closed and a message is
        // shown.
        if(chapterNumber == 0){
            // provide a prompt
            if(searchDialog != null){ searchDialog.dismiss(); progressDialog.dismiss(); }
            MessageDialogHelper.showMessageDialog(this, getSupportFragmentManager(), resources.getString(R.string.chapter_not_found_in_sentence), Toast.LENGTH_SHORT); return;
        }else{
            Logs.d("wowowowiyaow", "Book =>"+spokenBook.getBookTitleEnglish()+" Chapter=>"+chapterNumber+" Verse=>"+verseNumber);
        }

        // Dismisses the dialogs before launching the reader so they do not stay over this screen.
        if(searchDialog != null){ searchDialog.dismiss(); progressDialog.dismiss(); }
        Intent intent = new Intent(this, BibleReader.class);
        intent.putExtra(Constants.bookTitleEnglishKey, spokenBook.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, spokenBook.getBookTitleTwi());
        intent.putExtra(Constants.bookChapterKey, chapterNumber);
        intent.putExtra(Constants.numberOfChaptersKey, spokenBook.getNumberOfChapters());
        // The verse is sent only when one was parsed. It goes as the string "yes" plus the verse
        // number as text, the same keys onCreate forwards for quick-verse launches.
        if(verseFound){
            intent.putExtra("isQuickVerse", "yes");
            intent.putExtra("verses", String.valueOf(verseNumber));
        }
        startActivity(intent);
    }

    /**
     * Without a stored winner, or before appContext is set, it hides the winner card and falls
     * back to the last-read card. Otherwise it fills and shows the winner card and hides the
     * last-read card.
     */
    public final void updateWinnerCard() {
        if(appPrefs.getQuizWinner() == null || appContext == null){winnerLayout.setVisibility(View.GONE); updateLastReadCard(); return;}
        QuizWinner winner = appPrefs.getQuizWinner();
        winnerLayout.setVisibility(View.VISIBLE);
        winnersMsgText.setText(winner.getMsg());
        winnersTitleText.setText(winner.getTitle());
        if(BibleReader.isDarkModeOn()){
            winnersTitleText.setTextColor(resources.getColor(R.color.whiteColor));
            winnerPicture.setBorderColor(resources.getColor(R.color.greyColorDeep));
            winnerLayout.setBackgroundColor(resources.getColor(R.color.darkModeTwi));
        }
        winnerLayout.setOnClickListener(new WinnerCardClickListener(this, winner));
        // String.valueOf turns a null picture into the text "null" instead of throwing. The
        // default profile drawable serves as both the placeholder and the error image.
        Glide.with(this).asDrawable().placeholder(R.drawable.user_profile).error(R.drawable.user_profile).load(Uri.parse(String.valueOf(winner.getPicture()))).into(winnerPicture);
        lastReadCard.setVisibility(View.GONE);
    }

    /**
     * Shows the number of rows in app_notifications with viewed=0, or hides the badge when that
     * number is 0. Before the menu exists the badge is null, so only the count is computed.
     */
    public final void refreshNotificationBadge() {
        try{
            int unreadCount = 0;
            try{
                // count(*) always returns exactly one row, which is read from column 0.
                Cursor cursor = database.rawQuery("SELECT count(*) as total FROM app_notifications WHERE viewed=0 ORDER BY _id DESC", null);
                if(cursor != null && cursor.getCount() > 0){ cursor.moveToFirst(); unreadCount = cursor.getInt(0); cursor.close(); }
                else unreadCount = 0;
            }catch (SQLException e){e.printStackTrace();}
            // Every exception, including one from a null database, is printed and ignored.
            if(notificationBadge != null){
                if(unreadCount > 0){ notificationBadge.setVisibility(View.VISIBLE); notificationBadge.setText(String.valueOf(unreadCount)); }
                else notificationBadge.setVisibility(View.GONE);
            }
        }catch (Exception exception){exception.printStackTrace();}
    }

    /**
     * Tab 0 is filtered here by rebuilding its fragment's books list in place. Tabs 1 and 2 pass
     * the phrases to their own fragment's search. The bookmarks tab (3) has no case, so searching
     * there does nothing. The first element of resultList must exist.
     */
    public final void runSearchInTab(int currentTabNumber, List<String> resultList) {
        switch (currentTabNumber) {
            case 0 : {
                AllBooksFragment fragment = allBooksFragment;
                fragment.books.clear();
                // A blank query restores every book. Otherwise only books whose English or Twi
                // title contains the query match: "gen" matches "Genesis".
                if(!resultList.get(0).trim().equals("")){
                    for(int i = 0; i < Constants.allBooks.length; i++){
                        Book book = Constants.allBooks[i];
                        if(book.getBookTitleEnglish().trim().toLowerCase().contains(resultList.get(0).trim().toLowerCase())
                                || book.getBookTitleTwi().trim().toLowerCase().contains(resultList.get(0).trim().toLowerCase()))
                            fragment.books.add(book);
                    }
                    // nothing matched the titles, try the aliases
                    if(fragment.books.size() < 1){
                        // Runs only when no title matched. Each alias is added at most once, for
                        // the first candidate phrase its keywords contain.
                        for(int i = 0; i < BookAliases.aliases.length; i++){
                            for(int j = 0; j < resultList.size(); j++){
                                if(BookAliases.aliases[i].keywords.contains(resultList.get(j).toLowerCase())){ fragment.books.add(BookAliases.aliases[i].book); break; }
                            }
                        }
                    }
                }else fragment.books.addAll(Arrays.asList(Constants.allBooks));
                if(fragment.noBooksText != null){
                    if(fragment.books.size() < 1){
                        fragment.noBooksText.setVisibility(View.VISIBLE);
                        // The empty-result message names the first phrase.
                        fragment.noBooksText.setText("No book with name (" + resultList.get(0) + ") found");
                    }else fragment.noBooksText.setVisibility(View.GONE);
                }
                // The fragment's views or adapter may not exist yet, so both are null-checked
                // before use.
                if(fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 1: oldTestamentFragment.search(resultList); break;
            case 2 : newTestamentFragment.search(resultList); break;
        }

    }

    /**
     * Opens a chooser with a plain-text message made of the share text and the app's store link.
     * It then logs a "share" event with item_name "APP". Any exception is swallowed, so a failure
     * shows nothing.
     */
    public final void shareApp() {
        try{
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
            String shareMessage = (resources.getString(R.string.share_app_content)+" \n");
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.catholicbible" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.choose_app_to_share)));
            Bundle params = new Bundle();
            params.putString("item_name", "APP");
            MyApplication.logEvent(this, "share",  params);
        }catch(Exception e){ }
    }
}
