/*
 * Builds the quiz home from two sources. The first is GameStore's coins and keys plus the sound
 * preference, redrawn by refreshPanels on create, on resume and when the rewarded ad closes. The
 * second is the dashboard reply, which fills the challenge list and one radio button per game
 * language. isBusy is true only while that request is out, and the rewarded-ad flow holds its show
 * until the dashboard is not busy. Tapping a challenge opens HeadOnActivity with that challenge
 * and its opponent.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvatro.api.MyApplication;
import com.pelvatro.catholicbible.R;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.PackageLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.support.ApiCallback;
import app.core.support.AppPreferences;
import app.handlers.quiz.store.GameStore;
import app.quiz.ui.BackgroundSoundToggleListener;
import app.quiz.ui.DashboardStateFilter;
import app.quiz.ui.DelayedAdShowAction;
import app.quiz.ui.HideViewClickListener;
import app.quiz.ui.LanguageCheckListener;
import app.quiz.ui.NoOpLongConsumer;
import app.quiz.ui.SilentThrowableConsumer;
import app.quiz.ui.PackageLanguageListToken;
import app.quiz.ui.RewardedAdCallback;
import app.quiz.ui.ShowLoaderClickListener;
import app.quiz.ui.ShowPanelClickListener;
import app.quiz.ui.ShowViewClickListener;
import app.store.Callback;
import common.ui.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The quiz home: coins and keys, game language and background sound, the player's challenges
 * (from "questions@getDashboard"), hint/info panels and a rewarded ad that adds its reward.
 */
public class GameDashboardActivity extends BaseView implements ApiCallback, Callback, View.OnClickListener,
        AdapterView.OnItemClickListener, OnUserEarnedRewardListener {
    /**
     * Set true when the dashboard request starts and false when either callback runs. It is an
     * AtomicBoolean, so writes on the main thread are seen by other threads, such as the filter
     * stage of Observable.interval, which runs on RxJava's computation scheduler.
     */
    public final AtomicBoolean isBusy = new AtomicBoolean(false);
    public View loadingOverlay, hintPanel, languagePanel, infoPanel, loaderView, progressBar;
    public RewardedAd rewardedAd;
    public AppPreferences preferences;
    public GameStore gameStore;
    public TextView coinsCountText, keysCountText;
    public CompoundButton soundSwitch;
    public RadioGroup languageGroup;
    public ListView challengeList;
    /**
     * Replaced wholesale by Gson in onSuccess just before the adapter is built from it, so
     * onItemClick indexes the same list the screen shows.
     */
    public ArrayList<Challenge> challenges = new ArrayList<>();
    /**
     * The polling subscription created when a rewarded ad loads; null until then.
     */
    public Disposable adTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_dashboard_layout);
        preferences = AppPreferences.getInstance();
        gameStore = GameStore.getInstance();
        loadingOverlay = findViewById(R.id.loading_overlay);
        hintPanel = findViewById(R.id.hint_panel);
        languagePanel = findViewById(R.id.language_panel);
        infoPanel = findViewById(R.id.info_panel);
        loaderView = findViewById(R.id.loader_view);
        progressBar = findViewById(R.id.progress_bar);
        coinsCountText = findViewById(R.id.number_of_coins);
        keysCountText = findViewById(R.id.number_of_keys);
        soundSwitch = findViewById(R.id.background_sound_switch);
        languageGroup = findViewById(R.id.language_group);
        challengeList = findViewById(R.id.challenge_list);
        challengeList.setOnItemClickListener(this);
        // Runs before the listeners are attached, so setting soundSwitch here does not reach
        // BackgroundSoundToggleListener.
        refreshPanels();
        soundSwitch.setOnCheckedChangeListener(new BackgroundSoundToggleListener(this));
        findViewById(R.id.hint_close_btn).setOnClickListener(new HideViewClickListener(this));
        findViewById(R.id.language_btn).setOnClickListener(new ShowViewClickListener(this));
        findViewById(R.id.info_close_btn).setOnClickListener(new ShowPanelClickListener(this));
        findViewById(R.id.retry_btn).setOnClickListener(new ShowLoaderClickListener(this));
        findViewById(R.id.hint_btn).setOnClickListener(this);
        findViewById(R.id.info_btn).setOnClickListener(this);
        findViewById(R.id.language_done_btn).setOnClickListener(this);
        findViewById(R.id.watch_ad_btn).setOnClickListener(this);
        loadDashboardData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every return, so coin, key and sound values changed while this screen was
        // hidden are shown.
        refreshPanels();
    }

    @Override
    public void onDestroy() {
        // Disposing also drops the pending DelayedAdShowAction, so no ad is shown after the screen
        // is gone.
        if (adTimer != null) adTimer.dispose();
        super.onDestroy();
    }

    /** Shows the current coins, keys and sound choice. */
    public void refreshPanels() {
        coinsCountText.setText(String.valueOf(gameStore.getValue().getCoins()));
        keysCountText.setText(String.valueOf(gameStore.getValue().getKeys()));
        soundSwitch.setChecked(preferences.isSoundEnabled());
    }

    public void loadDashboardData() {
        // Marked busy before the request goes out, so an ad that loads during it waits until the
        // reply has been handled.
        isBusy.set(true);
        progressBar.setVisibility(View.VISIBLE);
        JSONObject data = new JSONObject();
        try {
            // A JSONException here leaves data without user_uid, and the request is still sent.
            data.put("user_uid", preferences.getUser().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastHelper.sendRequest(RegistrationActivity.buildRequest("questions@getDashboard", data), this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Cleared before parsing, so a parse error cannot leave the screen stuck as busy.
        isBusy.set(false);
        progressBar.setVisibility(View.GONE);
        try {
            // A false status shows the retry view and keeps the previous challenges and language
            // buttons, since nothing below has run.
            if (!response.getBoolean("status")) {
                loaderView.setVisibility(View.VISIBLE);
                return;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the ArrayList<Challenge> element type, which
            // erasure would otherwise lose, so Gson builds Challenge objects.
            challenges = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Challenge>>() {
            }.getType());
            challengeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, challenges));
            // If languages is missing, the JSONException comes after the challenge list is already
            // shown and before removeAllViews, so the old language buttons stay.
            List<PackageLanguage> languages = gson.fromJson(response.getJSONArray("languages").toString(),
                    new PackageLanguageListToken(this).getType());
            languageGroup.removeAllViews();
            // The stored abbreviation picks which button starts checked; a value matching no
            // abbreviation leaves them all unchecked.
            String chosen = preferences.getString("game_language_settings");
            for (PackageLanguage language : languages) {
                RadioButton button = new RadioButton(this);
                button.setText(language.getName());
                // Checked before the listener is attached, so marking the stored language does not
                // trigger LanguageCheckListener.
                button.setChecked(language.getAbbre().equals(chosen));
                button.setOnCheckedChangeListener(new LanguageCheckListener(this, language));
                languageGroup.addView(button);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        isBusy.set(false);
        progressBar.setVisibility(View.GONE);
        // Failure clears busy, like success, so a waiting ad is not held forever.
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // hint_close_btn, language_btn, info_close_btn and retry_btn have their own listeners;
        // only the four ids below route here.
        final int id = v.getId();
        if (id == R.id.hint_btn) {
            hintPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.info_btn) {
            infoPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.language_done_btn) {
            languagePanel.setVisibility(View.GONE);
        } else if (id == R.id.watch_ad_btn) {
            // The overlay goes up from the tap until the load ends; RewardedAdLoader hides it on
            // failure.
            loadingOverlay.setVisibility(View.VISIBLE);
            // Each tap starts a fresh load, and the loader stores the loaded ad in rewardedAd.
            RewardedAd.load(this, getString(R.string.admob_rewarded_ad_id), MyApplication.createAdRequest(), new RewardedAdLoader(this, this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HeadOnActivity.class);
        // The opponent and the whole Challenge go as extras under the keys that HeadOnActivity
        // reads back.
        intent.putExtra("opponent_key", challenges.get(position).getOpponent());
        intent.putExtra("challenge_key", challenges.get(position));
        startActivity(intent);
    }

    /** The watched ad's reward: "keys" adds keys, anything else coins. */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // For example, a reward of type "Keys" and amount 3 adds 3 under game_keys, while type
        // "coins" or any other name adds the amount under game_coins.
        gameStore.add(rewardItem.getType().equalsIgnoreCase("keys") ? "game_keys" : "game_coins", rewardItem.getAmount());
    }

    /** The rewarded ad was closed. */
    @Override
    public void notifyChanged() {
        // Redraws the counters, so a reward added while the ad was open becomes visible.
        refreshPanels();
    }

    /**
     * Keeps the loaded rewarded ad and shows it once the dashboard is not busy loading.
     */
    public static class RewardedAdLoader extends RewardedAdLoadCallback {
        /**
         * Public and final. The loaded ad and the timer are written straight into this activity's
         * fields.
         */
        public final GameDashboardActivity activity;
        public final Callback callback;

        public RewardedAdLoader(GameDashboardActivity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            activity.rewardedAd = ad;
            ad.setFullScreenContentCallback(new RewardedAdCallback(this));
            // Polls every 500 ms and lets through the first tick that passes DashboardStateFilter,
            // then completes. observeOn puts the completion action DelayedAdShowAction on the main
            // thread. For example, if the filter starts passing at 1.2 s, the show happens on the
            // 1.5 s tick. The tick value is ignored, and errors go to SilentThrowableConsumer.
            activity.adTimer = Observable.interval(500, TimeUnit.MILLISECONDS).filter(new DashboardStateFilter(activity)).take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoOpLongConsumer.INSTANCE, SilentThrowableConsumer.INSTANCE, new DelayedAdShowAction(activity));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Only the overlay is cleared. rewardedAd keeps any earlier ad, and no retry is made.
            activity.loadingOverlay.setVisibility(View.GONE);
        }
    }
}
