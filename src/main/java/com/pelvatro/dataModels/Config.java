/*
 * Static helpers for a Bible app: SQLite schema strings, a single shared sound player, locale
 * setup from a saved preference, storage-size formatting, AdMob banner and native ad loading,
 * social and browser intents, Base64 file encoding, a fire-and-forget server delete, and audio
 * installs. Ad and audio loads run as RxJava Observables subscribed on the io scheduler and
 * observed on the Android main thread. Two static CompositeDisposable fields hold the medium-ad
 * and audio-install subscriptions, and each is replaced with a new instance when found disposed.
 * The static mediaPlayer field is shared by every playSound call.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.InputFilter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.pelvatro.adviews.native_ad_template.TemplateView;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.quiz.models.DeleteDocument;
import com.pelvatro.quiz.models.PackageLanguage;
import com.pelvatro.quiz.models.User;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import common.ui.ToastHelper;

import app.handlers.ads.AdReadyListener;
import app.handlers.ads.AdSubscription;
import app.core.support.AppPreferences;
import app.ads.NativeAdDisplayer;
import app.ads.BannerRetry;
import app.ads.SilentErrorConsumer;
import app.ads.NoOpAction;
import app.ads.NativeAdLoader;
import app.ads.NativeAdLoaderWithListener;
import app.ads.SilentErrorHandler;
import app.ads.AudioDownloadTask;
import app.ads.AudioBatchDownloader;
import bible.sync.AdHelper;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONArray;

public class Config {
    public static final int AD_REFRESH_TIME = 70000;
    public static final int AD_COUNT_INTERVAL = 1000;
    public static final int NATIVE_ALTER_UI_TIME = 200;
    /**
     * Byte multipliers are longs because TERABYTE is 1024^4 = 1,099,511,627,776, which is beyond
     * int range.
     */
    private static final long KILOBYTE = 1024L;
    private static final long MEGABYTE = KILOBYTE * KILOBYTE;
    private static final long GIGABYTE = MEGABYTE * KILOBYTE;
    private static final long TERABYTE = GIGABYTE * KILOBYTE;
    public static final String authorizationKey = "authentication_token";
    public static final String authorizationExpiresTime = "authentication_expires_time";
    public static final String authorizationTypeKey = "authentication_type_key";
    public static final String DICTIONARY_TABLE = "super_bile_dictionary";
    public static final String BIBLE_VERSIONS_TABLE_NAME = "bible_versions";
    /**
     * IF NOT EXISTS lets this statement run on a database that already has the table without
     * failing, and the backticks quote the table name.
     */
    public static final String CREATE_DICTIONARY_TABLE = "CREATE TABLE IF NOT EXISTS `"+ DICTIONARY_TABLE +"`(" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "word TEXT NOT NULL DEFAULT ''," +
            "desc TEXT NOT NULL DEFAULT '')" ;
    /**
     * table_name is UNIQUE, so inserting a second row with the same table_name fails the
     * constraint. The three is_* columns are integer flags that default to 0.
     */
    public static final String BIBLE_VERSION_CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS `"+
            BIBLE_VERSIONS_TABLE_NAME+"` (\n" +
            "`_id`INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "`title` TEXT(50) NOT NULL DEFAULT '',\n" +
            "`table_name` TEXT(50) NOT NULL UNIQUE,\n" +
            "`is_in_built` INTEGER NOT NULL DEFAULT 0,\n" +
            "`is_local_lang` INTEGER NOT NULL DEFAULT 0,\n" +
            "`is_english_prefered` INTEGER NOT NULL DEFAULT 0"+
            "\n)";
    public static final String CROSS_REFERENCES_TABLE = "cross_references";

    /**
     * Holds the subscription of each installAudioCrazy call. It is disposed when an install
     * completes and recreated by the next call.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds pending loadMediumAd subscriptions. Each one removes itself on completion.
     */
    private static CompositeDisposable mediumCompositeDisposable = new CompositeDisposable();


    /**
     * Builds the verse-table schema for one Bible version. tableName is placed between backticks
     * by plain concatenation, and the same name always yields the same SQL.
     */
    public static String tableCreationSql(String tableName){
        return "CREATE TABLE IF NOT EXISTS `"+tableName+"` (\n" +
                "`verseid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "`versenum` INTEGER NOT NULL,\n" +
                "`chapternum` INTEGER NOT NULL,\n" +
                "`book` VARCHAR(30) NOT NULL,\n" +
                "`verse` TEXT,\n" +
                "`audio1Url` TEXT,\n" +
                "`audio2Url` TEXT,\n" +
                "`bookMarkColor` CHAR(2) NULL DEFAULT '',\n" +
                "`bookMarkCode` VARCHAR(255) NULL DEFAULT '',\n" +
                "`titles` TEXT)" ;
    }
    /**
     * Before a new clip starts, any previous player is stopped and released, so at most one clip
     * plays at a time through the shared field.
     */
    public static void playSound(Context context, int resourceId) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            // If MediaPlayer.create fails it returns null, start() then throws, and the catch
            // below logs it. The field is left null, so the next call skips the release step.
            mediaPlayer = MediaPlayer.create(context, resourceId);
            mediaPlayer.start();
            // Releasing and nulling on completion frees the native player, and the null check
            // stops a later playSound from releasing it twice.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        } catch (Exception e) {
            Logs.d("player_error", e.toString());
        }
    }

    /**
     * The one player shared by all playSound calls. It is null before the first call, after a clip
     * completes, or after a failed create.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Matches the code case-insensitively against Constants.getPackageLanguages(), so "EN" matches
     * an entry whose abbreviation is "en".
     */
    private static boolean languageExists(String abbre) {
        PackageLanguage[] languages = Constants.getPackageLanguages();
        for (PackageLanguage language : languages) {
            if (language.getAbbre().equalsIgnoreCase(abbre)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the saved language to the activity's base-context resources. Resource lookups made
     * through that context after this call use the new locale.
     */
    public static void setLanguageForApp(Activity activity) {
        Resources res = activity.getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();

        String lang = AppPreferences.getInstance().getString("language_settings");

        // An empty saved value, or a code not in the package language list, falls back to the
        // app's local_language_code_settings resource.
        if (lang.isEmpty() || !languageExists(lang))
            lang = activity.getResources().getString(R.string.local_language_code_settings);
        conf.setLocale(new Locale(lang));
        activity.getBaseContext().getResources().updateConfiguration(conf, activity.getBaseContext().getResources().getDisplayMetrics());

    }
    /**
     * A null EditText is ignored.
     */
    public static void limitChars(EditText editText, int max) {
        if (editText != null) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(max);
            // setFilters replaces every existing filter on the field, so only this LengthFilter
            // remains.
            editText.setFilters(FilterArray);
        }
    }

//     ads interface
    public interface OnNativeAdLoaded{
        void onLoad(NativeAd ad);
    }

    /**
     * Only MEDIA_MOUNTED counts as available, so storage mounted read-only returns false.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    public static String formatSize(long sizeInBytes) {
        return convertToStringRepresentation(sizeInBytes);
    }
    /**
     * For example, 1,610,612,736 bytes with divider GIGABYTE gives 1.5, formatted as "1.5 GB". The
     * pattern keeps at most one decimal and adds grouping separators from the default locale.
     */
    private static String format(long value, long divider, String unitName) {
        double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#,##0.#").format(result) + " " + unitName;
    }
    /**
     * Picks the largest unit the size reaches. For example, 1536 is below TB, GB and MB but at
     * least KILOBYTE, so 1536 / 1024 gives "1.5 KB". A size of 5 gives "5 B".
     */
    public static String convertToStringRepresentation(long sizeInBytes) {
        long[] dividers = new long[] { TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1 };
        String[] units = new String[] {"TB", "GB", "MB", "KB", "B"};
        // Zero or negative sizes throw IllegalArgumentException. This includes a storage query
        // that reports 0 free bytes.
        if (sizeInBytes < 1){
            throw new IllegalArgumentException("Invalid file size: " + sizeInBytes);
        }
        String result = null;
        // The final divider is 1, so any size of at least 1 assigns result and the loop always
        // ends with a value.
        for (int i = 0; i < dividers.length; i++){
            long divider = dividers[i];
            if (sizeInBytes >= divider){
                result = format(sizeInBytes, divider, units[i]);
                break;
            }
        }
        return result+"";
    }
    /**
     * Free bytes are available blocks times block size. For example, 1,000,000 blocks of 4096
     * bytes is 4,096,000,000 bytes, shown as "3.8 GB".
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }
    /**
     * When external storage is not mounted, both external-size methods return the literal string
     * "error" instead of a size.
     */
    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()){
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        }else{
            return "error";
        }
    }
    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        }else{
            return "error";
        }
    }


    /**
     * Builds an adaptive banner sized to the screen width and shows it in frameLayout only once it
     * loads. A failed load leaves the frame's current contents in place.
     */
    public static void loadBannerAd(Activity activity,FrameLayout frameLayout,String screenName){
        AdSize size = getAdSize(activity);
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.admob_banner_ad_id));
        adView.setAdSize(size);
        adView.loadAd(MyApplication.createAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing first keeps the frame to a single child when it already held an earlier
                // ad.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                // Resets the stored banner_freq_psn_on_nav counter to 0 each time a banner is
                // shown.
                AppPreferences.getInstance().putInt("banner_freq_psn_on_nav",0);
                Bundle bundle = new Bundle();
                bundle.putString("screen_name",screenName);
                MyApplication.logEvent(activity,"banner_impressions",bundle);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Bundle bundle = new Bundle();
                bundle.putString("screen_name",screenName);
                bundle.putString("screen_class",screenName);
                bundle.putString("ad_impression",screenName);
                bundle.putString("ad_click","banner");
                MyApplication.logEvent(activity,"banner_clicks",bundle);
                // Both click events are logged with the same bundle, which carries screenName
                // under three keys and "banner" under ad_click.
                MyApplication.logEvent(activity,"user_engagement",bundle);
            }
        });
    }


    public static void loadMediumAd(Activity activity, final AdReadyListener adReadyListener, final FrameLayout nativeLayout, final boolean dark, String screenName){
        // The shared field is swapped for a new instance whenever it is disposed, so the
        // subscription below is always added to the current instance.
        if (mediumCompositeDisposable.isDisposed()) {
            mediumCompositeDisposable = new CompositeDisposable();
        }
        String adUnitId = activity.getResources().getString(R.string.social_native_ad_unit);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The dark flag chooses between the two template layouts.
        TemplateView adView = (TemplateView) inflater.inflate(dark ? R.layout.list_template_dark : R.layout.list_teplate_ad_layout, null, false);
        NativeAdLoader adLoader = new NativeAdLoader(activity, adUnitId, screenName);

        // Loads on the io scheduler and delivers on the main thread. The completion action removes
        // only this load from mediumCompositeDisposable, so other pending loads go on.
        final Disposable[] disposable = new Disposable[1];
        // The Disposable is kept in a one-element array so the completion lambda can reach the
        // value assigned after subscribe returns. Errors go to SilentErrorHandler.
        disposable[0] = Observable.create(adLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NativeAdDisplayer(activity, adView, nativeLayout, adReadyListener), SilentErrorHandler.instance, () -> mediumCompositeDisposable.remove(disposable[0]));
        mediumCompositeDisposable.add(disposable[0]);
    }

    public static void loadNativeAd(final Activity activity, final FrameLayout nativeLayout, final boolean dark, final AdReadyListener adReadyListener, String screeName) {
        // The ad unit id and layouts are read through the activity, so a null activity returns
        // without loading anything.
        if (activity == null)
            return;
        Config.loadNativeAdvanced(activity, nativeLayout, dark, adReadyListener, screeName);
    }

    /**
     * Loads a small native ad and shows it in nativeLayout. Errors from the stream go to
     * BannerRetry, and completion is a no-op.
     */
    private static void loadNativeAdvanced(Activity activity, FrameLayout nativeLayout, boolean dark, AdReadyListener adReadyListener, String screeName) {
        String nativeId = activity.getResources().getString(R.string.native_ad_unit);
        NativeAdLoaderWithListener loader = new NativeAdLoaderWithListener(activity, nativeId, screeName);
        Observable<NativeAd> nativeAdDisplayer = Observable.create(loader);
        // On a non-null ad, the light or dark small template replaces the layout's contents. A
        // native_impressions event is then logged, the views are filled, and the listener, if any,
        // receives the ad wrapped in AdSubscription.
        nativeAdDisplayer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(nativeAd -> {
                    if (nativeAd != null) {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        NativeAdView adView;
                        if (!dark)
                            adView = (NativeAdView) inflater.inflate(R.layout.gnt_small_template_view, null);
                        else
                            adView = (NativeAdView) inflater.inflate(R.layout.gnt_small_template_view_dark, null);
                        nativeLayout.removeAllViews();
                        nativeLayout.addView(adView);
                        Bundle event = new Bundle();
                        event.putString("screen_name", screeName);
                        MyApplication.logEvent(activity, "native_impressions", event);
                        populateNativeAdView(adView, nativeAd);
                        if (adReadyListener != null)
                            adReadyListener.onAdReady(new AdSubscription(nativeAd));
                    } else {
                        Config.loadBannerAd(activity,nativeLayout,screeName) ;
                    }
                },
                new BannerRetry(activity, nativeLayout, screeName),
                NoOpAction.instance);
    }

    /**
     * Converts the screen width from pixels to dp. For example, 1080 px at density 2.75 is 392.7,
     * and the int cast truncates it to 392 dp.
     */
    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Fills a small native template from the ad. A missing view id or a view of the wrong type
     * ends in the NullPointerException or ClassCastException catch, which leaves the view partly
     * filled.
     */
    private static void populateNativeAdView(NativeAdView adView, NativeAd nativeAd) {
        try {
            ImageView icon = (ImageView) adView.findViewById(R.id.icon);
            TextView primary = (TextView) adView.findViewById(R.id.primary);
            TextView secondary = (TextView) adView.findViewById(R.id.secondary);
            TextView tertiary = (TextView) adView.findViewById(R.id.tertiary);
            RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.rating_bar);
            Button cta = (Button) adView.findViewById(R.id.cta);

            // The child views are registered with the NativeAdView before setNativeAd, so the SDK
            // associates them with the ad.
            adView.setImageView(icon);
            adView.setHeadlineView(primary);
            adView.setAdvertiserView(secondary);
            adView.setBodyView(tertiary);
            adView.setStarRatingView(ratingBar);
            adView.setCallToActionView(cta);

            adView.setNativeAd(nativeAd);

            // Each text, icon and rating is set only when the ad supplies it, so absent fields
            // keep the template's defaults.
            if (adView.getCallToActionView() != null)
                adView.getCallToActionView().setVisibility(View.VISIBLE);

            if (nativeAd.getCallToAction() != null) {
                cta.setText(nativeAd.getCallToAction());
            }
            if (nativeAd.getHeadline() != null)
                primary.setText(nativeAd.getHeadline());

            if (nativeAd.getAdvertiser() != null)
                secondary.setText(nativeAd.getAdvertiser());


            if (nativeAd.getBody() != null)
                tertiary.setText(nativeAd.getBody());

            if (nativeAd.getIcon() != null)
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());

            if (nativeAd.getStarRating() != null)
                ratingBar.setRating(nativeAd.getStarRating().floatValue());

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * When a user is stored, that user's mobile number is sent under "Contact". Otherwise the
     * event is logged with an empty bundle.
     */
    public static void logFBEvent(final Context context,String name){
        Bundle parameters = new Bundle();
        User user = AppPreferences.getInstance().getUser();
        if (user!=null) {
            parameters.putString("Contact", user.getMobile());
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
         logger.logEvent(name,parameters);
    }
    public static void openBrowserLink(Activity context,String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
    }
    public static Intent getOpenFacebookIntent(Context context) {
        try {
            context.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/" + context.getResources().getString(R.string.facebook_page_id)));
        } catch(Exception e){
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getResources().getString(R.string.facebook_page_url)));
        }
    }
    /**
     * Reads and encodes the file on a new plain Thread, so onFinish and onError run on that worker
     * thread, not the main thread.
     */
    public static void convertFileToBase64(final File file, final OnFileBase64Listener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    // The whole file goes into one buffer sized from file.length(), and it is read
                    // with a single read call.
                    byte[] bytes = new byte[(int)file.length()];
                    inputStream.read(bytes,0,bytes.length);
                    // Base64.DEFAULT output is wrapped into lines with newline characters.
                    listener.onFinish(Base64.encodeToString(bytes,Base64.DEFAULT));
                } catch (FileNotFoundException e) {
                    listener.onError(e.toString());
                } catch (IOException e) {
                    listener.onError(e.toString());
                }
            }
        }).start();
    }
    /**
     * Sends a "documentsync@deleteRecord" payload built from section, versionName and uniqueId, in
     * that order. Every callback is empty, so the caller gets no success or error signal.
     */
    public static void deleteFromServer(final Context context, String versionName,String uniqueId,String section){

        BasePayload payload = new BasePayload<>("documentsync@deleteRecord",
                new DeleteDocument(section,versionName,uniqueId));
        ToastHelper.getInstance(context).send(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseResponsePayload value) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    // user player id
    public static String getPlayerId(){
        OSDeviceState pushSubscription = OneSignal.getDeviceState();

        // Returns an empty string before OneSignal.initWithContext. Callers must treat "" as "no id".
        return pushSubscription == null ? "" : pushSubscription.getUserId();
    }

    /**
     * Runs AudioDownloadTask as an Observable and passes the same finished callback both into the
     * task and to the subscriber.
     */
    public static void installAudioCrazy(AdHelper adHelper,
                                                DownloadAudioResponse responses, String basePath,
                                                    String separator, OnInstallFinished finished){
        // The shared compositeDisposable is replaced whenever it is disposed, so a new
        // install never adds to that instance.
        if (compositeDisposable.isDisposed()){
            compositeDisposable = new CompositeDisposable();
        }
        AudioDownloadTask audioInstaller = new AudioDownloadTask(responses,adHelper,basePath,separator,finished);

        // Each emitted id goes to finished.onInsert. On completion, finished(true) runs before
        // compositeDisposable.dispose(). Errors reach only SilentErrorConsumer, so finished(...) is
        // never called on the error path.
        Disposable disposable = Observable.create(audioInstaller).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(finished::onInsert, SilentErrorConsumer.instance, () -> {
                    finished.finished(true);
                    // Disposing the whole composite also disposes any other install still held in
                    // it, and the next call then starts a fresh instance.
                    compositeDisposable.dispose();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Opens the helper if it is closed before the worker thread uses it. This install runs on a
     * plain Thread and is not tracked in compositeDisposable.
     */
    public static void installAudio(AdHelper helper, JSONArray responses,String tableName, String akuapem, String basePath, String separator, OnInstallFinished listener){
        if (!helper.isOpen())
            helper.open();
        new Thread(new AudioBatchDownloader(responses,listener,tableName,akuapem,basePath,separator,helper)).start();
    }

    /**
     * Callbacks from convertFileToBase64, delivered on its worker thread.
     */
    public interface OnFileBase64Listener{
        void onFinish(String base64);
        void onError(String err);
    }
    /**
     * In installAudioCrazy, onInsert receives each id the task emits and finished(true) runs on
     * completion, both on the main thread.
     */
    public interface OnInstallFinished{
        void onInsert(int id);
        void finished(boolean success);
    }

    /**
     * True only when an entry matches the code case-insensitively and is flagged local main. An
     * unknown code returns false.
     */
    public static boolean isLocalMain(String abre){
        PackageLanguage packageLanguage[] = Constants.getPackageLanguages();
        for (PackageLanguage language : packageLanguage){
            if (language.getAbbre().equalsIgnoreCase(abre) && language.isLocalMain()){
                return true;
            }
        }
        return false;
    }
    /**
     * Same case-insensitive match as isLocalMain, but it checks the local secondary flag.
     */
    public static boolean isLocalSecondary(String abre){
        PackageLanguage packageLanguage[] = Constants.getPackageLanguages();
        for (PackageLanguage language : packageLanguage){
            if (language.getAbbre().equalsIgnoreCase(abre) && language.isLocalSecondary()){
                return true;
            }
        }
        return false;
    }
}
